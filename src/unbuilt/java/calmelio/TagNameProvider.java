package calmelio;

final class TagNameProvider extends AbstractCachedActionHandler {

    public TagNameProvider(final ActionHost host, final LocalFileActions actions) {
        super(host, actions);
        // The handler registers itself with the host during construction.
        host.register(this);
    }

    /**
     * Shows the tag when there is one, otherwise the revision.
     */
    protected String formatName(final RevisionRange range) {
        return range.getTag() != null ? range.getTag() : range.getRevision();
    }

    @Override
    protected String nameOf(final DescribedItem item) {
        return formatName((RevisionRange) item);
    }
    
}
