/*
 * Sets up the commands of a file comparison table window and wires them to menus and toolbars. The
 * static block registers each command once for the class in a shared ActionRegistry, with its
 * texts, icon and key binding, and builds the menu layout from the command keys. Each instance
 * then binds its own action objects to the same keys with addItem. Popup menu, toolbars and menu
 * bar are all built from the instance's items. activate and deactivate add and remove the instance
 * as a listener of the controller.
 */
package calmelio;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

final class FileTableActions extends AbstractNodeView implements Toggle {

    /**
     * Command keys used by the static definitions, the menu layouts and the per-instance items.
     * They are declared above the static block so they are already set when it runs.
     */
    private static final StringValue closeCommand =
            StringValue.valueOf("file-close");
    private static final StringValue changeReportCommand =
            StringValue.valueOf("change-report");
    private static final StringValue compareCommand =
            StringValue.valueOf("compare");
    private static final StringValue copyInfoCommand =
            StringValue.valueOf("copy-selected-information");
    private static final StringValue logCommand =
            StringValue.valueOf("log");
    private static final StringValue refreshCommand =
            StringValue.valueOf("refresh");
    private static final StringValue selectInProjectCommand =
            StringValue.valueOf("select-in-project");
    private static final StringValue viewRecursiveCommand =
            StringValue.valueOf("view-recursive");
    private static final StringValue viewUnchangedCommand =
            StringValue.valueOf("view-unchanged");
    /**
     * One registry for the whole class, so texts, icons and accelerators are the same in every
     * window while the actions behind them differ per instance.
     */
    private static final ActionRegistry actionMap = new ActionRegistry();
    /**
     * Static menu layout; createMenuBar fills it with the items of the calling instance.
     */
    private static final MenuGroup menuBar;
    private final ListenerRegistry2 listenerRegistry;
    private final FileTableController tableController;

    static {
        // The close command's entry comes from WindowFrame rather than being defined here. Its
        // action comes from the constructor's closeAction.
        WindowFrame.addCloseItem(actionMap);
        actionMap.defineAction(changeReportCommand,
                               CompareTagMessages.getReportName(),
                               CompareTagMessages.getReportDescription())
                .withIconAndText(IconCache2.getInstance().getChangeReportIcon(),
                           CompareTagMessages.getReportName());
        // Compare, log and copy information use the accelerator mask with M, L and C. Refresh uses
        // F5 with no modifier.
        actionMap.defineAction(compareCommand,
                               ActionTexts.getCompareName(),
                               ActionTexts.getCompareDescription())
                .bindKey(KeyEvent.VK_M,
                           AcceleratorConfig.acceleratorMask)
                .withIconAndText(IconCache2.getInstance().getCompareIcon(),
                           ActionTexts.getCompareName());
        actionMap.addAction(copyInfoCommand,
                               KeyStroke.getKeyStroke(KeyEvent.VK_C,
                                                      AcceleratorConfig.acceleratorMask),
                               FileSelectStrings.getCopySelectedInfoMenuText(),
                               FileSelectStrings.getCopySelectedInfoDescription(),
                               null);
        actionMap.defineAction(logCommand,
                               ActionTexts.getLogName(),
                               ActionTexts.getLogDescription())
                .bindKey(KeyEvent.VK_L,
                           AcceleratorConfig.acceleratorMask)
                .withIconAndText(IconCache2.getInstance().getLogIcon(),
                           ActionTexts.getLogName());
        actionMap.defineAction(refreshCommand,
                               ActionTexts.getRefreshName(),
                               ActionTexts.getRefreshDescription())
                .bindKey(KeyEvent.VK_F5,
                           0)
                .withIconAndText(IconCache2.getInstance().getRefreshIcon(),
                           ActionTexts.getRefreshName());
        // Select in project and the two view commands get no keystroke.
        actionMap.addAction(selectInProjectCommand,
                               null,
                               ActionTexts.getSelectLocalName(),
                               ActionTexts.getSelectLocalDescription(),
                               null);
        actionMap.addAction(viewRecursiveCommand,
                               null,
                               ViewOptionTexts.getFilesFromSubdirectoriesTitle(),
                               ViewOptionTexts.getFilesFromSubdirectoriesTooltip(),
                               IconCache2.getInstance().getSmallViewRecursiveIcon());
        actionMap.addAction(viewUnchangedCommand,
                               null,
                               CompareTagMessages.getUnchangedFilesLabel(),
                               CompareTagMessages.getUnchangedFilesDescription(),
                               IconCache2.getInstance().getSmallViewUnchangedIcon());
        // Built last, once every command above is registered, and from the keys alone.
        menuBar = buildMenuBar();
    }

    public static MenuGroup getMenuBar() {
        return menuBar;
    }

    public static ActionRegistry getActionMap() {
        return actionMap;
    }

    public static Map getActionMapping() {
        return actionMap.registeredActions();
    }

