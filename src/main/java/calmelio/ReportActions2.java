/*
 * Defines the compare window's actions, toolbar and menus. The static part registers shared action
 * keys and builds one menu tree for all windows. Each instance binds its own window's handlers
 * (export, close, an optional save, and refresh when a local file is involved) and builds its
 * toolbar and menu bar from those bindings.
 */
package calmelio;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

public class ReportActions2 extends ObservableComponent {

    public static final StringValue SAVE_ACTION = StringValue.valueOf("file-save");

    public static final StringValue EXPORT_HTML_ACTION = StringValue.valueOf("file-export-html");

    public static final StringValue REFRESH_ACTION = StringValue.valueOf("view-refresh");

    /**
     * Shared by every instance, so action definitions made in the static block apply to all
     * compare windows.
     */
    private static final ActionRegistry actionSet = ToolbarBuilder.createToolbar(true);

    private static final MenuGroup menuBar;

    private final ToolbarBuilder actionManager;

    static {
        ManagedFrame.addCloseItem(actionSet);
        // Save binds S with the platform accelerator mask, and refresh binds F5 with no modifier.
        actionSet.defineAction(SAVE_ACTION, SaveStrings.getSaveName(),
                SaveStrings.getSaveDescription()).bindKey(KeyEvent.VK_S,
                AcceleratorConfig.acceleratorMask).withIconAndText(CompareIcons.getSaveIcon(),
                SaveStrings.getSaveTitle());
        actionSet.addAction(EXPORT_HTML_ACTION, null, SaveStrings.getExportHtmlTitle(),
                SaveStrings.getExportHtmlDescription(), null);
        actionSet.defineAction(REFRESH_ACTION, RefreshStrings3.getName(),
                RefreshStrings3.getDescription())
                .bindKey(KeyEvent.VK_F5, 0).withIconAndText(
                        IconCache2.getInstance().getRefreshIcon(), RefreshStrings3.getName());
        menuBar = buildCompareMenu();
    }

    public static MenuGroup getMenuBar() {
        return menuBar;
    }

    public static ActionRegistry getActionSet() {
        return actionSet;
    }

    public static Map getActionMap() {
        return actionSet.registeredActions();
    }

    public ReportActions2(SelectionHandler5 hints, RevisionTreeHolder revisions,
                         ColorScheme options, AbstractFileView displayed, ComparedFile left, ComparedFile right,
                         String parentPath, ActionHandler5 target,
                         ObserverRegistry observable, ManagedFrame frame,
                         TimedAction2 saveAction, ItemSource2 ds) {
        super(actionSet, observable, target);
        this.actionManager = new ToolbarBuilder(actionSet, this
                .getItems(), displayed.getDiffPanes(), revisions, ds, new PatchModel(hints), hints);
        // Export titles join the parent path with each side's name, for example "src/" plus
        // "a.txt" giving "src/a.txt".
        this.addItem(EXPORT_HTML_ACTION, new ExportHtmlAction(displayed.getDiffPanes(),
                options, parentPath + left.getName(), parentPath + right.getName(), hints));

        this.addItem(ManagedFrame.closeAction, frame.createHandle());
        // Save is bound only when a save action is given, so windows without one leave it
        // unregistered.
        if (saveAction != null) {
            this.addItem(SAVE_ACTION, saveAction);
        }

        // The refresh slot gets a close action only when at least one side is a local file;
        // otherwise refresh stays unregistered.
        CloseAction closeAction = (left.getFile() == null && right
                .getFile() == null) ? null : new CloseAction(displayed);
        if (closeAction != null) {
            this.addItem(REFRESH_ACTION, closeAction);
        }
    }

    /**
     * Lists save, refresh, the two navigation actions, the whitespace toggle and take-left/right
     * in that order with two separators; the items are resolved against the action manager's
     * registry.
     */
    public JComponent buildToolbar() {
        MenuDefinition def = new MenuDefinition("");
        def.addAction(SAVE_ACTION);
        def.addAction(REFRESH_ACTION);
        def.addSeparator();
        def.addAction(ToolbarBuilder.gotoPreviousDiff);
        def.addAction(ToolbarBuilder.gotoNextDiff);
        def.addAction(ToolbarBuilder.ignoreWhitespaces);
        def.addSeparator();
        def.addAction(ToolbarBuilder.takeLeft);
        def.addAction(ToolbarBuilder.takeRight);

        ToolBarHelper builder = ToolBarHelper.create("compare", true);
        def.addDynamicItems(builder, this.actionManager.getRegistry());
        return builder.getToolBar();
    }

    /**
     * Builds a menu bar from the shared menu tree using this window's bound items.
     */
    public JMenuBar createMenuBar(ManagedFrame frame) {
        return menuBar.buildMenuBar(this.getItems(), frame.createListener());
    }

    /**
     * Adds the File, Edit, View, Go To and Window menus in that order, then calls pruneEmpty on
     * the whole group.
     */
    private static MenuGroup buildCompareMenu() {
        MenuGroup group = new MenuGroup("Compare");
        group.add(buildFileMenu());
        group.add(ToolbarBuilder.createEditMenu(MenuTexts.editMenu(), true));
        group.add(buildViewMenu());
        group.add(ToolbarBuilder.createNavigationMenu(MenuTexts.goToMenu()));
        group.add(buildWindowMenu());
        group.pruneEmpty();
        return group;
    }

    private static MenuDefinition buildFileMenu() {
        MenuDefinition menu = new MenuDefinition(MenuTexts.fileMenu());
        menu.addAction(SAVE_ACTION);
        menu.addAction(EXPORT_HTML_ACTION);
        menu.addSeparator();
        menu.addAction(ManagedFrame.closeAction);
        return menu;
    }

    private static MenuDefinition buildViewMenu() {
        MenuDefinition menu = new MenuDefinition(MenuTexts.viewMenu());
        menu.addAction(REFRESH_ACTION);
        menu.addSeparator();
        ToolbarBuilder.addViewActions(menu);
        return menu;
    }

    private static MenuDefinition buildWindowMenu() {
        MenuDefinition menu = new MenuDefinition(MenuTexts.windowMenu());
        menu.addCustomItem("window");
        return menu;
    }
}
