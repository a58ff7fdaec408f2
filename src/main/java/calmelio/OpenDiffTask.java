/*
 * Runnable that opens a compare window for two files unless the owning project window has closed,
 * sizing the frame from the saved compare window bounds.
 */
package calmelio;

final class OpenDiffTask implements Runnable {
    /**
     * Holds the Controller passed as project, while the constructor parameter named revisionA is
     * stored in first.
     */
    final Controller revisionA;
    final String title;
    final ComparedFile first;
    final ComparedFile second;
    final GlobalSettings context;
    final boolean localOnly;

    OpenDiffTask(Controller project, String title, ComparedFile revisionA,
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
        // the project window may have been closed while loading
        if (!this.revisionA.isOpen()) {
            // closed meanwhile
            return;
        }

        // create and show the diff window
        DiffWindow2 diff = new DiffWindow2(this.title, this.first,
                this.second, this.revisionA, this.context.getDefaultTextView(), this.localOnly);
        ManagedFrame frame = this.revisionA.getToolbar().create(diff);
        // Window info is set before the frame becomes visible, so it first appears with the saved
        // bounds.
        frame.setWindowInfo(this.context.getWindowBounds().getCompareWindow());
        frame.setVisible(true);
    }
}
