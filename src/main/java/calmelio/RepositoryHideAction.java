package calmelio;

/**
 * Lists the root folder of the repository browser when its dialog is shown (DialogPage.onHide runs
 * when the dialog shows, see ModalDialog3.onShow).
 */
final class RepositoryHideAction implements Action3 {
    final RepositoryBrowserPanel owner;
    private final FileSystemProcessor rootLoader;

    /**
     * The root and the model are taken from the owner here, at construction, not on each test.
     */
    RepositoryHideAction(RepositoryBrowserPanel owner) {
        this.owner = owner;
        this.rootLoader = new FileSystemProcessor(owner.browserPanel.getRoot(), owner.repository.getModel(), owner.browserPanel);
    }

    @Override
    public boolean test(DoubleHandler event, Job job, ExecutionContext context) throws CancelException {
        // The loader does all the work; this action adds nothing to its result.
        return rootLoader.test(event, job, context);
    }
}
