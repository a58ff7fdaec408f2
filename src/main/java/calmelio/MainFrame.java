/*
 * Builds the preferences dialog from a fixed list of pages and moves values between those pages
 * and the application's live settings. The constructor copies the settings and the menu model so
 * that the list pages and the popup menus page edit copies, adds each page to the tree in list
 * order, and then calls load to fill them. On OK, markDone runs doRun, which writes each page
 * back. Pages with single values write straight into the live settings, while the copied lists and
 * popup menus are transferred into the live objects at the end.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * The preferences dialog: a tree of pages, each editing a part of the global settings. OK stores
 * every page into the settings and saves them; a page's invalid value is refused with its message
 * and the dialog stays open.
 */
public final class MainFrame extends TreePagePanel {

    /**
     * Shows the dialog over the parent; on OK the pages' values are stored, saved, and the menus
     * and windows are told of them.
     */
    public static void show(ApplicationContext context, SelectionHandler5 parent) {
        // The constructor has already filled every page through load, so the dialog opens showing
        // the current settings.
        MainFrame dialog = new MainFrame(context, parent);
        if (DialogHelper.isDialogConfirmed(dialog, parent)) {
            context.dispose();
        }
    }

    private final ApplicationContext context;
    /**
     * Receives each ValidationException that markDone catches and shows it over the parent window.
     */
    private final SelectionHandler3 errors;
    private final GlobalSettings settings;
    private final SettingsHolder holder;
    /** The list pages edit copies: OK hands them to the settings, Cancel drops them. */
    private final GlobalSettings edited;
    /**
     * A copy of the menu model that the popup menus page edits; doRun copies its file, directory
     * and change-set popups back into the live model.
     */
    private final UiPreferences editedMenus;

    private final StartupPreferencesPanel startupPage = new StartupPreferencesPanel();
    private final ConsolePanel userInterfacePage;
    private final OptionsPanel7 projectPage = new OptionsPanel7();
    private final ProjectSettingsPanel defaultProjectPage = new ProjectSettingsPanel(false);
    private final PreferencesPanel commitPage = new PreferencesPanel();
    private final ToolbarPanelProvider refreshPage = new ToolbarPanelProvider();
    private final RefreshOptionsPanel2 remoteStatePage = new RefreshOptionsPanel2();
    private final CheckOutPanel connectionPage = new CheckOutPanel();
    private final CheckOutModePanel checkOutPage = new CheckOutModePanel();
    private final ExternalAppPanel externalToolsPage;
    private final DirectoryCommandPanel directoryCommandPage;
    private final FontColorBehaviorPage editorPage;
    private final LogTab logPage = new LogTab();
    private final ProxyOptionsPanel conflictSolverPage;
    private final ViewPanel3 comparatorsPage;
    private final RevisionInfoPanel versionCheckPage = new RevisionInfoPanel("", false);
    private final AcceleratorPanel shortcutsPage;
    private final ToolbarPanel toolbarPage;
    private final PopupMenuPanel popupMenusPage;

    /**
     * The order of this list is the order in which the pages appear in the tree.
     */
    private final List pages = new ArrayList();

    private MainFrame(ApplicationContext context, SelectionHandler5 parent) {
        this.errors = new PatchModel(parent);
        this.context = context;
        this.settings = context.getSettings();
        this.holder = settings.getActionSettings();
        this.edited = (GlobalSettings) ObjectCloner.copy(settings, GlobalSettings.createMapping());
        this.editedMenus = (UiPreferences) ObjectCloner.copy(context.getRevisionModel(), UiPreferences.createConfig(context.getScheduler()));
        setTitle(PreferencesStrings.getPreferencesTitle());

        userInterfacePage = new ConsolePanel(context.getHost().getHeader());
        externalToolsPage = new ExternalAppPanel("Project", parent, new PatchModel(parent), 400);
        directoryCommandPage = new DirectoryCommandPanel(parent);
        editorPage = new FontColorBehaviorPage("Font/Colors/Behavior");
        conflictSolverPage = new ProxyOptionsPanel(parent, 400, true);
        comparatorsPage = new ViewPanel3(parent, new PatchModel(parent), 400);
        shortcutsPage = new AcceleratorPanel(parent);
        toolbarPage = new ToolbarPanel(context.getScheduler(), IconCache2.getInstance().getRefreshIcon());
        // The change set tree's menu is offered only with an enabled licence.
        popupMenusPage = new PopupMenuPanel(context.getNodeCache(), parent, context.getScheduler(), context.getHost().getHeader());

        pages.add(startupPage);
        pages.add(userInterfacePage);
        pages.add(projectPage);
        pages.add(defaultProjectPage);
        pages.add(commitPage);
        pages.add(refreshPage);
        pages.add(remoteStatePage);
        pages.add(connectionPage);
        pages.add(checkOutPage);
        pages.add(externalToolsPage);
        pages.add(directoryCommandPage);
        pages.add(editorPage);
        pages.add(logPage);
        pages.add(conflictSolverPage);
        pages.add(comparatorsPage);
        pages.add(versionCheckPage);
        pages.add(shortcutsPage);
        pages.add(popupMenusPage);
        pages.add(toolbarPage);
        for (int i = 0; i < pages.size(); i++) {
            // Every element must be a NamedComponent; a page that is not would fail this cast
            // while the dialog is being built.
            NamedComponent page = (NamedComponent) pages.get(i);
            addPage(page.getComponent(), page.getName(), null);
        }
        load();
    }

