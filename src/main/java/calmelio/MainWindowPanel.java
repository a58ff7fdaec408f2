package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

/**
 * The List Repository Files window: the files a command found on the server below the selected
 * directories, as a directory tree and a file table (name, revision, path), with the actions of
 * FileActions.
 */
public final class MainWindowPanel extends DisplayableDialog {

    private final MessagePanel2 statusPanel = new MessagePanel2(StatusText.readyStatus());
    private final String command;
    private final FileOperationTask task;
    private final Controller project;
    private final ListenerRegistry listeners;
    private final Describer describer;
    private final DefaultEntryList entries;
    private FileActions controller;
    private ChangeNode currentRoot;

    public MainWindowPanel(String command, FileOperationTask task, Controller project,
            ListenerRegistry listeners, Describer describer) {
        super(project.getContext());
        this.command = command;
        this.task = task;
        this.project = project;
        this.listeners = listeners;
        this.describer = describer;

        final ModelProvider paths = RelativePathTree.createRoot();
        // The order of this list is the column order.
        final List columns = new ArrayList();
        columns.add(new FileNameColumn());
        columns.add(new RevisionColumn2());
        // The path column comes from the same tree whose options the list gets.
        columns.add(paths.getModel());
        entries = new DefaultEntryList(columns, new AliveDeadRenderer(), paths.getOptions());
    }

    @Override
    protected JComponent createContent() {
        final FormBuilder fb = new FormBuilder();
        fb.addFillColumn();
        fb.addFillRow();
        fb.addRowGap();
        fb.addRow();
        // The actions exist only after onClose(), which runs before the content is built.
        fb.add(SplitPaneFactory.createBrowserPane(entries, controller, new ComponentList()), 0, 0);
        fb.add(statusPanel.getPanel(), 2, 0);
        return fb.getPanel();
    }

    @Override
    protected JMenuBar createMenuBar() {
        // controller is set in onClose, which runs before this.
        return controller.createMenuBar(getDialog());
    }

    @Override
    protected JComponent createFooter() {
        return controller.createMainToolbar();
    }

    /**
     * Sets the frame title and creates the actions of this window.
     */
    @Override
    protected void onClose() {
        final ManagedFrame frame = getDialog();
        // The title names the command only when one is given.
        frame.setTitle(command != null ? "List Repository Files (" + command + ")" : "List Repository Files");
        statusPanel.attach(frame);
        controller = new FileActions(entries, task, project, listeners, describer, frame.createHandle(),
            getDisplayer());
        // Attached here, detached in onDispose.
        controller.attach();
        super.onClose();
    }

    @Override
    protected void onDispose() {
        controller.detach();
        super.onDispose();
    }

    /**
     * Shows the given result tree; a later result is merged into the one shown, so the nodes the
     * table shows stay the same objects. Must run on the event dispatch thread.
     */
    public void setRoot(ChangeNode root) {
        EdtUtils.assertEdt();
        // The first result becomes the root; later results are merged into it. The root object
        // never changes after the first call, so the table's nodes stay the same.
        if (currentRoot != null) {
            currentRoot.mergeFrom(root);
        } else {
            currentRoot = root;
        }
        // Set again after a merge too, so the table shows the merged contents.
        entries.setRootObject(currentRoot);
    }
}
