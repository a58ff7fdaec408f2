/*
 * Compare window for two files that is editable on at most one side. openDiff reads the global
 * settings and opens the window through an OpenDiffTask on the event thread. A SaveAction exists
 * only when the window is built editable; it then serves as the menu state and must confirm before
 * the window counts as ready to close, and without it both checks fall back to null and true.
 */
package calmelio;

final class DiffWindow2 extends AbstractFileView {
    private final SaveAction saveAction;
    private SelectionHandler5 pendingSelection;

    public static void openDiff(ComparedFile left, ComparedFile right, String title, Controller ctrl, boolean exit) {
        GlobalSettings settings = ctrl.getSession().getSettings();
        EdtUtils.runOnEdt(new OpenDiffTask(ctrl, title, left, right, settings, exit));
    }

    DiffWindow2(String title, ComparedFile left, ComparedFile right, Controller controller, CompareEditorSettings options, boolean editable) {
        super(left, right, CompareStrings2.getCompareTitle(title), title + " - ", options, controller);
        // The controller's context is used once, as the selection for the first comparison;
        // applyFiles then clears it, so later loads use the displayer instead.
        this.pendingSelection = controller.getContext();
        this.saveAction = editable ? new SaveAction(this, this.getDisplayer()) : null;
    }

    @Override
    protected boolean isReady() {
        return this.saveAction == null || this.saveAction.confirmClose();
    }

    @Override
    protected TimedAction2 createMenuState() {
        return this.saveAction;
    }

    @Override
    protected void applyFiles(ComparedFile left, ComparedFile right) {
        FileComparison2 comparison =
            FileComparison2.compare(left.getStreamReaderFactory(), right.getStreamReaderFactory(), left.getStreamSource(), right.getStreamSource(), this.pendingSelection != null ? this.pendingSelection : this.getDisplayer());
        this.pendingSelection = null;
        // A side counts as editable only when it has a result writer and the content is not
        // binary; checkTrue forbids both sides being editable at once. The editable side's
        // document, writer and provider, or three nulls, go to the save action.
        boolean leftEditable = left.getResultWriter() != null && !comparison.isBinary();
        boolean rightEditable = right.getResultWriter() != null && !comparison.isBinary();
        Preconditions.checkTrue(!leftEditable || !rightEditable);
        Editor2 panes = this.getDiffPanes();
        this.addDiffPane(leftEditable, rightEditable, comparison, panes);
        DocumentSync document;
        ResultWriter writer;
        Provider provider;
        if (leftEditable) {
            document = panes.getLeftEditorComponent().getHelper();
            writer = left.getResultWriter();
            provider = left.getProvider();
        } else if (rightEditable) {
            document = panes.getRightEditorComponent().getHelper();
            writer = right.getResultWriter();
            provider = right.getProvider();
        } else {
            document = null;
            writer = null;
            provider = null;
        }

        if (this.saveAction != null) {
            this.saveAction.setDocument(document, writer, provider);
        }

    }
}
