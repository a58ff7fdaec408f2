package calmelio;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public final class RevisionDialog extends ToolbarButtonBase {

  /**
   * Opens the dialog on a vault session. Returns false if the password prompt is cancelled on open
   * or commit, or if the dialog is not confirmed. Changes are applied and saved only after the
   * session commits, so a cancelled commit leaves the settings untouched.
   */
  public static boolean open(ProjectContext projectContext, TreeNode2 node) {
    SelectionHandler5 parent = projectContext.getContext();
    RepositoryList repositories = projectContext.getProject().getUiSettings();
    TreeNode2 matching = repositories.findMatching(node);

    VaultStore store = projectContext.getProject().getEvents();
    VaultSession session;
    try {
      session = store.openSession(new ErrorHandler2(parent));
    } catch (PasswordStoreCancelledException ex) {
      DialogHelper.showInfoDialog(Messages.profilesTitle(), ex.getMessage(), null, parent);
      return false;
    }

    HistoryProvider historyProvider = new HistoryAdapter(session);
    StateHolder state = new StateHolder((FileEntry) repositories, historyProvider);

    RevisionDialog dialog = new RevisionDialog(projectContext, state, session, store, parent);
    // Preselects the existing row that matches the given node, if there is one.
    if (matching != null) {
      dialog.showSelected(matching);
    }
    if (!DialogHelper.isDialogConfirmed(dialog, parent)) {
      return false;
    }
    try {
      store.commitSession(session, new ErrorHandler2(parent));
    } catch (PasswordStoreCancelledException ex) {
      DialogHelper.showInfoDialog(Messages.profilesTitle(), ex.getMessage(), null, parent);
      return false;
    }
    state.applyChanges();
    repositories.save(store);
    return true;
  }

  /**
   * Every argument is required; the check fails on null before any UI is built.
   */
  private RevisionDialog(ProjectContext projectContext, StateHolder state, PreferenceStore preferences, VaultStore store, SelectionHandler5 parent) {
    this.history = (StateHolder) Checks.checkNotNull(state);
    this.workspace = (PreferenceStore) Checks.checkNotNull(preferences);
    this.context = (ProjectContext) Checks.checkNotNull(projectContext);
    this.store = (VaultStore) Checks.checkNotNull(store);
    this.logger = (SelectionHandler5) Checks.checkNotNull(parent);
    setTitle(Messages.profilesTitle());
    List ls = new ArrayList();
    ls.add(new NameRenderer2(this, Messages.profileNameLabel()));
    ls.add(new DescriptionRenderer(this, Messages.cvsLocationLabel()));
    // The progress column index equals the list size before adding, which is 2, so it is the third
    // column.
    ls.add(progress = new ColumnFormatter(ls.size()));
    frame = ViewFrame.create(ls);

    frame.setRepositories(((RepositoryList) history.getTree()).getRepositories());
    AutoScrollTable.create(frame.getModel());
    ListenerInstaller.install(frame);
    initLayout();
  }

  // ToolbarButtonBase interface

  protected JComponent createPanel() {
    AutoScrollTable table = frame.getTable();
    TableSelectionTracker tracker = new TableSelectionTracker(table);
    tracker.setEnabled(true);
    TimedAction2 viewAction = createFirstColumn(tracker);
    TimedAction2 diffAction = createSecondColumn(tracker);
    TimedAction2 tagAction = createThirdColumn(tracker);
    TimedAction2 removeAction = createFourthColumn(tracker);
    TimedAction2 mergeAction = createFifthColumn(tracker);

    // Binds the tag action to the table, so the tag action is the table's default.
    ColumnBinder.bind(table, tagAction);

    MenuBuilder menu = new MenuBuilder("table", false);
    menu.add(tagAction);
    menu.separator();
    menu.add(viewAction);
    menu.add(diffAction);
    menu.separator();
    menu.add(removeAction);
    menu.separator();
    menu.add(mergeAction);

    table.setPopupProvider(new PopupMenuHolder(menu.build().getPopupMenu()));
    RowHeaderTable rowHeaderTable = RowHeaderTable.newTable(table);
    SwingUtils.setFixedSize(rowHeaderTable, new Dimension(400, 240));

    Binding uiState = Binding.create();

    JButton button = addButton(viewAction, table, uiState);
    JButton button1 = addButton(diffAction, table, uiState);
    JButton button2 = addButton(tagAction, table, uiState);
    JButton button3 = addButton(removeAction, table, uiState);
    JButton button4 = addButton(new MoveUpList(frame.getItems(), tracker), table, uiState);
    JButton button5 = addButton(new MoveDownListAction(frame.getItems(), tracker), table, uiState);
    // Resets the shared UI state once all six buttons have been added to it.
    uiState.reset();
    FormBuilder builder = new FormBuilder();
    builder.topGap();
    builder.leftGap();
    builder.rightGap();
    builder.spacer();
    builder.bottomGap();
    builder.spacer();
    builder.bottomGap();
    builder.spacer();
    builder.fillRow();
    builder.spacer();
    builder.fillRow();
    builder.spacer();
    builder.bottomGap();
    builder.spacer();
    builder.fillRemaining();
    builder.addField(rowHeaderTable, 0, 0, 12, 1);
    builder.addField(button, 0, 2);
    builder.addField(button1, 2, 2);
    builder.addField(button2, 4, 2);
    builder.addField(button3, 6, 2);
    builder.addField(button4, 8, 2);
    builder.addField(button5, 10, 2);
    return builder.build();
  }

  /**
   * Switches the progress column out of raw mode each time the dialog resets.
   */
  protected void reset() {
    super.reset();
    progress.setRawMode(false);
  }

  private TimedAction2 createFirstColumn(TableSelectionTracker tracker) {
    ActionBase action = new ClearResultHandler(this, tracker);
    action.setName(Messages.addLabel());
    action.setKeyStroke(AutoScrollTable.insertKeyStroke);
    tracker.register(action);
    return action;
  }

  private TimedAction2 createSecondColumn(TableSelectionTracker tracker) {
    ActionBase action = new ExistingResultHandler(this, tracker);
    action.setName(Messages.copyLabel());
    action.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_D, AcceleratorConfig.acceleratorMask));
    tracker.register(action);
    return action;
  }

  private TimedAction2 createThirdColumn(TableSelectionTracker tracker) {
    ActionBase action = new TableEditAction(this, tracker);
    action.setName(Messages.editLabel());
    tracker.register(action);
    return action;
  }

  private TimedAction2 createFourthColumn(TableSelectionTracker tracker) {
    ActionBase action = new RemoveSelectedHandler(this, tracker);
    action.setName(Messages.deleteLabel());
    action.setKeyStroke(AutoScrollTable.deleteKeyStroke);
    tracker.register(action);
    return action;
  }

  private TimedAction2 createFifthColumn(TableSelectionTracker tracker) {
    ActionBase action = new TableUpdateAction(this, tracker);
    action.setName(Messages.showPasswordsLabel());
    tracker.register(action);
    return action;
  }

  /**
   * Opens the edit dialog, preset with the node if one is given. On confirm, the new item is
   * appended and then selected and scrolled into view.
   */
  private void addRevision(TreeNode2 node) {
    MainPanel dialog = new MainPanel(context, new DuplicateNameChecker(this), context.getNames(), workspace);
    if (node != null) {
      dialog.setHandler(node);
    }
    if (!DialogHelper.isDialogConfirmed(dialog, context.getDialogContext())) {
      return;
    }
    TreeNode2 added = dialog.getCurrent();
    frame.getItems().add(added);
    TableSelections.selectAndReveal(frame.getTable(), added);
  }

  /**
   * Lets the Add and Copy actions reach the private addRevision.
   */
  static void access$000(RevisionDialog dialog, TreeNode2 node) {
    dialog.addRevision(node);
  }

  /**
   * Selects the stored counterpart of the node rather than the node itself.
   */
  private void showSelected(TreeNode2 node) {
    TreeNode2 current = (TreeNode2) history.lookup(node);
    TableSelections.selectAndReveal(frame.getTable(), current);
  }

  /**
   * Binds the action to the table before wrapping it in a button, and records the button in the UI
   * state.
   */
  private static JButton addButton(TimedAction2 action, AutoScrollTable table, Binding uiState) {
    table.bindAction(action);
    JButton button = ButtonFactory.createButton(action);
    uiState.add(button);
    return button;
  }

  final SelectionHandler5 logger;
  final VaultStore store;
  final ProjectContext context;
  final PreferenceStore workspace;
  private final StateHolder history;
  final ViewFrame frame;
  final ColumnFormatter progress;
}