    /** Shows the settings in the pages; the pages' components must exist by then. */
    private void load() {
        // These two pages' loadSettings and saveSettings copy in the other direction.
        startupPage.saveSettings(settings);
        // Pairs with detach in doRun: the page is attached to the add settings here and detached
        // when the values are stored.
        userInterfacePage.attach(holder.getAddSettings());
        projectPage.load(settings);
        defaultProjectPage.saveSettings(settings.getDefaultProjectSettings());
        commitPage.loadPreferences(holder.getCommitSettings());
        refreshPage.restoreState(holder.getRefreshSettings());
        remoteStatePage.loadFrom(holder.getRemoteStateSettings());
        connectionPage.load(settings.getConnectionSettings());
        checkOutPage.load(holder.getCheckoutSettings());
        // The external tools and comparators pages get their lists from the copies, not from the
        // live settings, so the live lists change only when doRun replaces their contents.
        externalToolsPage.setItems(edited.getEditorList());
        directoryCommandPage.updateForProject(settings.getDirectoryCommand());
        editorPage.loadSettings(settings.getGlobalTextComponent());
        logPage.loadColors(holder.getLogSettings());
        conflictSolverPage.setSettings(holder.getConflictSolverSettings());
        comparatorsPage.setItems(edited.getActionSettings().getCompareSettings());
        versionCheckPage.populate(settings.getUpdateCheck());
        // The shortcuts page receives accelerators built from the sort model and the node cache;
        // doRun then calls applyChanges with no argument.
        shortcutsPage.load(context.getSortModel().buildAccelerators(context.getNodeCache()));
        // The toolbar page works on the live toolbar of the menu model, whereas the popup menus
        // page works on the copy.
        toolbarPage.populateToolbar(context.getRevisionModel().getToolBar());
        popupMenusPage.update(editedMenus);
    }

    /** A page's invalid value is shown and keeps the dialog open. */
    @Override
    protected void markDone() {
        try {
            // doRun stops at the first ValidationException, so only the pages before the failing
            // one have written their values.
            doRun();
        } catch (ValidationException ex) {
            errors.onSelect(ex);
            // Returning before super.markDone keeps the dialog open so the value can be corrected.
            return;
        }
        super.markDone();
    }

    /** Stores every page into the settings; the first invalid value stops it. */
    private void doRun() throws ValidationException {
        // These calls follow the order of load, and each page stores into the same object that
        // load read it from.
        startupPage.loadSettings(settings);
        userInterfacePage.detach(holder.getAddSettings());
        projectPage.save(settings);
        defaultProjectPage.loadSettings(settings.getDefaultProjectSettings());
        commitPage.savePreferences(holder.getCommitSettings());
        refreshPage.saveState(holder.getRefreshSettings());
        remoteStatePage.saveTo(holder.getRemoteStateSettings());
        connectionPage.store(settings.getConnectionSettings());
        checkOutPage.store(holder.getCheckoutSettings());
        directoryCommandPage.applyCommand(settings.getDirectoryCommand());
        editorPage.saveSettings(settings.getGlobalTextComponent());
        logPage.saveColors(holder.getLogSettings());
        conflictSolverPage.saveSettings(holder.getConflictSolverSettings());
        versionCheckPage.applyTo(settings.getUpdateCheck());
        shortcutsPage.applyChanges();
        toolbarPage.applyToolbar(context.getRevisionModel().getToolBar());
        // The copied lists are moved into the live lists only after every page store above has
        // passed, so a refused value leaves the live lists as they were.
        replace(settings.getEditorList().getAssociations(), edited.getEditorList().getAssociations());
        replace(holder.getCompareSettings().getComparators(), edited.getActionSettings().getCompareSettings().getComparators());
        UiPreferences menus = context.getRevisionModel();
        // Only the three popup menus are copied back from the edited model; the toolbar was
        // written directly, in place, by the toolbar page.
        MenuDefinition.copyFrom(menus.getFilePopupMenu(), editedMenus.getFilePopupMenu());
        MenuDefinition.copyFrom(menus.getDirectoryPopupMenu(), editedMenus.getDirectoryPopupMenu());
        MenuDefinition.copyFrom(menus.getChangeSetPopupMenu(), editedMenus.getChangeSetPopupMenu());
    }

    /**
     * Clears the target and then adds every element of the source, so anything holding the live
     * list keeps the same list object. If target and source were the same list, the result would
     * be empty.
     */
    private static void replace(List target, List source) {
        target.clear();
        target.addAll(source);
    }
}
