/*
 * After a job completes, reloads files from disk for the current project and then queues a view
 * refresh on the event dispatch thread. It does nothing when no project is open. The reload uses
 * the global ignore file, the repository's line endings and the application's sources.
 */
package calmelio;

public final class DiffAction implements ResultCallback {
    private final Controller context;

    public DiffAction(final Controller context) {
        this.context = Preconditions.checkNotNull(context);
    }

    @Override
    public void onCompleted(final boolean isIgnoreInfoMessages,
            final EntrySource context2, final DoubleHandler selection,
            final Job mapping) {
        final ProjectSelectionHandler fileView = this.context.getSelectionHandler();
        final Project project = fileView.getProject();
        if (project == null) {
            return;
        }
        final LineEndings lineEndings
                = project.getRepositoryRoot().getFileSettings().getLineEndings();
        final FilesystemReloader reloader = new FilesystemReloader(
                CvsIgnoreFile.getGlobal(),
                context2,
                lineEndings,
                this.context.getApplicationContext().getSources());
        reloader.run2(selection, mapping);
        // The refresh is queued only after run2 returns.
        EdtUtils.runOnEdt(new ViewRefresh(this, fileView, isIgnoreInfoMessages));

    }
}
