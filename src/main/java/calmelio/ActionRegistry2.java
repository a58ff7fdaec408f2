/*
 * Builds every application action, passing null for most of them when the license is not enabled,
 * and binds each one to its StatusKind command. Each command goes through bindAction, which puts
 * an InertMenuItem in place of a null action, binds the item with binder and adds it to registry.
 * Non-null actions passed as ContextAction are also added to listeners, so they follow the
 * selection. All binding happens inside the constructor, and only after it finishes is registry
 * handed to the client's command runner.
 */
package calmelio;

/**
 * Instantiates the application's actions and binds each of them to its command.
 * Actions that are not available get an inert placeholder item.
 */
public final class ActionRegistry2
{
	/**
	 * Holds one item per bound command, placeholders included. It is also passed to
	 * SwitchProjectAction and, last of all, to the command runner.
	 */
	private final MenuContext registry;
	/**
	 * Receives only the non-null actions passed through the ContextAction overload of addAction.
	 * Placeholders and actions bound directly are never added here.
	 */
	private final TreeTableSelection listeners;
	private final MenuActions binder;
	
	/**
	 * menuSeparator becomes the EDIT_STOP action. rows, sender and settings feed the individual
	 * action constructors.
	 */
	public ActionRegistry2(TimedAction2 menuSeparator, final SelectionBinding rows, final FileTreePanel sender, final MainFrame2 settings, final MenuContext registry, TreeTableSelection listeners, MenuActions binder)
	{
		// These three fields are checked and assigned before any addAction call, because every
		// binding uses binder, registry and, for ContextActions, listeners.
		this.registry = Checks.checkNotNull(registry);
		this.listeners = Checks.checkNotNull(listeners);
		this.binder = Checks.checkNotNull(binder);

		final SelectionHandler5 context = settings.getContext();
		final ApplicationContext client = settings.getSession();
		final LicenseInfo license = client.getHost().getHeader();
		// When this is false, each command below written as "registered ? ... : null" receives
		// null and so ends up with a placeholder item.
		final boolean registered = license.isEnabled();

		// FILE
		addAction(StatusKind.IMPORT, registered ? new LicenseWizardPage(settings) : null);
		addAction(StatusKind.USER_PASSWORD_MANAGER, registered ? new ShowDialogAction(settings) : null);
		addAction(StatusKind.SSH_KEY_GENERATOR, registered ? new RefreshTask4(settings) : null);
		addAction(StatusKind.CHANGE_KEYWORD_SUBSTITUTION, registered ? new SelectionHandler2(settings) : null);
		// This action comes from the client's sources and is not gated by the license flag.
		addAction(StatusKind.CHANGE_MASTER_PASSWORD, client.getSources().createAction(new PatchModel(context), context));
		addAction(StatusKind.CHANGE_STICKY_TAG, registered ? new HistoryHandler(settings) : null);
		addAction(StatusKind.CHANGE_USED_REPOSITORY, registered ? new NodeStateAction(settings) : null);
		addAction(StatusKind.CONFLICT_SOLVER, registered ? new ConflictSolverAction() : null);
		addAction(StatusKind.EXPORT_BACKUP, new ImportAction(settings));
		addAction(StatusKind.PIN_REVISION, registered ? new ChangeSetAction2(settings) : null);
		addAction(StatusKind.UNPIN_REVISION, registered ? new MergeHandler2(settings) : null);
	
		// CHANGE-SET
		addAction(StatusKind.CHANGESET_DELETE, registered ? new RevisionActionHandler(sender.getDropHandler(), context) : null);
		addAction(StatusKind.CHANGESET_MOVE_TO_OTHER, registered ? new UpdateAction2(sender.getDropHandler(), settings.getStatusModel(), context) : null);
		addAction(StatusKind.CHANGESET_MOVE_DOWN, registered ? DirectionalNavigator.forward(sender.getDropHandler()) : null);
		addAction(StatusKind.CHANGESET_MOVE_UP, registered ? DirectionalNavigator.backward(sender.getDropHandler()) : null);
		addAction(StatusKind.CHANGESET_PROPERTIES, registered ? new RevisionAction2(sender.getDropHandler(), settings.getStatusModel(), context) : null);
		addAction(StatusKind.CHANGESET_SELECT_IN_PROJECT, registered ? new ReportingHandler(sender, context) : null);

		// EDIT
		addAction(StatusKind.COPY_FILE_TABLE, new ResetAction3(sender));
		addAction(StatusKind.COPY_FILE_PATH, new CopyPathAction());
		addAction(StatusKind.DESELECT_BY_PATTERN, new FilterAction(settings, rows, sender));
		addAction(StatusKind.OPEN_FILE, new Editor(settings));
		addAction(StatusKind.OPEN_DIRECTORY, new RowActionHandler(settings));
		addAction(StatusKind.PREFERENCES, new OpenTargetAction(client, context));
		// REVEAL_IN_FINDER is bound only on Mac. Elsewhere the command gets no item at all, not
		// even a placeholder.
		if (PlatformInfo.isMac())
			addAction(StatusKind.REVEAL_IN_FINDER, registered ? new OpenFileAction(context, client.getTimer()) : null);
		addAction(StatusKind.SEARCH, sender.getFilterModel());
		addAction(StatusKind.SELECT_ALL, new FocusSelectAll(sender));
		addAction(StatusKind.SELECT_BY_PATTERN, new VisibleEntryCollector(settings, rows, sender));
		addAction(StatusKind.SELECT_COMMITTABLE, new CommittableSelectAction(rows, sender, license));
		addAction(StatusKind.SELECT_DIRECTORY, new SelectionHandler7());
		
		// EDIT/STOP
		bindAction(StatusKind.EDIT_STOP, menuSeparator);
		
		// HELP
		addAction(StatusKind.HELP_ABOUT, new AboutAction(client.getConfig(), client.getSettings(), license, context));
		addAction(StatusKind.HELP_CHECK_FOR_UPDATE, new ConnectionAwareItem(settings, listeners, client.getTreeView(), client.newTaskFactory(), license));
		addAction(StatusKind.HELP_CONTENT, new HelpAction(client.getSettings().getWindowBounds().getHelpWindow(), context));
		addAction(StatusKind.HELP_LICENSE_INFO, new ActionRunner3(client.getHost(), client.getTaskSource(), context));
		addAction(StatusKind.HELP_REGISTER, new JumpAction(client.getHost(), context, client.getTaskSource()));
		// HELP_UNREGISTER is bound only when the license has an end date. Otherwise the command
		// has no item.
		if (license.hasEndDate())
			addAction(StatusKind.HELP_UNREGISTER, new ReloadTask4(client.getHost(), context, client.getTaskSource()));
		addAction(StatusKind.HELP_TIP_OF_THE_DAY, new TipsPanel(settings));

		// CONTEXT
		addAction(StatusKind.ADD, new AddAction(settings));
		addAction(StatusKind.APPLY_PATCH, registered ? new MergeAction(sender.getDropHandler(), settings) : null);
		// COMMIT is always created, but it receives the status model only when registered.
		// Otherwise it receives null in its place.
		addAction(StatusKind.COMMIT, new CommitCommand(sender.getDropHandler(), settings, registered ? settings.getStatusModel() : null));
		addAction(StatusKind.DELETE_FILE, new RevisionActionHandler2(settings));
		addAction(StatusKind.IGNORE_FILE, registered ? new CommitFilterAction(settings) : null);
		addAction(StatusKind.MERGE, new ReviewRowProcessor(settings));
		addAction(StatusKind.REMOVE, new FileListHandler(settings));
		addAction(StatusKind.RESET_TOUCHED_FILES, registered ? new ChangeListLoader(settings) : null);
		addAction(StatusKind.REVERT, new BlockChangeActions(settings));
		addAction(StatusKind.SMART_COMMIT, registered ? new ChangeBatchHandler(sender.getDropHandler(), settings, settings.getStatusModel()) : null);
		addAction(StatusKind.SWITCH, LineChangeActions.forSwitch(settings));
		addAction(StatusKind.UPDATE, new LineChangeActions(settings));
		
		// INFO
		addAction(StatusKind.ANNOTATE, registered ? new ChangeLogHandler(settings) : null);
		addAction(StatusKind.CHANGE_REPORT, registered ? new ActionHandler2(settings, settings.getStatusModel()) : null);
		addAction(StatusKind.COMPARE, new FilteredHandler(settings));
		addAction(StatusKind.COMPARE_TWO_FILES, registered ? new TwoRevisionMerge() : null);
		addAction(StatusKind.COMPARE_REPOSITORY_FILES, registered ? new SelectionHandler4(settings, settings.getRefreshHandler()) : null);
		addAction(StatusKind.CREATE_PATCH, registered ? new PatchAction(settings) : null);
		addAction(StatusKind.LIST_REPOSITORY_FILES, registered ? new RowActionHandler2(settings, settings.getRefreshHandler()) : null);
		addAction(StatusKind.LOG, new RevisionActionHandler4(settings));
		addAction(StatusKind.REFRESH_META_CACHE, new LogViewAction(settings, settings.getRefreshHandler()));
		addAction(StatusKind.REFRESH_REMOTE_STATE, registered ? new ShowChangesAction(settings, settings.getRefreshHandler()) : null);
		addAction(StatusKind.STATUS, new ProjectionFilter(settings));

		// REMOTE
		addAction(StatusKind.TRANSACTIONS, registered ? new HistoryFilterPanel(settings, settings.getRefreshHandler()) : null);
		addAction(StatusKind.CHECKOUT, new CheckoutAction(settings));
		addAction(StatusKind.CLOSE_PROJECT, new ModeAwareAction(settings));
		addAction(StatusKind.CREATE_MODULE, new RevisionUpdateTask(settings));
		addAction(StatusKind.CREATE_PROJECT, new ReportRunner(settings));
		addAction(StatusKind.PROJECT_MANAGER, new ProjectManagerAction(settings));
		addAction(StatusKind.SWITCH_PROJECT, new SwitchProjectAction(settings.getLister(), settings, registry));
		
		// CALMELIO
		addAction(StatusKind.EXIT, new CutAction(client.getProxy()));
		addAction(StatusKind.REFRESH_SELECTION, new DisposeAction(settings));
		addAction(StatusKind.REPOSITORY_PROFILES_MANAGER, new SelectionRefreshAction(settings));
		addAction(StatusKind.OPEN_PROJECT, new OpenOtherProjectAction(settings));
		addAction(StatusKind.PROJECT_SETTINGS, new ShowDialogHandler(context, license));
		
		// TAG
		addAction(StatusKind.CREATE_BRANCH, new ActionBuilder(settings));
		addAction(StatusKind.TAG_BROWSER, new ResultActionHandler(settings));
		addAction(StatusKind.REMOVE_TAG, new ChangeSetBuilder(settings));
	
		// TOOLS
		addAction(StatusKind.ADD_TAG, new CommitAction2(settings));
		addAction(StatusKind.RESERVED_EDIT, registered ? new RevisionTreeBuilder(settings) : null);
		addAction(StatusKind.RESERVED_LOCK, registered ? new LockAction(settings) : null);
		addAction(StatusKind.REFRESH_EDITORS, registered ? new ChangeTableModel(settings) : null);
		addAction(StatusKind.MAKE_READ_ONLY, registered ? ReadOnlyActions.makeReadOnly(settings) : null);
		addAction(StatusKind.MAKE_WRITABLE, registered ? ReadOnlyActions.makeWritable(settings) : null);
		addAction(StatusKind.RELEASE, registered ? new ReleaseAction(settings) : null);
		addAction(StatusKind.RESERVED_UNEDIT, registered ? new UneditAction(settings) : null);
		addAction(StatusKind.RESERVED_EDITORS, registered ? new HistoryBuilder(settings) : null);
		addAction(StatusKind.RESERVED_UNLOCK, registered ? new RevisionRequestHandler(settings) : null);
		addAction(StatusKind.RESERVED_WATCH, registered ? new EntryUpdateHandler(settings) : null);
		addAction(StatusKind.RESERVED_WATCHERS, registered ? new EntryRowBuilder(settings) : null);
		
		// VIEW
		addAction(StatusKind.VIEW_ASSIGNED_TO_CHANGESET, registered ? new HiddenFilesAction(sender) : null);
		addAction(StatusKind.VIEW_IGNORED, registered ? new StateFilter(sender) : null);
		addAction(StatusKind.VIEW_RECURSIVE, new BooleanPropertyAction(sender));
		addAction(StatusKind.VIEW_REMOTE_ONLY, new FlagEditor(sender));
		addAction(StatusKind.VIEW_UNCHANGED, registered ? new ToggleFilterAction(sender) : null);
		addAction(StatusKind.VIEW_UNVERSIONED, new BooleanToggleAction(sender));
		addAction(StatusKind.VIEW_TABLE_COLUMNS, new ValidatingAction(rows));
		
		// WINDOW
		addAction(StatusKind.REFRESH, new DiffFileAction(settings));
		// WINDOW_NEW is bound directly and is never added as a selection listener.
		bindAction(StatusKind.WINDOW_NEW, new NewWindowAction(client));
		// The cast selects the ContextAction overload. The null becomes a placeholder item, and
		// nothing is added to listeners.
		addAction(StatusKind.VALIDATE_SELECTION, (ContextAction) null);
		
		// TOOLBAR
		addAction(StatusKind.TOOLBAR_REFRESH, new DiffFileAction(settings));
		// Runs only after every command has been bound and added, so the runner sees the complete
		// registry.
		client.getCommandRunner().register(this.registry, settings, listeners);
	}
	
	/**
	 * The action is cast to TimedAction2 for binding. A null passes the cast and is swapped for a
	 * placeholder inside bindAction, but the local variable here stays null, so the placeholder is
	 * never added as a listener.
	 */
	private void addAction(StringValue handler, ContextAction action)
	{
		bindAction(handler, (TimedAction2)action);
		if (null != action)
			listeners.addListener(action);
	}

	/**
	 * An action that does not follow the selection is only bound.
	 */
	private void addAction(StringValue handler, TimedAction2 action)
	{
		bindAction(handler, action);
	}
	
	/**
	 * Every call adds exactly one item to registry, either the given action or a new InertMenuItem
	 * created for that command alone.
	 */
	private void bindAction(StringValue command, TimedAction2 action)
	{
		// A null command throws before anything is bound or added.
		Checks.checkNotNull(command);
		
		if (null == action)
			action = new InertMenuItem();
		// The action is bound to its command before it is added to registry.
		binder.bind(action, command);
		registry.add(action);
	}
}
