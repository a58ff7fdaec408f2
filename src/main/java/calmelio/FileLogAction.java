package calmelio;

/**
 * Opens the log of the single selected file of a transaction, at the revision the transaction
 * left it in (or, for a file it removed, the revision before).
 */
final class FileLogAction extends EnabledOnSelectionAction {

    private final LocalFileActions actions;

    FileLogAction(FileTableController source, LocalFileActions actions) {
        super(source);
        this.actions = (LocalFileActions) Preconditions.checkNotNull(actions);
        source.addListener(this);
    }

    @Override
    protected boolean isExecutable(Validatable2 target) {
        Object range = ((FileTableController) target).getRange();
        return range instanceof RevisionRange && ((RevisionRange) range).isAvailable();
    }

    @Override
    protected void doExecute(Validatable2 target) {
        RevisionRange range = (RevisionRange) ((FileTableController) target).getRange();
        String revision = range.getToRevision() != null ? range.getToRevision() : range.getFromRevision();
        actions.showMessage(range, revision);
    }
}