    public FileTableActions(ListPanelModel model,
                            StatusFilter2 filter,
                            CompletionCallback refreshCallback,
                            String sourceLabel,
                            String targetLabel,
                            TimedAction2 closeAction,
                            Controller controller,
                            ListenerRegistry listeners,
                            Describer describer,
                            SelectionHandler5 selection) {
        // The lock and the accelerators come from the controller's application context.
        super(actionMap, controller.getApplicationContext().getLock(),
              controller.getApplicationContext().getSortModel().getCompareRepositoryFilesAccelerators());
        Preconditions.checkNotNull(model);
        Preconditions.checkNotNull(refreshCallback);
        Preconditions.checkNotNull(controller);
        Preconditions.checkNotNull(listeners);
        Preconditions.checkNotNull(describer);
        Preconditions.checkNotNull(selection);
        listenerRegistry = controller.getListeners();
        // One table controller is passed to, or binds, every action below except close. setEnabled
        // pauses it.
        tableController = new FileTableController(model, new DefaultListProvider(), new ChildLister());
        // The same local file actions back compare, log, select in project and change report.
        LocalFileActions localActions = new LocalFileActions(listeners, controller, describer);
        addItem(closeCommand, closeAction);
        addItem(copyInfoCommand, new ExclusiveLockListener(tableController, model.getTable()));
        addItem(compareCommand, new CompareFilesAction(tableController, localActions, selection));
        addItem(logCommand, new TagCompareLogAction(tableController, localActions));
        addItem(selectInProjectCommand, new ReportAction(tableController, localActions, selection));
        addItem(viewRecursiveCommand, new RevisionAction(tableController, model));
        // The view-unchanged filter and the refresh callback are wrapped by tableController.bind
        // instead of receiving the controller in a constructor.
        addItem(viewUnchangedCommand, tableController.bind(new ItemAction(filter)));
        addItem(refreshCommand, tableController.bind(new PerformAction(refreshCallback)));
        addItem(changeReportCommand, new CompareAction(tableController, sourceLabel, targetLabel,
                                                  localActions, selection));
    }

    @Override
    public TimedAction2 createModel() {
        // Supplies the action bound to the compare command in the constructor.
        return getItems().find(compareCommand);
    }

    @Override
    public JPopupMenu createPopupMenu() {
        // Lists the same commands, in the same order, as the top of the File menu, without close.
        MenuDefinition menu = new MenuDefinition("TablePopup");
        addCommonItems(menu);
        return menu.createPopupMenu(getItems(), null);
    }

    @Override
    public void setEnabled(boolean active) {
        // setEnabled(false) pauses the table controller and setEnabled(true) resumes it.
        tableController.setPaused(!active);
    }

    public JComponent createToolbar() {
        // Main toolbar: refresh, a separator, then compare, change report and log, built as a
        // compact ToolBarHelper.
        MenuDefinition menu = new MenuDefinition("Toolbar");
        menu.addAction(refreshCommand);
        menu.addSeparator();
        menu.addAction(compareCommand);
        menu.addAction(changeReportCommand);
        menu.addAction(logCommand);
        ToolBarHelper toolBar = ToolBarHelper.create("Toolbar", true);
        menu.addDynamicItems(toolBar, getItems());
        return toolBar.getToolBar();
    }

    @Override
    public JComponent createToolbar(JComponent previous) {
        // Secondary toolbar holding the two view commands. It sits in a one-row form to the right
        // of the given component, with a column gap between them.
        MenuDefinition menu = new MenuDefinition("FileTableToolbar");
        menu.addSeparator();
        menu.addAction(FileTableActions.viewRecursiveCommand);
        menu.addAction(viewUnchangedCommand);
        ToolBarHelper toolBar = ToolBarHelper.create("fileTableToolBar", false);
        menu.addDynamicItems(toolBar, getItems());
        FormBuilder builder = new FormBuilder();
        builder.addPrefColumn();
        builder.addColumnGap();
        builder.addPrefColumn();
        builder.addPrefRow();
        builder.add(previous, 0, 0, 1, 1, false, true, false, true);
        builder.add(toolBar.getToolBar(), 0, 2, 1, 1, false, true, false, true);
        return builder.getContainer();
    }

    public JMenuBar createMenuBar(ManagedFrame frame) {
        // Combines the shared static layout with this instance's items and a listener from the
        // frame.
        return menuBar.buildMenuBar(getItems(), frame.createListener());
    }

    public void activate() {
        // deactivate undoes these two steps in reverse order.
        listenerRegistry.addListener(this);
        register();
    }

    public void deactivate() {
        unregister();
        listenerRegistry.removeListener(this);
    }

    private static MenuGroup buildMenuBar() {
        // File, Edit, View and Window menus, in that order. pruneEmpty runs once all four are
        // added.
        MenuGroup menu = new MenuGroup("Compare Repository Files");
        menu.add(createFileMenu());
        menu.add(createInfoMenu());
        menu.add(createViewMenu());
        menu.add(createWindowMenu());
        menu.pruneEmpty();
        return menu;
    }

    private static MenuDefinition createFileMenu() {
        MenuDefinition menu = new MenuDefinition(MenuTexts.fileMenu());
        addCommonItems(menu);
        menu.addSeparator();
        menu.addAction(closeCommand);
        return menu;
    }

    private static MenuDefinition createInfoMenu() {
        // The copy information command sits under the Edit menu text.
        MenuDefinition menu = new MenuDefinition(MenuTexts.editMenu());
        menu.addAction(copyInfoCommand);
        return menu;
    }

    private static MenuDefinition createViewMenu() {
        MenuDefinition menu = new MenuDefinition(MenuTexts.viewMenu());
        menu.addAction(viewRecursiveCommand);
        menu.addAction(viewUnchangedCommand);
        menu.addSeparator();
        menu.addAction(refreshCommand);
        return menu;
    }

    private static MenuDefinition createWindowMenu() {
        MenuDefinition menu = new MenuDefinition(MenuTexts.windowMenu());
        // The Window menu holds only a custom item named "window" and no command.
        menu.addCustomItem("window");
        return menu;
    }

    /**
     * Shared by the popup menu and the File menu. Both list compare, log and change report, a
     * separator, then select in project.
     */
    private static void addCommonItems(MenuDefinition menu) {
        menu.addAction(compareCommand);
        menu.addAction(logCommand);
        menu.addAction(changeReportCommand);
        menu.addSeparator();
        menu.addAction(selectInProjectCommand);
    }
}
