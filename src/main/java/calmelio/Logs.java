/*
 * Builds the application's menu definitions and keeps each instance's action map, main toolbar and
 * three popup menus in step with the current UI preferences. Static factories assemble
 * MenuDefinition and MenuGroup trees from command ids, adding or dropping a few items on Mac. An
 * instance joins a static registry in activate and leaves it in deactivate. refreshAll walks that
 * registry and repeats, for every registered instance, the three steps that activate runs first:
 * reapply accelerators to every action, rebuild the popups from the preference model, and
 * repopulate the toolbar.
 */
package calmelio;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

public final class Logs {

	
	/**
	 * Each registered instance is refreshed in the same order activate uses: accelerators, then
	 * popups, then toolbar. Only instances that went through activate are reached, since activate
	 * is the only place that adds to the registry.
	 */
	public static void refreshAll() {
		for (final Iterator i = instances.iterator(); i.hasNext();) {
			final Logs u = (Logs) i.next();
			u.syncEntries();
			u.rebuildPopups();
			u.refreshView();
		}
	}
	

	// MENU FACTORIES
	public static MenuDefinition createDirectoryMenu() {
		// Template for the directory popup. It holds the opening, update, commit, reporting,
		// tagging and refresh actions, with separators between groups.
		MenuDefinition directoryMenu = new MenuDefinition("Directory");

		directoryMenu.addAction(CommandIds.OPEN_DIRECTORY);

		// The Finder reveal action is added only when running on a Mac.
		if (PlatformInfo.isMac()) {
			directoryMenu.addAction(CommandIds.REVEAL_IN_FINDER);
		}

		directoryMenu.addSeparator();

		directoryMenu.addAction(CommandIds.UPDATE);
		directoryMenu.addAction(CommandIds.SWITCH);
		directoryMenu.addSeparator();
		directoryMenu.addAction(CommandIds.COMMIT);
		directoryMenu.addAction(CommandIds.IGNORE_FILE);
		directoryMenu.addSeparator();

		// Passing false leaves the read-only and writable actions out of the shared submenu; only
		// the file menu gets them.
		directoryMenu.addSubMenu(createSharedMenu(false));

		directoryMenu.addSeparator();

		directoryMenu.addAction(CommandIds.CHANGE_REPORT);
		directoryMenu.addAction(CommandIds.REFRESH_REMOTE_STATE);

		directoryMenu.addSeparator();

		directoryMenu.addAction(CommandIds.ADD_TAG);
		directoryMenu.addAction(CommandIds.CREATE_BRANCH);

		directoryMenu.addSeparator();

		directoryMenu.addAction(CommandIds.REFRESH);

		// The template is normalized before it is returned, as buildPopup also does for menus
		// supplied by the preference model.
		directoryMenu.normalize();

		return directoryMenu;
	}

	public static MenuDefinition createChangeSetMenu() {
		// Template for the change set popup: smart commit, reporting, delete, reordering and
		// properties, each group split by a separator.
		MenuDefinition changeSetMenu = new MenuDefinition("Change Set");

		changeSetMenu.addAction(CommandIds.SMART_COMMIT);

		changeSetMenu.addSeparator();

		changeSetMenu.addAction(CommandIds.CHANGE_REPORT);
		changeSetMenu.addAction(CommandIds.REFRESH_REMOTE_STATE);

		changeSetMenu.addSeparator();

		changeSetMenu.addAction(CommandIds.CHANGESET_DELETE);

		changeSetMenu.addSeparator();

		changeSetMenu.addAction(CommandIds.CHANGESET_MOVE_UP);
		changeSetMenu.addAction(CommandIds.CHANGESET_MOVE_DOWN);

		changeSetMenu.addSeparator();

		changeSetMenu.addAction(CommandIds.CHANGESET_PROPERTIES);
		changeSetMenu.normalize();

		return changeSetMenu;
	}

