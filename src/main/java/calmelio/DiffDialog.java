/*
 * Compare window for two files that puts a CompareToolbarAction in charge of the menu state and
 * the readiness check. show schedules the window's creation on the Swing thread; each applyFiles
 * call compares the two files' streams, adds a diff pane and enables the toolbar action.
 */
package calmelio;

final class DiffDialog extends AbstractFileView {

    private final CompareToolbarAction diffPanel;
    private SelectionHandler5 pendingCommit;
    /** Where the dialogs of this window go. */
    private final SelectionHandler5 context;

    // -------------------------------------------------------------------------

    public static void show(ComparedFile left, ComparedFile right, Controller project) {
        GlobalSettings session = project.getApplicationContext().getSettings();

        // show dialog on Swing thread
        EdtUtils.runOnEdt(new DialogOpener(project, left, right, session));
    }

    // -------------------------------------------------------------------------

    public DiffDialog(ComparedFile left, ComparedFile right, Controller project, CompareEditorSettings firstView) {
        // The title joins both names in brackets; for example a.txt and b.txt give "[a.txt] -
        // [b.txt]".
        super(left, right, "[" + left.getName() + "] - [" + right.getName() + "]",
                "", firstView, project);

        // initialize the instance
        this.pendingCommit = project.getContext();
        // Both pendingCommit and context come from project.getContext(); only the first applyFiles
        // call reads pendingCommit, and later calls use context.
        this.context = project.getContext();
        this.diffPanel = new CompareToolbarAction(left.getResultWriter(), right.getResultWriter(), this, getDiffPanes(), this.context);
    }

    @Override
    protected TimedAction2 createMenuState() {
        return this.diffPanel;
    }

    @Override
    protected boolean isReady() {
        return this.diffPanel.buildLogMessage();
    }

    @Override
    protected void applyFiles(ComparedFile left, ComparedFile right) {
        // update diff view
        FileComparison2 comparison
                = FileComparison2.compare(left.getStreamReaderFactory(), right.getStreamReaderFactory(),
                        left.getStreamSource(), right.getStreamSource(), this.pendingCommit != null ? this.pendingCommit : this.context);
        // Later refreshes fall back to the window's context.
        this.pendingCommit = null;
        addDiffPane(left.getFile() != null, right.getFile() != null,
                comparison, getDiffPanes());
        // The toolbar action is enabled only after the new pane has been added.
        this.diffPanel.setEnabled(true);
    }
}
