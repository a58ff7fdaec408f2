package calmelio;

/**
 * Opens a diff window; skipped if the project was cancelled before it ran.
 */
final class OpenDiffTask implements Runnable {
    final ProjectContext revisionA;
    final String title;
    final ComparedFile first;
    final ComparedFile second;
    final GlobalSettings context;
    final boolean localOnly;

    /**
     * The project is stored in revisionA, and revisionA and revisionB in first and second.
     */
    OpenDiffTask(ProjectContext project, String title, ComparedFile revisionA,
                     ComparedFile revisionB, GlobalSettings context, boolean localOnly) {
        this.revisionA = project;
        this.title = title;
        this.first = revisionA;
        this.second = revisionB;
        this.context = context;
        this.localOnly = localOnly;
    }

    @Override
    public void run() {
        // check if loading was canceled
        if (this.revisionA.isCancelled()) {
            // canceled by user
            return;
        }

        // create and show the diff window
        DiffWindow2 diff = new DiffWindow2(this.title, this.first,
                this.second, this.revisionA, this.context.getPreferences().getDiffSettings(), this.localOnly);
        ManagedFrame frame = this.revisionA.getFrames().create(diff);
        // Window placement comes from the session layout.
        frame.setWindowInfo(this.context.getLayout().getFrameInfo());
        frame.setVisible(true);
    }
}