	public static MenuDefinition createFileMenu() {
		// Template for the file popup, the longest of the three popup templates; it mixes opening,
		// commit, add/remove, query, tag and copy actions.
		MenuDefinition fileMenu = new MenuDefinition("File");

		fileMenu.addAction(CommandIds.OPEN_FILE);
		fileMenu.addAction(CommandIds.OPEN_DIRECTORY);

		// As in the directory menu, the Finder reveal action is Mac-only.
		if (PlatformInfo.isMac()) {
			fileMenu.addAction(CommandIds.REVEAL_IN_FINDER);
		}

		fileMenu.addSeparator();

		fileMenu.addAction(CommandIds.UPDATE);
		fileMenu.addAction(CommandIds.SWITCH);

		// Passing true adds a separator plus the make read-only and make writable actions to the
		// shared submenu.
		fileMenu.addSubMenu(createSharedMenu(true));

		fileMenu.addSeparator();

		fileMenu.addAction(CommandIds.CHANGESET_MOVE_TO_OTHER);

		fileMenu.addAction(CommandIds.SMART_COMMIT);
		fileMenu.addAction(CommandIds.COMMIT);

		fileMenu.addSeparator();

		fileMenu.addAction(CommandIds.ADD);
		fileMenu.addAction(CommandIds.REMOVE);
		fileMenu.addAction(CommandIds.IGNORE_FILE);
		fileMenu.addAction(CommandIds.REVERT);
		fileMenu.addAction(CommandIds.DELETE_FILE);

		fileMenu.addSeparator();

		fileMenu.addAction(CommandIds.COMPARE);
		fileMenu.addAction(CommandIds.LOG);
		fileMenu.addAction(CommandIds.STATUS);
		fileMenu.addAction(CommandIds.ANNOTATE);
		
		fileMenu.addSeparator();

		fileMenu.addAction(CommandIds.ADD_TAG);
		fileMenu.addAction(CommandIds.CREATE_BRANCH);
		fileMenu.addSeparator();

		fileMenu.addAction(CommandIds.PIN_REVISION);
		fileMenu.addSeparator();

		fileMenu.addAction(CommandIds.COPY_FILE_TABLE);
		fileMenu.addAction(CommandIds.COPY_FILE_PATH);

		// Normalized before return, like the other popup templates.
		fileMenu.normalize();

		return fileMenu;
	}

	public static MenuGroup createHiddenFrameMenu() {
		// Builds a group with a single menu, titled like the project menu, that holds only the
		// new-window and project-manager actions.
		MenuDefinition mainMenu = new MenuDefinition(MenuTexts.projectMenu());

		mainMenu.addAction(CommandIds.WINDOW_NEW);

		mainMenu.addSeparator();

		mainMenu.addAction(CommandIds.PROJECT_MANAGER);

		MenuGroup menuGroup = new MenuGroup("Hidden Frame");
		menuGroup.add(mainMenu);

		return menuGroup;
	}

	public static MenuGroup createProjectMenu(
		final CommandRunner moduleManager
	) {
		// The top-level menus are added in this order. Titles come from MenuTexts, not from the
		// helper names: createViewMenu builds the edit menu, createBuildMenu the view menu,
		// createNewMenu the file menu and createProjectTreeMenu the tools menu.
		MenuGroup menuGroup = new MenuGroup("Project");

		menuGroup.add(createRootMenu());
		menuGroup.add(createViewMenu());
		menuGroup.add(createBuildMenu());

		menuGroup.add(createRepositoryMenu());
		menuGroup.add(createChangeMenu());
		menuGroup.add(createUpdateMenu());
		menuGroup.add(createBranchMenu());

		menuGroup.add(createToolsMenu());

		menuGroup.add(createProjectTreeMenu(moduleManager));

		menuGroup.add(createNewMenu());

		menuGroup.add(createWindowMenu());
		menuGroup.add(createHelpMenu());

		// Pruning runs only after every menu has been added, including the one the command runner
		// fills.
		menuGroup.pruneEmpty();

		return menuGroup;
	}

	public static MenuDefinition createToolbarMenu() {
		// Action list for the main toolbar. Unlike the popup templates, it is returned without
		// normalizing.
		MenuDefinition toolbarMenu = new MenuDefinition("toolbar");

		toolbarMenu.addAction(CommandIds.SWITCH_PROJECT);
		toolbarMenu.addSeparator();
		toolbarMenu.addAction(CommandIds.EDIT_STOP);
		toolbarMenu.addAction(CommandIds.REFRESH);

		toolbarMenu.addSeparator();

		toolbarMenu.addAction(CommandIds.UPDATE);
		toolbarMenu.addAction(CommandIds.COMMIT);
		toolbarMenu.addAction(CommandIds.SMART_COMMIT);

		toolbarMenu.addSeparator();

		toolbarMenu.addAction(CommandIds.ADD);
		toolbarMenu.addAction(CommandIds.REMOVE);
		toolbarMenu.addAction(CommandIds.REVERT);
		toolbarMenu.addAction(CommandIds.DELETE_FILE);

		toolbarMenu.addSeparator();

		toolbarMenu.addAction(CommandIds.COMPARE);
		toolbarMenu.addAction(CommandIds.CHANGE_REPORT);
		toolbarMenu.addAction(CommandIds.LOG);
		toolbarMenu.addAction(CommandIds.REFRESH_REMOTE_STATE);
		toolbarMenu.addAction(CommandIds.ANNOTATE);

		return toolbarMenu;
	}

