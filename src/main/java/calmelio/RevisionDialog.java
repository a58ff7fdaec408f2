/*
 * Edits the list of repository profiles in a table dialog. open first calls the vault store with a
 * CommandProvider, and a cancelled password prompt ends it there. It then builds a StateHolder
 * over the repository list and shows the dialog with the matching profile selected. On
 * confirmation it applies the state's changes and saves the list. createPanel lays out the table,
 * its popup menu and six buttons, all driven by actions registered with one TableSelectionTracker.
 */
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
   * Opens the dialog on the unlocked password vault. Returns false if the master password prompt
   * is cancelled or if the dialog is not confirmed. The dialog edits copies of the profiles; they
   * are applied and saved only when it is confirmed.
   */
  public static boolean open(Controller projectContext, TreeNode2 node) {
    SelectionHandler5 parent = projectContext.getContext();
    RepositoryList repositories = projectContext.getApplicationContext().getFileTree();
    // May be null when the list holds no match for the node; the dialog then opens with nothing
    // selected.
    TreeNode2 matching = repositories.findMatching(node);

    VaultStore store = projectContext.getApplicationContext().getSources();
    try {
      // Runs before any dialog is built. On a cancelled prompt the exception's message is shown
      // and open returns false with nothing changed.
      store.deleteEntry(new CommandProvider(parent));
    } catch (PasswordStoreCancelledException ex) {
      DialogHelper.showInfoDialog(Messages.profilesTitle(), ex.getMessage(), null, parent);
      return false;
    }

    SettingsProvider registry = new RepositoryTypeRegistry(store);
    StateHolder state = new StateHolder(repositories, registry);

    // The same store object fills both the preferences parameter and the vault parameter.
    RevisionDialog dialog = new RevisionDialog(projectContext, state, store, store, parent);
    if (matching != null) {
      // showSelected looks the node up through the state's findKey, so the selection lands on the
      // state's own entry.
      dialog.showSelected(matching);
    }
    if (!DialogHelper.isDialogConfirmed(dialog, parent)) {
      return false;
    }
    // Changes go into the repository list before it is saved; the reverse order would save the old
    // list.
    state.applyChanges();
    repositories.save(store);
    return true;
  }

  private RevisionDialog(Controller projectContext, StateHolder state, PreferenceStore preferences, VaultStore store, SelectionHandler5 parent) {
    this.history = Checks.checkNotNull(state);
    this.workspace = Checks.checkNotNull(preferences);
    this.context = Checks.checkNotNull(projectContext);
    this.store = Checks.checkNotNull(store);
    this.logger = Checks.checkNotNull(parent);
    setTitle(Messages.profilesTitle());
    List ls = new ArrayList();
    ls.add(new NameRenderer2(this, Messages.profileNameLabel()));
    ls.add(new DescriptionRenderer(this, Messages.cvsLocationLabel()));
    // ls.size() is 2 here, after two columns, so the formatter gets index 2, which is its own
    // position in the list.
    ls.add(progress = new ColumnFormatter(ls.size()));
    frame = ItemModel.create(ls);

    // Casts the state's tree to RepositoryList, so the StateHolder must have been built over one,
    // as open does.
    frame.setItems(((RepositoryList) history.getTree()).getRepositories());
    AutoScrollTable.create(frame.getModel());
    ListenerInstaller.install(frame);
    initialize();
  }

  // ToolbarButtonBase interface

  protected JComponent createPanel() {
    AutoScrollTable table = frame.getTable();
    TableSelectionTracker tracker = new TableSelectionTracker(table);
    tracker.setEnabled(true);
    // All five actions register with the same tracker that watches this table.
    TimedAction2 viewAction = createFirstColumn(tracker);
    TimedAction2 diffAction = createSecondColumn(tracker);
    TimedAction2 tagAction = createThirdColumn(tracker);
    TimedAction2 removeAction = createFourthColumn(tracker);
    TimedAction2 mergeAction = createFifthColumn(tracker);

    // Double-clicking a row runs Edit.
    DoubleClickAdapter.addDoubleClickListener(table, tagAction);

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
    // Fixed to 400 by 240 pixels.
    SwingUtils.setFixedSize(rowHeaderTable, new Dimension(400, 240));

    Binding uiState = Binding.create();

    JButton button = addButton(viewAction, table, uiState);
    JButton button1 = addButton(diffAction, table, uiState);
    JButton button2 = addButton(tagAction, table, uiState);
    JButton button3 = addButton(removeAction, table, uiState);
    JButton button4 = addButton(new MoveUpList(frame.getItems(), tracker), table, uiState);
    JButton button5 = addButton(new MoveDownListAction(frame.getItems(), tracker), table, uiState);
    // Reset comes only after all six buttons are in uiState, so it covers every one of them.
    uiState.reset();
    FormBuilder builder = new FormBuilder();
    builder.topGap();
    builder.leftGap();
    builder.rightGap();
    builder.leadingIndex();
    builder.bottomGap();
    builder.leadingIndex();
    builder.bottomGap();
    builder.leadingIndex();
    builder.fillRow();
    builder.leadingIndex();
    builder.fillRow();
    builder.leadingIndex();
    builder.bottomGap();
    builder.leadingIndex();
    builder.fillRemaining();
    // The table spans 12 cells of grid row 0; the six buttons sit at the even columns 0 to 10 of
    // row 2.
    builder.addField(rowHeaderTable, 0, 0, 12, 1);
    builder.addField(button, 0, 2);
    builder.addField(button1, 2, 2);
    builder.addField(button2, 4, 2);
    builder.addField(button3, 6, 2);
    builder.addField(button4, 8, 2);
    builder.addField(button5, 10, 2);
    return builder.build();
  }

  protected void reset() {
    super.reset();
    // Beyond the inherited reset, the third column's formatter leaves raw mode.
    progress.setRawMode(false);
  }

  private TimedAction2 createFirstColumn(TableSelectionTracker tracker) {
    ActionBase action = new ClearResultHandler(this, tracker);
    action.setName(Messages.addLabel());
    // Add uses the table's insert key stroke. Copy uses D with the accelerator mask, and Delete
    // uses the delete key stroke; Edit and Show passwords get none.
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
   * Opens a MainPanel with a DuplicateNameChecker on this dialog, prefilled from node when one is
   * given. Only on confirmation is the result appended to the items and selected; otherwise the
   * list stays as it was.
   */
  private void addRevision(TreeNode2 node) {
    MainPanel dialog = new MainPanel(context, new DuplicateNameChecker(this), context.getCallback(), workspace);
    if (node != null) {
      dialog.setHandler(node);
    }
    if (!DialogHelper.isDialogConfirmed(dialog, context.getDialogOwner())) {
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

  private void showSelected(TreeNode2 node) {
    TreeNode2 current = (TreeNode2) history.findKey(node);
    TableSelections.selectAndReveal(frame.getTable(), current);
  }

  /**
   * For each button, binds the action to the table, creates the button and records it in uiState,
   * in that order.
   */
  private static JButton addButton(TimedAction2 action, AutoScrollTable table, Binding uiState) {
    table.bindAction(action);
    JButton button = ButtonFactory.createButton(action);
    uiState.add(button);
    return button;
  }

  /**
   * These fields are package-private, so other classes of calmelio holding this dialog can read
   * them; history alone is private.
   */
  final SelectionHandler5 logger;
  final VaultStore store;
  final Controller context;
  final PreferenceStore workspace;
  private final StateHolder history;
  final ItemModel frame;
  final ColumnFormatter progress;
}
