/*
 * Factory that creates a new DirectoryOpener as the Persistable for each create call.
 */
package calmelio;

final class PanelProviderFactory implements CreatorFactory {
    @Override
    public Persistable create() {
        return new DirectoryOpener();
    }
}