	private static MenuDefinition createRootMenu() {
		MenuDefinition rootMenu = new MenuDefinition(MenuTexts.projectMenu());

		rootMenu.addAction(CommandIds.CREATE_PROJECT);
		rootMenu.addAction(CommandIds.CHECKOUT);
		rootMenu.addAction(CommandIds.CREATE_MODULE);
		rootMenu.addAction(CommandIds.OPEN_PROJECT);
		rootMenu.addAction(CommandIds.CLOSE_PROJECT);

		rootMenu.addSeparator();

		rootMenu.addAction(CommandIds.PROJECT_MANAGER);
		rootMenu.addAction(CommandIds.REPOSITORY_PROFILES_MANAGER);

		rootMenu.addSeparator();

		rootMenu.addAction(CommandIds.PROJECT_SETTINGS);

		// On a Mac, neither the Exit item nor the separator above it is added.
		if (!PlatformInfo.isMac()) {
			rootMenu.addSeparator();

			rootMenu.addAction(CommandIds.EXIT);
		}

		return rootMenu;
	}

	private static MenuDefinition createViewMenu() {
		MenuDefinition viewMenu = new MenuDefinition(MenuTexts.editMenu());

		viewMenu.addAction(CommandIds.EDIT_STOP);

		viewMenu.addSeparator();

		viewMenu.addAction(CommandIds.OPEN_FILE);
		viewMenu.addAction(CommandIds.OPEN_DIRECTORY);

		// Mac-only Finder reveal, matching the directory and file templates.
		if (PlatformInfo.isMac()) {
			viewMenu.addAction(CommandIds.REVEAL_IN_FINDER);
		}

		viewMenu.addSeparator();

		viewMenu.addAction(CommandIds.EDIT_CUT);
		viewMenu.addAction(CommandIds.EDIT_COPY);
		viewMenu.addAction(CommandIds.EDIT_PASTE);
		viewMenu.addAction(CommandIds.EDIT_DELETE);
		viewMenu.addAction(CommandIds.EDIT_SELECT_ALL);
		viewMenu.addAction(CommandIds.COPY_FILE_TABLE);
		viewMenu.addAction(CommandIds.EDIT_FIND);

		viewMenu.addSeparator();

		viewMenu.addAction(CommandIds.COPY_FILE_NAME);
		viewMenu.addAction(CommandIds.COPY_FILE_PATH);

		// The Preferences item and its separator are added only when not running on a Mac.
		if (!PlatformInfo.isMac()) {
			viewMenu.addSeparator();

			viewMenu.addAction(CommandIds.PREFERENCES);
		}

		return viewMenu;
	}

	private static MenuDefinition createBuildMenu() {
		// Titled as the view menu. It holds the column, refresh, recursion and visibility filter
		// actions.
		MenuDefinition buildMenu = new MenuDefinition(MenuTexts.viewMenu());

		buildMenu.addAction(CommandIds.VIEW_TABLE_COLUMNS);

		buildMenu.addSeparator();

		buildMenu.addAction(CommandIds.REFRESH);

		buildMenu.addSeparator();

		buildMenu.addAction(CommandIds.VIEW_RECURSIVE);
		buildMenu.addSeparator();
		buildMenu.addAction(CommandIds.VIEW_UNCHANGED);
		buildMenu.addAction(CommandIds.VIEW_UNVERSIONED);
		buildMenu.addAction(CommandIds.VIEW_IGNORED);

		buildMenu.addAction(CommandIds.VIEW_ASSIGNED_TO_CHANGESET);
		buildMenu.addAction(CommandIds.VIEW_REMOTE_ONLY);

		return buildMenu;
	}

