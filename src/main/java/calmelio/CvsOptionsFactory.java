/*
 * Creator that returns a new CvsOptions instance on every call.
 */
package calmelio;

final class CvsOptionsFactory implements CreatorFactory {
    @Override
    public Persistable create() {
        return new CvsOptions();
    }
}
