/*
 * Sets up the revision-log window's actions once, in static state: eleven keyed actions plus the
 * shared close action go into a static ActionRegistry, and the menu bar layout is built from their
 * keys. Each instance binds its own handlers to those keys with addItem. createLogPanel,
 * createPopupMenu and createMenuBar then turn the same keys into a toolbar, context menu and menu
 * bar filled from getItems(). All windows therefore share the definitions and layout while each
 * keeps its own handlers.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

final class LogActions extends ObservableComponent {
    /**
     * Each key links three places: its definition in the static block, its handler in the
     * constructor and its menu entries. The three must agree.
     */
    private static final StringValue annotateKey = StringValue.valueOf("annotate");
    private static final StringValue changeMessageKey = StringValue.valueOf("change-commit-message");
    private static final StringValue checkOutAsKey = StringValue.valueOf("check-out-as");
    private static final StringValue compareKey = StringValue.valueOf("compare");
    private static final StringValue openKey = StringValue.valueOf("open");
    private static final StringValue toggleTagsKey = StringValue.valueOf("toggle-tags");
    private static final StringValue toggleEmptyBranchesKey = StringValue.valueOf("toggle-empty-branches");
    private static final StringValue updateKey = StringValue.valueOf("update");
    private static final StringValue exportImageKey = StringValue.valueOf("export-image");
    private static final StringValue zoomInKey = StringValue.valueOf("zoom-in");
    private static final StringValue zoomOutKey = StringValue.valueOf("zoom-out");
    /**
     * Static and shared by every instance; filled once in the static initializer below.
     */
    private static final ActionRegistry actions = new ActionRegistry();
    /**
     * Assigned last in the static block, after every action has been registered.
     */
    private static final MenuGroup menuBar;

    static {
        // Registers the shared close action before the others so buildFileMenu can list
        // ManagedFrame.closeAction.
        ManagedFrame.addCloseItem(actions);
        // Annotate gets N and compare gets M with AcceleratorConfig.acceleratorMask; defineAction
        // chains the key binding with the toolbar icon and text.
        actions.defineAction(annotateKey, RevisionMenuText.annotateName(), RevisionMenuText.annotateTooltip())
            .bindKey(KeyEvent.VK_N, AcceleratorConfig.acceleratorMask)
            .withIconAndText(IconCache2.getInstance().getBlameIcon(),
                RevisionMenuText.annotateName());
        actions.addAction(changeMessageKey, null, Localizer.translateLabel("Change Log Message"),
            "Change the log message of the selected revision.", null);
        // Check-out-as and update get an icon but no key binding; their toolbar text comes from a
        // key method, not from the name method used for annotate and compare.
        actions.defineAction(checkOutAsKey, RevisionMenuText.checkOutAsName(), RevisionMenuText.checkOutTooltip())
            .withIconAndText(IconCache2.getInstance().getCheckoutAsIcon(),
                RevisionMenuText.checkOutAsKey());
        actions.defineAction(compareKey, RevisionMenuText.compareName(), RevisionMenuText.compareTooltip())
            .bindKey(KeyEvent.VK_M, AcceleratorConfig.acceleratorMask)
            .withIconAndText(IconCache2.getInstance().getDiffIcon(),
                RevisionMenuText.compareName());
        actions.addAction(openKey, null, RevisionMenuText.openRevisionKey(),
            RevisionMenuText.openRevisionTooltip(), null);
        // The two toggles bind T and B, built from chars, with the accelerator mask.
        actions.addAction(toggleTagsKey, KeyStroke.getKeyStroke('T', AcceleratorConfig.acceleratorMask),
            "Show Tags", "If selected, tags will be shown.", null);
        actions.addAction(toggleEmptyBranchesKey, KeyStroke.getKeyStroke('B', AcceleratorConfig.acceleratorMask),
            "Show Empty Branches", "If selected, empty branches will be shown, otherwise inlined.", null);
        actions.defineAction(updateKey, RevisionMenuText.updateMainTrunkLabel(), RevisionMenuText.updateTooltip())
            .withIconAndText(IconCache2.getInstance().getSmartCommitIcon(),
                RevisionMenuText.updateKey());
        actions.addAction(exportImageKey, null, Localizer.translateLabel("Export as Image"),
            "Export the log graph as image.", null);
        // Zoom uses the keypad plus and minus keys with Alt instead of the accelerator mask.
        actions.addAction(zoomInKey, KeyStroke.getKeyStroke(KeyEvent.VK_ADD, InputEvent.ALT_MASK),
            "Zoom In", "Zoom in.", null);
        actions.addAction(zoomOutKey, KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, InputEvent.ALT_MASK),
            "Zoom Out", "Zoom out.", null);
        menuBar = buildMenuBar();
    }

    public static MenuGroup getMenuBar() {
        return menuBar;
    }

    public static ActionRegistry getActions() {
        return actions;
    }

    public static Map getActionMap() {
        return actions.registeredActions();
    }

    /**
     * The toggles share the tag options, preference and diagram. Export and zoom actions come from
     * the diagram itself, and the revision actions share the selection and listener registry.
     */
    public LogActions(SelectionHandler5 context, ListenerRegistry listeners, RevisionDetails revisionDetails, GlobalSettings settings, TagBranchOptions tagOptions, Preference preference, DiagramPanel diagram, ModeContext provider, SelectionState selection, ActionHandler5 handler, ObserverRegistry observers, ManagedFrame frame) {
        super(actions, observers, handler);
        // Binds the close action to this frame's handle, so each window's close item acts on its
        // own frame.
        addItem(ManagedFrame.closeAction, frame.createHandle());
        addItem(annotateKey, new UpdateOperation(selection, listeners));
        addItem(changeMessageKey, new RevisionActionHandler3(selection, listeners, revisionDetails, context));
        addItem(checkOutAsKey, new CheckoutToFileAction(selection, listeners, context));
        addItem(compareKey, new RevisionCompareAction(selection, listeners, context));
        addItem(openKey, new RevisionLogTask(selection, listeners, settings, context));
        addItem(toggleTagsKey, new ShowTagsAction(tagOptions, preference, diagram));
        addItem(toggleEmptyBranchesKey, new ToggleAction(tagOptions, preference, diagram));
        addItem(updateKey, new RevisionSelector2(selection, provider, listeners));
        addItem(exportImageKey, diagram.createAction(context));
        addItem(zoomInKey, diagram.getZoomInAction());
        addItem(zoomOutKey, diagram.getZoomOutAction());
    }

    /**
     * The toolbar shows compare, annotate, update and check-out-as, split by one separator.
     * addDynamicItems fills it with this instance's handlers from getItems().
     */
    public JComponent createLogPanel() {
        MenuDefinition g = new MenuDefinition("");
        g.addAction(compareKey);
        g.addAction(annotateKey);
        g.addSeparator();
        g.addAction(updateKey);
        g.addAction(checkOutAsKey);
        ToolBarHelper toolBar = ToolBarHelper.create("log", true);
        g.addDynamicItems(toolBar, getItems());
        return toolBar.getToolBar();
    }

    /**
     * Combines the shared static layout with this instance's handlers and a listener taken from
     * the given frame.
     */
    public JMenuBar createMenuBar(ManagedFrame xc) {
        return menuBar.buildMenuBar(getItems(), xc.createListener());
    }

    /**
     * Unlike the toolbar, the popup also has open at the top and change-message in a final group.
     */
    public JPopupMenu createPopupMenu() {
        MenuDefinition g = new MenuDefinition("");
        g.addAction(openKey);
        g.addAction(compareKey);
        g.addAction(annotateKey);
        g.addSeparator();
        g.addAction(updateKey);
        g.addAction(checkOutAsKey);
        g.addSeparator();
        g.addAction(changeMessageKey);
        return g.createPopupMenu(getItems(), null);
    }

    private static MenuGroup buildMenuBar() {
        MenuGroup menu = new MenuGroup("Log");
        menu.add(buildFileMenu());
        menu.add(buildViewMenu());
        menu.add(buildWindowMenu());
        // Called after all three submenus are added, so it works on the finished structure.
        menu.pruneEmpty();
        return menu;
    }

    /**
     * Revision actions come first, then change-message, export image and close, each group split
     * by a separator; the toggles and zoom belong to the View menu.
     */
    private static MenuDefinition buildFileMenu() {
        MenuDefinition g = new MenuDefinition(MenuTexts.fileMenu());
        g.addAction(compareKey);
        g.addAction(annotateKey);
        g.addAction(openKey);
        g.addSeparator();
        g.addAction(updateKey);
        g.addAction(checkOutAsKey);
        g.addSeparator();
        g.addAction(changeMessageKey);
        g.addSeparator();
        g.addAction(exportImageKey);
        g.addSeparator();
        g.addAction(ManagedFrame.closeAction);
        return g;
    }

    private static MenuDefinition buildViewMenu() {
        MenuDefinition group = new MenuDefinition(MenuTexts.viewMenu());
        group.addAction(zoomInKey);
        group.addAction(zoomOutKey);
        group.addSeparator();
        group.addAction(toggleTagsKey);
        group.addAction(toggleEmptyBranchesKey);
        return group;
    }

    private static MenuDefinition buildWindowMenu() {
        MenuDefinition g = new MenuDefinition(MenuTexts.windowMenu());
        // Holds only a custom item keyed "window" and no actions.
        g.addCustomItem("window");
        return g;
    }
}
