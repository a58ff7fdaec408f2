package calmelio;

/**
 * Action handler that names items by their label and registers itself on construction.
 */
final class LabelledTreeBinding extends AbstractCachedActionHandler {
    public LabelledTreeBinding(FileTableController registry, LocalFileActions actions) {
        super(registry, actions);
        // This escapes before any subclass constructor has run.
        registry.register(this);
    }

    protected String labelOf(LabeledFlagNode entry) {
        return entry.getName();
    }

    @Override
    protected String nameOf(DescribedItem item) {
        // Any item that is not a LabeledFlagNode fails here with a ClassCastException.
        return labelOf((LabeledFlagNode) item);
    }
}