	private static MenuDefinition createRepositoryMenu() {
		// Titled as the modify menu. It holds the commit, update, merge, revert, add/remove and
		// patch actions.
		MenuDefinition repositoryMenu = new MenuDefinition(
			MenuTexts.modifyMenu()
			);

		repositoryMenu.addAction(CommandIds.SMART_COMMIT);
		repositoryMenu.addAction(CommandIds.COMMIT);
		repositoryMenu.addSeparator();

		repositoryMenu.addAction(CommandIds.RESET_TOUCHED_FILES);
		repositoryMenu.addAction(CommandIds.UPDATE);
		repositoryMenu.addAction(CommandIds.SWITCH);
		repositoryMenu.addAction(CommandIds.MERGE);
		repositoryMenu.addAction(CommandIds.REVERT);

		repositoryMenu.addSeparator();

		repositoryMenu.addAction(CommandIds.ADD);
		repositoryMenu.addAction(CommandIds.IGNORE_FILE);
		repositoryMenu.addAction(CommandIds.REMOVE);
		repositoryMenu.addAction(CommandIds.DELETE_FILE);
		repositoryMenu.addSeparator();

		repositoryMenu.addAction(CommandIds.APPLY_PATCH);

		return repositoryMenu;
	}

	private static MenuDefinition createChangeMenu() {
		MenuDefinition changeMenu = new MenuDefinition(MenuTexts.changeSetMenu());

		changeMenu.addAction(CommandIds.CHANGESET_MOVE_TO_OTHER);

		changeMenu.addSeparator();

		changeMenu.addAction(CommandIds.CHANGESET_MOVE_UP);
		changeMenu.addAction(CommandIds.CHANGESET_MOVE_DOWN);

		changeMenu.addSeparator();

		changeMenu.addAction(CommandIds.CHANGESET_DELETE);

		changeMenu.addSeparator();

		changeMenu.addAction(CommandIds.CHANGESET_PROPERTIES);

		return changeMenu;
	}

	private static MenuDefinition createUpdateMenu() {
		MenuDefinition updateMenu = new MenuDefinition(MenuTexts.tagBranchMenu());

		updateMenu.addAction(CommandIds.ADD_TAG);
		updateMenu.addAction(CommandIds.REMOVE_TAG);

		updateMenu.addSeparator();

		updateMenu.addAction(CommandIds.CREATE_BRANCH);

		updateMenu.addSeparator();

		updateMenu.addAction(CommandIds.TAG_BROWSER);

		return updateMenu;
	}

	private static MenuDefinition createBranchMenu() {
		// Titled as the query menu. It holds the compare, log, status, repository listing, patch
		// and cache actions.
		MenuDefinition branchMenu = new MenuDefinition(MenuTexts.queryMenu());

		branchMenu.addAction(CommandIds.COMPARE);
		branchMenu.addAction(CommandIds.CONFLICT_SOLVER);
		branchMenu.addAction(CommandIds.CHANGE_REPORT);

		branchMenu.addSeparator();

		branchMenu.addAction(CommandIds.LOG);
		branchMenu.addAction(CommandIds.STATUS);
		branchMenu.addAction(CommandIds.REFRESH_REMOTE_STATE);
		branchMenu.addAction(CommandIds.ANNOTATE);

		branchMenu.addSeparator();

		branchMenu.addAction(CommandIds.LIST_REPOSITORY_FILES);
		branchMenu.addAction(CommandIds.COMPARE_REPOSITORY_FILES);
		branchMenu.addAction(CommandIds.TRANSACTIONS);

		branchMenu.addSeparator();

		branchMenu.addAction(CommandIds.CREATE_PATCH);

		branchMenu.addSeparator();

		branchMenu.addAction(CommandIds.REFRESH_META_CACHE);

		return branchMenu;
	}

	private static MenuDefinition createToolsMenu() {
		// Titled as the admin menu. It lists the same reservation and read-only actions as the
		// file variant of createSharedMenu, plus keyword substitution.
		MenuDefinition toolsMenu = new MenuDefinition(MenuTexts.adminMenu());

		toolsMenu.addAction(CommandIds.RESERVED_EDIT);
		toolsMenu.addAction(CommandIds.RESERVED_UNEDIT);
		toolsMenu.addAction(CommandIds.RESERVED_EDITORS);

		toolsMenu.addSeparator();

		toolsMenu.addAction(CommandIds.RESERVED_WATCH);
		toolsMenu.addAction(CommandIds.RESERVED_WATCHERS);

		toolsMenu.addSeparator();

		toolsMenu.addAction(CommandIds.RESERVED_LOCK);
		toolsMenu.addAction(CommandIds.RESERVED_UNLOCK);

		toolsMenu.addSeparator();

		toolsMenu.addAction(CommandIds.MAKE_READ_ONLY);
		toolsMenu.addAction(CommandIds.MAKE_WRITABLE);

		toolsMenu.addSeparator();

		toolsMenu.addAction(CommandIds.CHANGE_KEYWORD_SUBSTITUTION);

		return toolsMenu;
	}

