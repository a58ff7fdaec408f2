package calmelio;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

/**
 * A project window.
 */
public final class ProjectWindow
    extends DisplayableDialog {

    /**
     * Returns the menu bar used by the project windows.
     */
    public static MenuGroup getMenuCache() {
        return FileTableActions.getMenuBar();
    }

    /**
     * Returns the ActionMap used by the project windows.
     */
    public static ActionRegistry getTheme() {
        return FileTableActions.getActionMap();
    }

    /**
     * Returns the action mapping.
     */
    public static Map getDefaults() {
        return FileTableActions.getActionMapping();
    }


    /**
     * For status messages.
     */
    private final MessagePanel2 statusPanel = new MessagePanel2(StatusText.readyStatus());

    /**
     * The model, unfiltered.
     */
    private final StatusFilter2 projectModel;

    /**
     * The name of this project.
     */
    private final String projectName;

    /**
     * The project description.
     */
    private final String description;

    private final SyncJob syncJob;

    private final Controller project;

    private final ListenerRegistry listeners;

    private final Describer describer;

    private final ListPanelModel listModel;

    /**
     * the actions bound to this window
     */
    private FileTableActions controller;

    /**
     * The current listener or <code>null</code> if none is installed.
     */
    private StatusNode currentListener;

    public ProjectWindow(final String projectName, final String description,
                         final SyncJob syncJob, final Controller project,
                         final ListenerRegistry listeners,
                         final Describer describer) {
        // Dialogs go to the project window until the window is shown.
        super(project.getContext());
        this.projectName = projectName;
        this.description = description;
        this.syncJob = syncJob;
        this.project = project;
        this.listeners = listeners;
        this.describer = describer;

        // create the model
        projectModel = new StatusFilter2();
        final ModelProvider mp = RelativePathTree.create(projectModel);

        // The order of this list is the column order handed to the list model.
        final List needed = new ArrayList();
        needed.add(new StateIconRenderer());
        needed.add(new StateComparator());
        needed.add(new RevisionLabelColumn());
        needed.add(new RevisionColumn());
        needed.add(mp.getModel());

        listModel = new ListPanelModel(needed, new IconRenderer(),
            mp.getOptions());
        // Saved column settings from the project defaults are applied after the columns exist.
        project.getApplicationContext().getSettings().getUiSettings().
            getDefaultFileTableColumnSelection().
            applyColumnWidths(listModel.
            getTableSource());

        // register project with model
        projectModel.setOwner(listModel);
    }

    /**
     * Create the GUI for this window.
     */
    @Override
    protected JComponent createContent() {
        final FormBuilder fb = new FormBuilder();

        fb.addFillColumn();

        fb.addFillRow();

        fb.addRowGap();

        fb.addRow();

        // The controller is only created in onClose(), so the content must not be built before
        // onClose() has run.
        fb.add(SplitPaneFactory.createBrowserPane(listModel, controller, new ComponentList()), 0, 0);

        fb.add(statusPanel.getPanel(), 2, 0);

        return fb.getPanel();
    }

    @Override
    protected JMenuBar createMenuBar() {
        // Also depends on the controller built in onClose().
        return controller.createMenuBar(getDialog());
    }

    @Override
    protected JComponent createFooter() {
        return controller.createToolbar();
    }

    /**
     * Set the frame title and create the actions of this window.
     */
    @Override
    protected void onClose() {
        final ManagedFrame f = getDialog();
        f.setTitle(CompareTagMessages.getComparePairTitle(projectName, description));

        statusPanel.attach(f);
        // Actions are created anew each time the window is shown and deactivated on hide.
        controller = new FileTableActions(listModel, projectModel, syncJob,
            projectName, description, getDialog().createHandle(),
            project, listeners, describer, getDisplayer());
        controller.activate();

        super.onClose();
    }

    @Override
    protected void onDispose() {
        controller.deactivate();
        super.onDispose();
    }

    public SelectionHandler5 getWindowOwner() {
        return getDisplayer();
    }

    /**
     * Install the given listener.
     */
    public void setListener(StatusNode listener) {
        // Must be called on the event dispatch thread.
        EdtUtils.assertEdt();

        // Once a listener is installed, later ones are handed to it and the first stays current;
        // the list model always gets the new one.
        if (currentListener != null) {
            currentListener.updateStatus(listener);
        } else {
            currentListener = listener;
        }
        listModel.setRootObject(listener);
    }
}
