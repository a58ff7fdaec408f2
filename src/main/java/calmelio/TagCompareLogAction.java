package calmelio;

/**
 * Opens the log of the selected file of a tag comparison, at its revision of the second tag (or,
 * for a file the second tag no longer has, at its revision of the first tag).
 */
final class TagCompareLogAction extends AbstractCachedActionHandler {

    TagCompareLogAction(FileTableController source, LocalFileActions actions) {
        super(source, actions);
        source.register(this);
    }

    @Override
    protected String nameOf(DescribedItem item) {
        NamedKeyNode node = (NamedKeyNode) item;
        // A null secondary name means the second tag lacks the file, so the first tag's name is
        // used.
        return node.getSecondaryName() != null ? node.getSecondaryName() : node.getPrimaryName();
    }
}
