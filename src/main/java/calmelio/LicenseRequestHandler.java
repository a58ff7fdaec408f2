package calmelio;

/**
 * Action that is enabled if the selected <code>RevisionRange</code> is
 * complete.
 */
final class LicenseRequestHandler extends EnabledOnSelectionAction {

    private final LocalFileActions handler;

    private final SelectionHandler5 context;

    /**
     * Creates an instance of <code>LicenseRequestHandler</code>.
     *
     * @pre handler != null
     * @pre context != null
     */
    public LicenseRequestHandler(FileTableController source,
        LocalFileActions handler, SelectionHandler5 context) {

        super(source);

        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(context);

        this.handler = handler;
        this.context = context;

        // Registers for selection changes so the enabled state follows the selected range.
        source.addListener(this);
    }

    /**
     * Returns true, if the selected range exists and is complete.
     */
    protected boolean accepts(FileTableController source) {
        RevisionRange range = (RevisionRange) source.getRange();
        return range != null && range.isComplete();
    }

    /**
     * Passes the selected range and its revisions to the handler.
     */
    protected void applyState(FileTableController source) {
        RevisionRange range = (RevisionRange) source.getRange();
        // Only called when accepts holds, so the range is non-null and complete.
        handler.performAction(range, range.getFromRevision(), range
            .getToRevision(), context);
    }

    @Override
    protected boolean isExecutable(Validatable2 object) {
        return accepts((FileTableController) object);
    }

    @Override
    protected void doExecute(Validatable2 object) {
        applyState((FileTableController) object);
    }
}
