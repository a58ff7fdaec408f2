/*
 * Abstract base whose constructor hands a file entry node straight to EnabledOnSelectionAction.
 */
package calmelio;

public abstract class BaseEntry extends EnabledOnSelectionAction {

    protected BaseEntry(FileEntryNode node) {
        super(node);
    }
}
