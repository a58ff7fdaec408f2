/*
 * Creator that returns a new FindHistory instance on every call.
 */
package calmelio;

final class FindHistoryFactory implements CreatorFactory {
    @Override
    public Persistable create() {
        return new FindHistory();
    }
}
