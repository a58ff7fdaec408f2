/*
 * Factory that returns a new CustomItemEntry on every call.
 */
package calmelio;

final class DefaultFactory implements CreatorFactory {

    @Override
    public Persistable create() {
        return new CustomItemEntry();
    }
}
