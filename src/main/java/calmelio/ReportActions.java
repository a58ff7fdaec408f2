/*
 * Declares the action keys of a file-change report view and ties three pieces together through
 * them: createActionMap describes each key's label, tooltip, shortcut and icon, the toolbar
 * factories lay keys out in MenuDefinitions, and the constructor binds concrete action objects to
 * keys in a MenuContext under one ItemMapper. A key appears fully in a menu only when it is
 * defined in the action map and also bound by an instance, so these places change together.
 */
package calmelio;

import java.awt.event.KeyEvent;

public final class ReportActions {
    public static final StringValue gotoLineKey;
    public static final StringValue gotoPreviousDiffKey;
    public static final StringValue gotoNextDiffKey;

    public static final StringValue viewRecursivelyKey;
    public static final StringValue viewUnchangedKey;
    public static final StringValue viewRefreshKey;

    private final ItemMapper context;
    private final MenuContext registry;
    private final FileEntryNode toolbarFactory;

    static {
        // Values are assigned once when the class loads and are shared by every instance and
        // static factory.
        gotoLineKey = StringValue.valueOf("goto-line");
        gotoPreviousDiffKey = StringValue.valueOf("goto-previous-diff");
        gotoNextDiffKey = StringValue.valueOf("goto-next-diff");

        viewRecursivelyKey = StringValue.valueOf("view-resursively");
        viewUnchangedKey = StringValue.valueOf("view-unchanged");
        viewRefreshKey = StringValue.valueOf("view-refresh");
    }

    public static ActionRegistry createActionMap() {
        final ActionRegistry actionMap = new ActionRegistry();
        MenuShortcuts.registerCopy(actionMap);
        MenuShortcuts.registerGotoLine(actionMap);

        // The arrow keys for previous and next difference use the modifier returned by
        // ActionProperties.getDefaultHeight(), whereas refresh below pairs R with
        // AcceleratorConfig.acceleratorMask.
        actionMap.defineAction(gotoPreviousDiffKey, Labels2.previousChangeLabel(), Labels2.gotoPrevTooltip()).bindKey(KeyEvent.VK_UP,
                ActionProperties.getDefaultHeight()).withIconAndText(DiffIcons.getDiffPrevious(), Labels2.gotoPrevLabel());

        actionMap.defineAction(gotoNextDiffKey, Labels2.nextChangeLabel(), Labels2.gotoNextTooltip()).bindKey(KeyEvent.VK_DOWN,
                ActionProperties.getDefaultHeight()).withIconAndText(DiffIcons.getDiffNext(), Labels2.gotoNextLabel());

        MenuShortcuts.registerSearchActions(actionMap, false);
        MenuShortcuts.registerSettings(actionMap);
        ToolbarBuilder.addWhitespaceActions(actionMap);

        // Files From Subdirectories gets neither shortcut nor icon, while Unchanged Files is added
        // with an icon and a null second argument through addAction rather than defineAction.
        actionMap.defineAction(viewRecursivelyKey, "Files From Subdirectories", "If selected, files from subdirectories will be shown.");
        actionMap.defineAction(viewRefreshKey, "Refresh", "Refresh the file changes and rebuild the report.").bindKey(KeyEvent.VK_R,
                AcceleratorConfig.acceleratorMask).withIconAndText(IconCache2.getInstance().getRefreshIcon(), "Refresh");
        actionMap.addAction(viewUnchangedKey, null, "Unchanged Files", "If selected, unchanged files will be shown.",
                IconCache2.getInstance().getSmallViewUnchangedIcon());
        return actionMap;
    }

    public static MenuDefinition createToolbar(String menuTitle) {
        MenuDefinition menu = new MenuDefinition(menuTitle);

        // Delegates so that callers owning an existing menu can apply the same copy-and-search
        // layout through configureToolbar.
        configureToolbar(menu);

        return menu;
    }

    /**
     * Configures menu as a toolbar (using default commands).
     *
     * @param menu menu to configure.
     */
    public static void configureToolbar(MenuDefinition menu) {
        MenuShortcuts.addCopyItem(menu);
        menu.addSeparator();
        MenuShortcuts.addSearchItems(menu, false);
    }

