/*
 * Creates a new KeyStrokeMappings object on every call to create.
 */
package calmelio;

final class FileNodeFactory implements CreatorFactory {
    @Override
    public Persistable create() {
        return new KeyStrokeMappings();
    }
}
