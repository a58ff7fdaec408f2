/*
 * Task panel built on ErrorHandlingTask that shows a DualRadioPanel in a single tab. The
 * constructor creates the PatchModel and the content view, sets the title and calls initialize.
 * doRun validates the view's input, and reset refreshes it. applyState and saveState carry the
 * selected tab through ContextHelper, stored in the ListSettings refresh mode value.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public final class TabbedRevisionPanel extends ErrorHandlingTask {
    private final DualRadioPanel contentView;
    private final ContextHelper tabMemory = new ContextHelper();

    public TabbedRevisionPanel(SelectionHandler5 selectionHandler) {
        super(new PatchModel(selectionHandler));
        this.contentView = new DualRadioPanel(ListFilesStrings.getAllFilesLabel(),
                ListFilesStrings.getTaggedLabel(), selectionHandler);
        setTitle(ListFilesStrings.getTitle());
        // initialize runs last, after contentView is assigned, so anything it triggers can already
        // use the view.
        initialize();
    }

    @Override
    protected JComponent createPanel() {
        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.addTab(ListFilesStrings.getOptionsTitle(), this.contentView.createPanel());
        // The tabbed pane is registered so its selected tab can be saved and restored later.
        this.tabMemory.register(tabbedPane);
        return tabbedPane;
    }

    @Override
    protected void doRun() throws ValidationException {
        // A ValidationException from validateInput leaves doRun unchanged and goes to the caller.
        this.contentView.validateInput();
    }

    @Override
    protected void reset() {
        super.reset();
        this.contentView.refresh();
    }

    public String getNavigator() {
        return this.contentView.getSelectedValue();
    }

    public void applyState(FileEntry fileEntry, ListSettings tabState, Controller controller) {
        this.contentView.applyOptions(fileEntry, controller);
        // The tab is restored from the value saveState stored as the refresh mode.
        this.tabMemory.restore(tabState.getRefreshMode());
    }

    public void saveState(ListSettings tabState) {
        tabState.setRefreshMode(this.tabMemory.save());
    }
}