	private static MenuDefinition createProjectTreeMenu(
		final CommandRunner moduleManager
	) {
		MenuDefinition treeMenu = new MenuDefinition(MenuTexts.toolsMenu());

		treeMenu.addAction(CommandIds.SELECT_ALL);

		treeMenu.addSeparator();

		treeMenu.addAction(CommandIds.PIN_REVISION);
		treeMenu.addAction(CommandIds.SELECT_BY_PATTERN);

		treeMenu.addSeparator();

		treeMenu.addAction(CommandIds.SELECT_COMMITTABLE);
		treeMenu.addAction(CommandIds.SELECT_DIRECTORY);
		treeMenu.addAction(CommandIds.CHANGESET_SELECT_IN_PROJECT);
		treeMenu.addAction(CommandIds.DESELECT_BY_PATTERN);

		treeMenu.addSeparator();

		treeMenu.addAction(CommandIds.SEARCH);

		// The command runner receives the menu only after the fixed items are in place, so it can
		// add entries of its own.
		moduleManager.populate(treeMenu);

		return treeMenu;
	}

	private static MenuDefinition createNewMenu() {
		MenuDefinition createMenu = new MenuDefinition(MenuTexts.fileMenu());

		createMenu.addAction(CommandIds.IMPORT);

		createMenu.addSeparator();

		createMenu.addAction(CommandIds.NEW_PROJECT);
		createMenu.addAction(CommandIds.NEW_MODULE);

		return createMenu;
	}

	private static MenuDefinition createWindowMenu() {
		MenuDefinition windowMenu = new MenuDefinition(MenuTexts.windowMenu());

		windowMenu.addAction(CommandIds.WINDOW_NEW);

		windowMenu.addSeparator();

		// A custom item keyed "window" is added instead of a command id.
		windowMenu.addCustomItem("window");

		return windowMenu;
	}

	private static MenuDefinition createHelpMenu() {
		MenuDefinition helpMenu = new MenuDefinition(MenuTexts.helpMenu());

		helpMenu.addAction(CommandIds.HELP_CONTENT);
		helpMenu.addAction(CommandIds.HELP_TIP_OF_THE_DAY);
		helpMenu.addSeparator();

		helpMenu.addAction(CommandIds.HELP_REGISTER);
		helpMenu.addAction(CommandIds.HELP_UNREGISTER);
		helpMenu.addAction(CommandIds.HELP_LICENSE_INFO);
		helpMenu.addSeparator();

		helpMenu.addAction(CommandIds.HELP_CHECK_FOR_UPDATE);

		// About is added only when not running on a Mac, and without a separator before it.
		if (!PlatformInfo.isMac()) {
			helpMenu.addAction(CommandIds.HELP_ABOUT);
		}

		return helpMenu;
	}

	private static MenuDefinition createSharedMenu(boolean isFileMenu) {
		// Reservation submenu shared by the directory and file menus. isFileMenu true appends a
		// separator plus the read-only and writable actions; false stops after the lock pair.
		MenuDefinition sharedMenu = new MenuDefinition(MenuTexts.reservedCheckoutMenu());

		sharedMenu.addAction(CommandIds.RESERVED_EDIT);
		sharedMenu.addAction(CommandIds.RESERVED_UNEDIT);
		sharedMenu.addAction(CommandIds.RESERVED_EDITORS);

		sharedMenu.addSeparator();

		sharedMenu.addAction(CommandIds.RESERVED_WATCH);
		sharedMenu.addAction(CommandIds.RESERVED_WATCHERS);

		sharedMenu.addSeparator();

		sharedMenu.addAction(CommandIds.RESERVED_LOCK);
		sharedMenu.addAction(CommandIds.RESERVED_UNLOCK);

		if (isFileMenu) {
			sharedMenu.addSeparator();

			sharedMenu.addAction(CommandIds.MAKE_READ_ONLY);
			sharedMenu.addAction(CommandIds.MAKE_WRITABLE);
		}

		return sharedMenu;
	}


