package calmelio;

/**
 * Supplies a focus-tracked view and creates dual sources for an editor viewport.
 */
public interface ViewFactory {
    public ComponentFocusTracker getView();

    public DualSource create(final EditorViewport target,
            final IndexedItem options);
}
