package calmelio;

final class TagNameProvider extends AbstractCachedActionHandler {

    public TagNameProvider(final FileTableController host, final LocalFileActions actions) {
        super(host, actions);
        // The handler registers itself with the host during construction.
        host.register(this);
    }

    /**
     * The revision the transaction left the file in, or, for a file it removed, the one before.
     */
    protected String formatName(final RevisionRange range) {
        return range.getToRevision() != null ? range.getToRevision() : range.getFromRevision();
    }

    @Override
    protected String nameOf(final DescribedItem item) {
        return formatName((RevisionRange) item);
    }
    
}