	/**
	 * Holds every activated instance. Logs does not override equals, so membership is by identity.
	 */
	private static final Collection instances = new HashSet();

	/**
	 * Supplies the revision model, which defines the toolbar and popups, and the sort model, which
	 * supplies the accelerators.
	 */
	private final ApplicationContext context;
	/**
	 * Single action lookup used by the menu bar, the popups, the toolbar and performAction;
	 * syncEntries walks all of its values.
	 */
	private final MenuContext actionMap = new MenuContext();

	/**
	 * Toolbar helper named "main". Its toolbar is what getMainComponent returns, and it is cleared
	 * and refilled on each refresh.
	 */
	private final ToolBarHelper mainView = ToolBarHelper.create("main", true);

	/**
	 * Popups built from the directory, change set and file menu definitions, in that order. Each
	 * one is replaced on every rebuild and may be null when its menu builds nothing.
	 */
	JPopupMenu primaryPopup;
	JPopupMenu secondaryPopup;
	JPopupMenu tertiaryPopup;

	public Logs(ApplicationContext context) {
		this.context = Preconditions.checkNotNull(context);
	}

	public MenuContext getActionMap() {
		return actionMap;
	}

	public JComponent getMainComponent() {
		return mainView.getToolBar();
	}

	public void activate() {
		// Calling activate twice without deactivate in between fails this check. Registration
		// comes after the first refresh, so refreshAll only reaches instances whose popups and
		// toolbar already exist.
		Preconditions.checkTrue(!instances.contains(this));

		syncEntries();
		rebuildPopups();
		refreshView();

		instances.add(this);
	}

	public void deactivate() {
		// remove returns false for an instance that is not registered, so the check fails unless
		// this call pairs with an earlier activate.
		Preconditions.checkTrue(instances.remove(this));
	}

	public void performAction(StringValue key) {
		// The looked-up action is run without a null check, so the key must be present in the map.
		final TimedAction2 action = actionMap.find(key);

		action.run3();
	}

	public JMenuBar createMenuBar(ManagedFrame frame, MenuGroup rootMenuGroup) {
		// The menu bar is built from the same action map, with a listener supplied by the frame.
		return rootMenuGroup.buildMenuBar(actionMap, frame.createListener());
	}

	public MenuProvider createDefaultHandler() {
		return new PopupMenuSupplier(this);
	}

	public MenuProvider createHandler(final FileTreePanel tree) {
		// The tree-specific supplier receives both this instance and the tree panel.
		return new ContextPopupSupplier(this, tree);
	}

	private void refreshView() {
	    // The toolbar is emptied first, so each refresh rebuilds it from scratch instead of
	    // appending to it. The revision model's toolbar definition then adds its items against the
	    // current action map. Validate and repaint follow to lay out and redraw the changed
	    // toolbar.
	    mainView.clear();
		context.getRevisionModel().getToolBar().addDynamicItems(mainView, actionMap);
		mainView.getToolBar().validate();
		mainView.getToolBar().repaint();
	}

	private void rebuildPopups() {
		final UiPreferences model = context.getRevisionModel();
		// Each popup field gets a new JPopupMenu, so references taken before a rebuild no longer
		// match these fields.
		primaryPopup = buildPopup(model.getDirectoryPopupMenu());
		secondaryPopup = buildPopup(model.getChangeSetPopupMenu());
		tertiaryPopup = buildPopup(model.getFilePopupMenu());
	}

	private JPopupMenu buildPopup(MenuDefinition model) {
		// The model is normalized in place before building. A null menu from createMenu yields a
		// null popup.
		model.normalize();
		JMenu menu = model.createMenu(actionMap, null);

		return (menu != null) ? menu.getPopupMenu() : null;
	}

	/**
	 * Passes every action in the map to the main frame's accelerators, which set their key strokes.
	 */
	private void syncEntries() {
		// The accelerator handler is fetched once and given each action in turn. Every map value
		// must be a TimedAction2 for the cast below.
		final ActionHandler5 handler = context
				.getSortModel().getMainFrameAccelerators();

		for (final Iterator i = actionMap.values().iterator(); i.hasNext();) {
			final TimedAction2 action = (TimedAction2) i.next();
			handler.handle(action);
		}
	}

}