    public static MenuDefinition createStandardToolbar(String menuTitle) {
        MenuDefinition menu = new MenuDefinition(menuTitle);

        menu.addAction(gotoPreviousDiffKey);
        menu.addAction(gotoNextDiffKey);
        menu.addSeparator();
        menu.addAction(gotoLineKey);

        return menu;
    }

    public static MenuDefinition createAdvancedToolbar(String menuTitle) {
        MenuDefinition menu = new MenuDefinition(menuTitle);

        // Options toolbar: view filters, then refresh, then the diff options supplied by
        // ToolbarBuilder, then the shared settings action.
        menu.addAction(viewRecursivelyKey);
        menu.addAction(viewUnchangedKey);
        menu.addSeparator();
        menu.addAction(viewRefreshKey);
        ToolbarBuilder.addDiffOptions(menu);
        menu.addSeparator();
        menu.addAction(MenuShortcuts.settingsAction);

        return menu;
    }

    public ReportActions(ItemMapper context, MenuContext registry, SelectionHandler5 resetable, SelectionHandler3 undoAction,
                         CompareEditorSettings fileComparator, Resettable fileSelectionModel,
                         ViewFactory viewFactory, SelectionSync2 focusManager,
                         ContextProvider2 diffPreferenceController, ParentNode viewController,
                         FileEntryNode toolbarFactory, ItemSource2 itemSource) {
        this.context = context;
        this.registry = registry;
        this.toolbarFactory = toolbarFactory;

        // One SelectionActionPair drives find, and its apply and discard actions are bound as find
        // next and find previous, so all three come from the same pair object.
        SelectionActionPair selectionAction = new SelectionActionPair(viewFactory, itemSource, undoAction, resetable);

        // Both diff navigation actions depend on focusManager and start enabled.
        PreviousDiffAction findPreviousAction = new PreviousDiffAction(focusManager);
        DependentAction findNextAction = new DependentAction(focusManager);
        findNextAction.setEnabledFlag(true);
        findPreviousAction.setEnabledFlag(true);

        bindAction(MenuShortcuts.copyAction, new CopyAction2(viewFactory));
        bindAction(gotoPreviousDiffKey, findPreviousAction);
        bindAction(gotoNextDiffKey, findNextAction);

        bindAction(gotoLineKey, new GotoLineAction(viewFactory, undoAction, resetable));
        bindAction(MenuShortcuts.findAction, selectionAction);
        bindAction(MenuShortcuts.findNextAction, selectionAction.getApplyAction());
        bindAction(MenuShortcuts.findPreviousAction, selectionAction.getDiscardAction());
        // Both whitespace toggles act on fileSelectionModel and take their option objects from
        // fileComparator.
        bindAction(ToolbarBuilder.ignoreWhitespaces, new ToggleMenuItem(fileSelectionModel, fileComparator.getIgnoreWhitespacesOption()));
        bindAction(ToolbarBuilder.ignoreCaseChanges, new ToggleMenuItem(fileSelectionModel, fileComparator.getIgnoreCaseOption()));
        bindAction(viewRecursivelyKey, new RevisionAction(toolbarFactory, viewController));
        // Settings and unchanged-files actions are passed through toolbarFactory.register and the
        // value it returns is what gets bound, unlike the recursive-view action, which is bound
        // directly.
        bindAction(MenuShortcuts.settingsAction, toolbarFactory.register(OptionsPanel8.createFromRequest(fileSelectionModel, fileComparator, undoAction, resetable)));
        bindAction(viewUnchangedKey, toolbarFactory.register(new UnchangedFilesAction(diffPreferenceController, viewController)));
    }

    public MenuContext getRegistry() {
        return registry;
    }

    public void bindAction(StringValue key, TimedAction2 action) {
        // A null key or action fails the precondition, which logs and throws before anything
        // reaches the registry; every binding uses the single context supplied at construction.
        Preconditions.checkNotNull(key);
        Preconditions.checkNotNull(action);

        registry.put(key, action, context);
    }

    public FileEntryNode getToolbarFactory() {
        return toolbarFactory;
    }
}
