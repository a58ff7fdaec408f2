/*
 * Creates a new AcceleratorEntry on every call to create.
 */
package calmelio;

final class LogEntryFactory implements CreatorFactory {
    @Override
    public Persistable create() {
        return new AcceleratorEntry();
    }
}
