/*
 * Defines, once for the class, the shared action registry, key bindings and menu layout of the
 * Conflict Solver. Each instance then binds every action id to a handler working on one merge
 * panel. The static block registers each id with its label, description, keystroke and icon, and
 * builds the menu group only after all of them. Each constructor hands its handlers to
 * ObservableComponent together with the shared registry. createToolbar and createMenuBar later
 * combine the static layouts with this instance's items, so all windows share bindings and layout
 * while their handlers stay separate.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

/**
 * Actions, toolbar and menu bar of the Conflict Solver.
 */
public class ConflictSolverActions extends ObservableComponent {

    /**
     * These ids link the static definitions, the menus and toolbar, and the handlers added in the
     * constructor.
     */
    public static final StringValue save = StringValue.valueOf("file-save");
    public static final StringValue layoutAll = StringValue.valueOf("view-layout-all");
    public static final StringValue layoutLeftRightAboveMerge = StringValue.valueOf("view-layout-left-right-above-merge");
    public static final StringValue layoutLeftMerge = StringValue.valueOf("view-layout-left-merge");
    public static final StringValue layoutRightMerge = StringValue.valueOf("view-layout-right-merge");
    public static final StringValue previousConflict = StringValue.valueOf("goto-previous-conflict");
    public static final StringValue nextConflict = StringValue.valueOf("goto-next-conflict");
    /**
     * Shared by every instance and filled once in the static block before menuBar is built.
     */
    private final static ActionRegistry actionMap = new ActionRegistry();
    /**
     * Built once at class load and shared, so every window's menu bar follows one layout.
     */
    private final static MenuGroup menuBar;

