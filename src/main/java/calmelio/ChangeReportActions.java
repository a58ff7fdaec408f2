/*
 * Defines the action keys, the shared action registry and the static menu bar for the change
 * report window, and binds the handlers of each window into a ReportActions model taken from the
 * controller. The static block registers the close item and then each action with its label and
 * tooltip, plus a key binding or icon for some. It builds the menu bar last, once for all
 * instances. Each instance builds its toolbar, popup menu and menu bar against its own model's
 * registry, so the shared definitions resolve to that window's handlers; putAction binds further
 * handlers by key.
 */
package calmelio;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

/**
 * Collection of actions which are meaningful in the change report dialog.
 */
public class ChangeReportActions extends ObservableComponent {
    /**
     * These keys tie the definitions in the static block to the menu and toolbar builders below
     * and to the handlers bound through putAction.
     */
    public static final StringValue COMPARE = StringValue.valueOf("file-compare");
    public static final StringValue CREATE_PATCH = StringValue.valueOf("file-create-patch");
    public static final StringValue EDIT_CHANGESET = StringValue.valueOf("file-edit-changeset");
    public static final StringValue LOG = StringValue.valueOf("file-log");
    public static final StringValue MOVE_TO_CHANGESET = StringValue.valueOf("file-move-to-changeset");
    public static final StringValue SELECT_IN_PROJECT = StringValue.valueOf("file-select-in-project");

    /**
     * Static and shared by every instance; it is declared before the static block that fills it,
     * which keeps the initialisation order valid.
     */
    private static final ActionRegistry actionManager = ReportActions.createActionMap();

    private static final MenuGroup menuBar;

    static {
        ManagedFrame.addCloseItem(actionManager);

        actionManager.defineAction(COMPARE, "Compare", "Compare the selected file.").withIconAndText(IconCache2.getInstance().getCompareIcon(), "Compare");
        actionManager.addAction(CREATE_PATCH, null, Localizer.translateLabel("Create Patch"), "Create a patch file for the selected files.", null);
        actionManager.defineAction(LOG, "Log", "Show log for selected file.").bindKey(KeyEvent.VK_L, AcceleratorConfig.acceleratorMask).withIconAndText(IconCache2.getInstance().getLogIcon(), "Log");
        // On Mac no accelerator is set for moving files to a change set; on other platforms it
        // uses ChangeSetActions.CTRL_H_KEY.
        actionManager.addAction(MOVE_TO_CHANGESET, PlatformInfo.isMac() ? null : ChangeSetActions.CTRL_H_KEY, ChangeSetActionText.getMoveToChangeSetLabel(), ChangeSetActionText.getMoveFilesTooltip(), null);
        actionManager.addAction(EDIT_CHANGESET, null, ChangeSetActionText.getEditChangeSetPropertiesLabel(), ChangeSetActionText.getEditChangeSetTooltip(), null);
        actionManager.addAction(SELECT_IN_PROJECT, null, "Select Local File", "Select corresponding local file in project's main frame.", null);

        // Must come after every defineAction/addAction call, because the menus refer to the
        // actions by key.
        menuBar = buildMenuBar();
    }

    public static MenuGroup getMenuBar() {
        return menuBar;
    }

    public static ActionRegistry getActionManager() {
        return actionManager;
    }

    public static Map getActionMap() {
        return actionManager.registeredActions();
    }

    private final ReportActions actionModel;

    public ChangeReportActions(MenuContext context, ManagedFrame frame, RepositoryViewController source, ActionHandler5 handler, ObserverRegistry observers) {
        super(actionManager, context, observers, handler);
        actionModel = source.getDialogs();
        // Binding close to this frame's handle makes the shared close entry act on this particular
        // window.
        actionModel.bindAction(ManagedFrame.closeAction, frame.createHandle());
    }

    public final JComponent createToolBar() {
        MenuDefinition g = new MenuDefinition("");

        g.addAction(ReportActions.viewRefreshKey);
        g.addSeparator();
        g.addAction(ReportActions.gotoPreviousDiffKey);
        g.addAction(ReportActions.gotoNextDiffKey);

        g.addAction(ToolbarBuilder.ignoreWhitespaces);

        g.addSeparator();
        g.addAction(COMPARE);
        g.addAction(LOG);

        // The toolbar helper receives the items of the definition, resolved against this window's
        // registry, so the buttons fire this window's handlers.
        ToolBarHelper kw = ToolBarHelper.create("compare", true);

        g.addDynamicItems(kw, actionModel.getRegistry());

        return kw.getToolBar();
    }

    public JPopupMenu createPopupMenu() {
        MenuDefinition g = new MenuDefinition(MenuTexts.fileMenu());
        g.addAction(COMPARE);
        g.addAction(LOG);
        g.addSeparator();
        g.addAction(MOVE_TO_CHANGESET);
        g.addAction(CREATE_PATCH);
        g.addSeparator();
        g.addAction(SELECT_IN_PROJECT);

        // The popup leaves out EDIT_CHANGESET and close, which are offered in the File menu of the
        // menu bar.
        return g.createMenu(actionModel.getRegistry(), null).getPopupMenu();
    }

    public JMenuBar createMenuBar(ManagedFrame frame) {
        // The menu bar is shared, but each window builds its own JMenuBar from this model's
        // registry and this frame's listener.
        return menuBar.buildMenuBar(actionModel.getRegistry(), frame.createListener());
    }

    public void putAction(StringValue key, TimedAction2 action) {
        actionModel.bindAction(key, action);
    }

    public FileEntryNode getSelection() {
        return actionModel.getToolbarFactory();
    }

    private static MenuGroup buildMenuBar() {
        MenuGroup group = new MenuGroup("Change Report");

        group.add(buildFileMenu());
        group.add(ReportActions.createToolbar(MenuTexts.editMenu()));
        group.add(ReportActions.createAdvancedToolbar(MenuTexts.viewMenu()));
        group.add(ReportActions.createStandardToolbar(MenuTexts.goToMenu()));
        group.add(buildWindowMenu());

        // Pruning runs after all five menus have been added, so it sees the complete structure.
        group.pruneEmpty();

        return group;
    }

    private static MenuDefinition buildFileMenu() {
        MenuDefinition g = new MenuDefinition(MenuTexts.fileMenu());

        g.addAction(COMPARE);
        g.addAction(LOG);
        g.addSeparator();
        g.addAction(CREATE_PATCH);
        g.addSeparator();
        g.addAction(MOVE_TO_CHANGESET);
        g.addAction(EDIT_CHANGESET);
        g.addSeparator();
        g.addAction(ManagedFrame.closeAction);

        return g;
    }

    private static MenuDefinition buildWindowMenu() {
        MenuDefinition g = new MenuDefinition(MenuTexts.windowMenu());
        // This menu holds only a custom item keyed "window" and no registered actions.
        g.addCustomItem("window");

        return g;
    }
}