    static {
        // Save is bound to the S key with the accelerator mask from AcceleratorConfig.
        actionMap.defineAction(save, SaveStrings.getSaveName(), SaveStrings.getSaveDescription())
                .bindKey(KeyEvent.VK_S, AcceleratorConfig.acceleratorMask)
                .withIconAndText(CompareIcons.getSaveIcon(), SaveStrings.getSaveTitle());
        WindowFrame.addCloseItem(actionMap);
        MenuShortcuts.registerEditActions(actionMap);
        // Take-left is bound to the Right arrow and take-right to the Left arrow. On Mac the
        // modifier is Ctrl plus Meta; elsewhere it is Alt.
        actionMap.defineAction(ToolbarBuilder.takeLeft, ActionLabels.getTakeLeftLabel(), ActionLabels.getTakeLeftDescription())
                .bindKey(KeyEvent.VK_RIGHT, PlatformInfo.isMac() ? InputEvent.CTRL_MASK | InputEvent.META_MASK : InputEvent.ALT_MASK)
                .withIconAndText(DiffIcons.getTakeLeft(), ActionLabels.getTakeLeftTooltip());
        actionMap.defineAction(ToolbarBuilder.takeRight, ActionLabels.getTakeRightLabel(), ActionLabels.getTakeRightDescription())
                .bindKey(KeyEvent.VK_LEFT, PlatformInfo.isMac() ? InputEvent.CTRL_MASK | InputEvent.META_MASK : InputEvent.ALT_MASK)
                .withIconAndText(DiffIcons.getTakeRight(), ActionLabels.getTakeRightTooltip());
        // The layouts use Ctrl plus a digit, and the digits do not follow the order of definition.
        // 1 is all, 2 is left-merge, 3 is right-merge and 4 is left-right-above-merge. The mask
        // also ORs in the value from ActionProperties.getDefaultHeight().
        actionMap.defineAction(layoutAll, ActionLabels.getLayoutAllLabel(), ActionLabels.getLayoutAllDescription())
                .bindKey(KeyEvent.VK_1, InputEvent.CTRL_MASK | ActionProperties.getDefaultHeight())
                .withIconAndText(LayoutIcons.getLayoutAllIcon(), ActionLabels.getLayoutAllLabel());
        actionMap.defineAction(layoutLeftMerge, ActionLabels.getLayoutLeftMergeLabel(), ActionLabels.getLayoutLeftMergeDescription())
                .bindKey(KeyEvent.VK_2, InputEvent.CTRL_MASK | ActionProperties.getDefaultHeight())
                .withIconAndText(LayoutIcons.getLayoutLeftMergeIcon(), ActionLabels.getLayoutLeftMergeTooltip());
        actionMap.defineAction(layoutLeftRightAboveMerge, ActionLabels.getLayoutLeftRightAboveMergeLabel(), ActionLabels.getLayoutLeftRightAboveMergeDescription())
                .bindKey(KeyEvent.VK_4, InputEvent.CTRL_MASK | ActionProperties.getDefaultHeight())
                .withIconAndText(LayoutIcons.getLayoutLeftRightAboveMergeIcon(), ActionLabels.getLayoutLeftRightAboveMergeTooltip());
        actionMap.defineAction(layoutRightMerge, ActionLabels.getLayoutRightMergeLabel(), ActionLabels.getLayoutRightMergeDescription())
                .bindKey(KeyEvent.VK_3, InputEvent.CTRL_MASK | ActionProperties.getDefaultHeight())
                .withIconAndText(LayoutIcons.getLayoutRightMergeIcon(), ActionLabels.getLayoutRightMergeTooltip());
        ToolbarBuilder.addWhitespaceActions(actionMap);
        MenuShortcuts.registerSearchActions(actionMap, false);
        MenuShortcuts.registerGotoLine(actionMap);
        MenuShortcuts.registerSettings(actionMap);
        // Previous and next difference use the Up and Down keys with only the ActionProperties
        // mask. The conflict actions below add Ctrl to the same keys, so Ctrl alone tells the two
        // pairs apart.
        actionMap.defineAction(ToolbarBuilder.gotoPreviousDiff, Labels2.previousChangeLabel(), Labels2.gotoPrevTooltip())
                .bindStroke(KeyStroke.getKeyStroke(KeyEvent.VK_UP, ActionProperties.getDefaultHeight()))
                .withIconAndText(DiffIcons.getDiffPrevious(), Labels2.gotoPrevLabel());
        actionMap.defineAction(ToolbarBuilder.gotoNextDiff, Labels2.nextChangeLabel(), Labels2.gotoNextTooltip())
                .bindStroke(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, ActionProperties.getDefaultHeight()))
                .withIconAndText(DiffIcons.getDiffNext(), Labels2.gotoNextLabel());
        // Added through addAction with a null last argument, unlike the actions created with
        // defineAction.
        actionMap.addAction(previousConflict, KeyStroke.getKeyStroke(KeyEvent.VK_UP, ActionProperties.getDefaultHeight() | InputEvent.CTRL_MASK), ConflictMenuText.getPreviousConflictLabel(), ConflictMenuText.getPreviousConflictTip(), null);
        actionMap.addAction(nextConflict, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, ActionProperties.getDefaultHeight() | InputEvent.CTRL_MASK), ConflictMenuText.getNextConflictLabel(), ConflictMenuText.getNextConflictTip(), null);
        // Runs last, after every action id the menus refer to has been registered.
        menuBar = buildMenu();
    }

    public static MenuGroup getMenu() {
        return menuBar;
    }

    public static ActionRegistry getActionMap() {
        return actionMap;
    }

    /**
     * Returns the registry's registered actions as a raw Map.
     */
    public static Map getKeyMap() {
        return actionMap.registeredActions();
    }

    /**
     * Save handler built from the status listener and the selection handler, and exposed through
     * getConflictTable.
     */
    private final SaveAction conflictTable;

    public ConflictSolverActions(MergeTreePanel mergeTree, SelectionHandler5 selectionChange,
                                 SelectionHandler3 selection2, RevisionTreeHolder treeHolder,
                                 EnabledListener status, RevisionHistory conflictNavigator,
                                 ManagedFrame managedFrame, ActionHandler5 afterAction,
                                 ObserverRegistry observerRegistry, ItemSource2 source) {
        // Passes the shared static registry, so instances differ only in the handlers added below.
        super(actionMap, observerRegistry, afterAction);
        this.conflictTable = new SaveAction(status, selectionChange);
        // One search helper serves find. Its apply action serves find-next and its discard action
        // serves find-previous.
        SelectionActionPair d = new SelectionActionPair(mergeTree, source, selection2, selectionChange);
        // Action map
        addItem(save, conflictTable);
        // Close uses a handle created from this window's managed frame.
        addItem(WindowFrame.closeAction, managedFrame.createHandle());
        addItem(MenuShortcuts.undoAction, new UndoAction(mergeTree));
        addItem(MenuShortcuts.redoAction, new RedoAction(mergeTree));
        addItem(MenuShortcuts.cutAction, new CutAction3(mergeTree));
        addItem(MenuShortcuts.copyAction, new CopyAction2(mergeTree));
        addItem(MenuShortcuts.pasteAction, new PasteAction2(mergeTree));
        addItem(ToolbarBuilder.takeLeft, new ChangeMapper(mergeTree));
        addItem(ToolbarBuilder.takeRight, new DiffSideSelector(mergeTree));
        // Each layout toggle is tied to mergeTree and checks itself when the panel reports its
        // current layout.
        addItem(layoutAll, ModeToggle.forAll(mergeTree));
        addItem(layoutLeftMerge, ModeToggle.forLeftMerge(mergeTree));
        addItem(layoutLeftRightAboveMerge, ModeToggle.forLeftRightAboveMerge(mergeTree));
        addItem(layoutRightMerge, ModeToggle.forMergeRight(mergeTree));
        // The tree is cast to CompareEditorSettings to reach its whitespace and case options; another tree
        // type fails with ClassCastException.
        addItem(ToolbarBuilder.ignoreWhitespaces, new ToggleMenuItem(mergeTree, ((CompareEditorSettings) treeHolder.getTree()).getIgnoreWhitespacesOption()));
        addItem(ToolbarBuilder.ignoreCaseChanges, new ToggleMenuItem(mergeTree, ((CompareEditorSettings) treeHolder.getTree()).getIgnoreCaseOption()));
        // The settings handler is built from the tree, its holder and the selection handler.
        addItem(MenuShortcuts.settingsAction, CompareViewPanel.create(mergeTree, treeHolder, selectionChange));
        addItem(MenuShortcuts.findAction, d);
        addItem(MenuShortcuts.findNextAction, d.getApplyAction());
        addItem(MenuShortcuts.findPreviousAction, d.getDiscardAction());
        addItem(MenuShortcuts.gotoLineAction, new GotoLineAction(mergeTree, selection2, selectionChange));
        // The diff navigator's left action goes up (EntryNavigator.findNextEntry walks back).
        addItem(ToolbarBuilder.gotoPreviousDiff, conflictNavigator.getLeft());
        addItem(ToolbarBuilder.gotoNextDiff, conflictNavigator.getRight());
        // Previous conflict is wired to the navigator's primary right action, and next conflict to
        // its primary left action.
        addItem(previousConflict, conflictNavigator.getPrimaryRight());
        addItem(nextConflict, conflictNavigator.getPrimaryLeft());
    }

    public SaveAction getConflictTable() {
        return conflictTable;
    }

    /**
     * Builds a new toolbar on every call. It holds save, then the two difference navigation
     * actions and ignore-whitespace, then take-left and take-right, then the four layouts, with
     * separators between the groups.
     */
    public final JComponent createToolbar() {
        MenuDefinition toolbarLayout = new MenuDefinition("");
        toolbarLayout.addAction(save);
        toolbarLayout.addSeparator();
        toolbarLayout.addAction(ToolbarBuilder.gotoPreviousDiff);
        toolbarLayout.addAction(ToolbarBuilder.gotoNextDiff);
        toolbarLayout.addAction(ToolbarBuilder.ignoreWhitespaces);
        toolbarLayout.addSeparator();
        toolbarLayout.addAction(ToolbarBuilder.takeLeft);
        toolbarLayout.addAction(ToolbarBuilder.takeRight);
        toolbarLayout.addSeparator();
        toolbarLayout.addAction(layoutLeftMerge);
        toolbarLayout.addAction(layoutAll);
        toolbarLayout.addAction(layoutRightMerge);
        toolbarLayout.addAction(layoutLeftRightAboveMerge);
        ToolBarHelper toolbar = ToolBarHelper.create("conflict-solver", true);
        // Items come from this instance, so the toolbar buttons run this window's handlers.
        toolbarLayout.addDynamicItems(toolbar, getItems());
        return toolbar.getToolBar();
    }

    /**
     * Reuses the shared menu group but binds it to this instance's items and to a listener created
     * from the given frame.
     */
    public JMenuBar createMenuBar(ManagedFrame managedFrame) {
        return menuBar.buildMenuBar(getItems(), managedFrame.createListener());
    }

    /**
     * Build the file menu
     *
     * @return MenuDefinition
     */
    private static MenuDefinition createFileMenu() {
        MenuDefinition fileMenu = new MenuDefinition(ConflictMenuText.getFileLabel());
        fileMenu.addAction(save);
        fileMenu.addSeparator();
        fileMenu.addAction(WindowFrame.closeAction);
        return fileMenu;
    }

    /**
     * Build the edit menu
     *
     * @return MenuDefinition
     */
    private static MenuDefinition createEditMenu() {
        MenuDefinition editMenu = new MenuDefinition(ConflictMenuText.getEditLabel());
        MenuShortcuts.addEditItems(editMenu);
        editMenu.addSeparator();
        MenuShortcuts.addSearchItems(editMenu, false);
        editMenu.addSeparator();
        editMenu.addAction(ToolbarBuilder.takeLeft);
        editMenu.addAction(ToolbarBuilder.takeRight);
        return editMenu;
    }

    /**
     * Build the view menu
     *
     * @return MenuDefinition
     */
    private static MenuDefinition createViewMenu() {
        MenuDefinition viewMenu = new MenuDefinition(ConflictMenuText.getViewLabel());
        addLayoutItems(viewMenu);
        viewMenu.addSeparator();
        ToolbarBuilder.addDiffOptions(viewMenu);
        viewMenu.addSeparator();
        MenuShortcuts.addSettingsItem(viewMenu);
        return viewMenu;
    }

    /**
     * Build the goto menu
     *
     * @return MenuDefinition
     */
    private static MenuDefinition createGotoMenu() {
        MenuDefinition gotoMenu = new MenuDefinition(ConflictMenuText.getGoToLabel());
        gotoMenu.addAction(ToolbarBuilder.gotoPreviousDiff);
        gotoMenu.addAction(ToolbarBuilder.gotoNextDiff);
        gotoMenu.addSeparator();
        gotoMenu.addAction(previousConflict);
        gotoMenu.addAction(nextConflict);
        gotoMenu.addSeparator();
        MenuShortcuts.addGotoItem(gotoMenu);
        return gotoMenu;
    }

    /**
     * Adds the layout actions to the given menu.
     *
     * @param menuDefinition MenuDefinition
     */
    public static void addLayoutItems(MenuDefinition menuDefinition) {
        // Lists the four layouts in the order all, left-merge, right-merge,
        // left-right-above-merge, which differs from the toolbar's order.
        menuDefinition.addAction(layoutAll);
        menuDefinition.addAction(layoutLeftMerge);
        menuDefinition.addAction(layoutRightMerge);
        menuDefinition.addAction(layoutLeftRightAboveMerge);
    }

    /**
     * Build the window menu
     *
     * @return MenuDefinition
     */
    private static MenuDefinition createWindowMenu() {
        MenuDefinition windowMenu = new MenuDefinition(ConflictMenuText.getWindowLabel());
        // This menu holds only a custom item keyed "window", not registered actions.
        windowMenu.addCustomItem("window");
        return windowMenu;
    }

    /**
     * Build the menu
     *
     * @return MenuGroup
     */
    private static MenuGroup buildMenu() {
        // Menus are added in the order File, Edit, View, Go To, Window, and pruneEmpty runs after
        // all five are in.
        MenuGroup menuBar = new MenuGroup("Conflict Solver");
        menuBar.add(createFileMenu());
        menuBar.add(createEditMenu());
        menuBar.add(createViewMenu());
        menuBar.add(createGotoMenu());
        menuBar.add(createWindowMenu());
        menuBar.pruneEmpty();
        return menuBar;
    }

}
