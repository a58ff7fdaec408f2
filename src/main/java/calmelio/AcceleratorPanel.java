/*
 * Edits menu accelerators in a table of KeyBinding rows, which load fills from every scope of an
 * AcceleratorSet and applyChanges writes back to the commands. refresh shows the selected rows'
 * shared keystroke in the editor field. updateMessage reports clashes for the tracker's selected
 * items. The Assign, Clear and Reset actions are all registered with one tracker. Assigning
 * changes only the bindings held by the list, and first asks whether other bindings of the same
 * command that already use the stroke should lose it.
 */
package calmelio;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

public final class AcceleratorPanel implements NamedComponent {
  /**
   * Rows of the table; each node is a KeyBinding, and edits made here stay in these bindings until
   * applyChanges copies them to the commands.
   */
  final SelectableItemList list;
  /**
   * Holds the keystroke being edited; refresh fills it from the selection, and assignAccelerator
   * and updateMessage read it.
   */
  final KeyStrokeEditor acceleratorField;

  private final TimedAction2 assignButton;
  private final TimedAction2 clearButton;
  private final TimedAction2 resetButton;
  private final JLabel messageLabel;
  /**
   * Parent of the conflict dialog in assignAccelerator; the constructor rejects null.
   */
  private final SelectionHandler5 owner;

  public AcceleratorPanel(final SelectionHandler5 owner) {
    this.owner = Preconditions.checkNotNull(owner);

    // Four columns in display order: window, menu item, current accelerator and default
    // accelerator.
    final List columns = new ArrayList();
    columns.add(new UserNameColumn(this, "Window"));
    columns.add(new LabelConverter(this, "Menu Item"));
    columns.add(new DisplayNameRenderer(this, "Accelerator"));
    columns.add(new KeyStrokeRenderer(this, "Default"));

    list = SelectableItemList.create(columns, true);

    final AutoScrollTable table = AutoScrollTable.create(list);
    acceleratorField = new KeyStrokeEditor("Accelerator");

    table.getSelectionModel().addListSelectionListener(
      new SelectionChangeListener2(this)
    );

    ActionBinder.bind(
      table,
      new CloseActionListener(this),
      KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0)
    );

    TableSearch.install(table, new KeyBindingRowMatcher(this, table));

    // The label is sized while it holds sample text and only then cleared, so it keeps that width
    // instead of collapsing when empty.
    messageLabel = new TruncatingLabel("Default message");
    SwingUtils.lockSizeToPreferred(messageLabel);
    messageLabel.setText(null);

    // All three actions and the refresh listener share this tracker, which is enabled only after
    // they are registered.
    final AcceleratorTracker tracker = new AcceleratorTracker(list, acceleratorField);
    assignButton = createAssignAction(tracker);
    clearButton = createClearAction(tracker);
    resetButton = createResetAction(tracker);

    tracker.addListener(new RefreshCallback2(this, tracker));
    tracker.setEnabled(true);

    refresh();
  }

  @Override
  public JComponent getComponent() {
    final FormBuilder form = new FormBuilder();

    // Column indices: 0 label, 1 label gap, 2 filler, 3 gap, 4 button, 5 button gap, 6 button, 7
    // button gap, 8 button; rows: 0 filling table, 1 gap, 2 editor and buttons, 3 gap, 4 message.
    form.addColumn();

    form.fixedColumnAtLabelGap();

    form.addFillColumn();

    form.addGapColumn();
    form.addColumn();
    form.fixedColumnAtButtonGap();
    form.addColumn();
    form.fixedColumnAtButtonGap();
    form.addColumn();
    form.addFillRow();
    form.addGapRow();
    form.addRow();

    form.addGapRow();
    form.addRow();

    // The table spans row 0 over nine columns, with the editor, buttons and message in rows 2
    // and 4 below it.
    form.addField(RowHeaderTable.create(list.getList()), 0, 0, 1, 9);
    form.addField(acceleratorField, 2, 0);
    form.addField(ButtonFactory.createButton(assignButton), 2, 4);
    form.addField(ButtonFactory.createButton(clearButton), 2, 6);
    form.addField(ButtonFactory.createButton(resetButton), 2, 8);
    // The message starts under the filler column and spans the seven columns up to the last
    // button.
    form.addField(messageLabel, 4, 2, 1, 7);

    return form.getContainer();
  }

  @Override
  public String getName() {
    return "Accelerators";
  }

  /**
   * Pushes every binding's keystroke, including null ones, to its command for that binding's
   * handler; until this runs, assigned or cleared accelerators exist only in the list.
   */
  public void applyChanges() {
    final Iterator i = list.getNodes().iterator();

    while (i.hasNext()) {
      final KeyBinding binding = (KeyBinding) i.next();
      binding.getCommand().setKeyStroke(binding.getHandler(), binding.getKeyStroke());
    }
  }

  /**
   * Gathers entries across all scopes into one list and replaces the table's items with a single
   * setItems call; EntryCollector3 gets each scope's formatter, map and menu group to add that
   * scope's entries.
   */
  public void load(final AcceleratorSet source) {
    final ArrayList entries = new ArrayList();

    final Iterator scopes = source.getScopes().iterator();

    while (scopes.hasNext()) {
      final KeyStrokeMap scope = (KeyStrokeMap) scopes.next();
      final MenuGroup menuGroup = source.getMenuGroup(scope);
      final ItemFormatter2 formatter = source.getFormatter(scope);
      final Map map = source.getMap(scope);

      menuGroup.addAllTo(new EntryCollector3(this, formatter, entries, scope, menuGroup, map));
    }

    list.setItems(entries);
  }

  /**
   * With no keystroke in the field the message is cleared; otherwise it names the first clash
   * found for the selected items, or is cleared when there is none.
   */
  void updateMessage(final AcceleratorTracker tracker) {
    final KeyStroke stroke = acceleratorField.getKeyStroke();

    if (stroke == null) {
      messageLabel.setText(null);
      return;
    }

    final List conflicts = findConflicts(tracker.getSelectedItems(), stroke);
    messageLabel.setText(buildConflictMessage(conflicts));
  }

  /**
   * Returns null for an empty list so the label clears; otherwise names only the first conflict,
   * e.g. conflicts [A, B] give "This accelerator is already used for A and other menu items."
   */
  private String buildConflictMessage(final List list) {
    if (list.isEmpty()) {
      return null;
    }

    final StringBuilder builder = new StringBuilder();
    builder.append("This accelerator is already used for ");
    builder.append(((KeyBinding) list.get(0)).getName());

    if (list.size() > 1) {
      builder.append(" and other menu items");
    }

    builder.append(".");

    return builder.toString();
  }

  /**
   * For each binding in the set, adds the first other binding of the same command that already has
   * the stroke; a binding with no such match adds nothing.
   */
  private List findConflicts(final Set set, final KeyStroke stroke) {
    final List list = new ArrayList();

    final Iterator items = set.iterator();

    while (items.hasNext()) {
      final KeyBinding binding = (KeyBinding) items.next();

      // this.list is the table's list, not the result list declared above.
      final KeyBinding other = findOtherWith(stroke, binding, this.list.getNodes());

      if (other != null) {
        list.add(other);
      }
    }

    return list;
  }

  /**
   * A stroke is shown only when the selection is non-empty and no two selected bindings share a
   * command; e.g. two rows of different commands, both Ctrl+S, show Ctrl+S, while rows whose
   * strokes differ show an empty but textual field.
   */
  final void refresh() {
    final List selected = TableSelections.selectedObjects(list.getList());

    if (hasUniqueActions(selected)) {
      acceleratorField.setKeyStroke(commonStroke(selected));
      acceleratorField.setTextual(true);
    }
    else {
      acceleratorField.setKeyStroke((KeyStroke) null);
      acceleratorField.setTextual(false);
    }
  }

  /**
   * Each of the three factories names its action and registers it with the tracker before
   * returning it.
   */
  private TimedAction2 createAssignAction(final AcceleratorTracker tracker) {
    final EnabledOnSelectionAction action = new SetFlagAction(this, tracker);

    action.setName("Assign");
    tracker.addAction(action);

    return action;
  }

  private TimedAction2 createClearAction(final TableSelectionTracker tracker) {
    final ActionBase action = new ClearSelectionAction(this, tracker);

    action.setName("Clear");
    tracker.addAction(action);

    return action;
  }

  private TimedAction2 createResetAction(final TableSelectionTracker tracker) {
    final ActionBase action = new ResetKeyStrokeAction(this, tracker);

    action.setName("Reset");
    tracker.addAction(action);

    return action;
  }

  /**
   * Gives the field's stroke to every binding in the set after settling clashes through a dialog;
   * the field must hold a non-null stroke.
   */
  void assignAccelerator(final Set set) {
    final KeyStroke stroke = acceleratorField.getKeyStroke();

    Preconditions.checkNotNull(stroke);

    final List conflicts = findConflicts(set, stroke);

    if (conflicts.size() > 0) {
      final String message = buildConflictMessage(conflicts);

      final int choice =
        DialogHelper.showChoiceDialog(
          getName(),
          "Other menu items have this accelerator assigned. Should their accelerator be cleared?",
          message,
          "Clear Others",
          "Keep Others",
          false,
          owner
        );

      // 8 clears the conflicting accelerators, 4 keeps them, anything else cancels
      if (choice == 8) {
        // The conflicting bindings lose their stroke before the selected ones receive the new one.
        final Iterator i = conflicts.iterator();

        while (i.hasNext()) {
          final KeyBinding binding = (KeyBinding) i.next();
          binding.setKeyStroke(null);
        }
      }
      else if (choice != 4) {
        return;
      }
    }

    final Iterator i = set.iterator();

    while (i.hasNext()) {
      final KeyBinding binding = (KeyBinding) i.next();
      binding.setKeyStroke(stroke);
    }

    // Redraws the table so the changed bindings show; nothing reaches the commands until
    // applyChanges.
    list.refresh();
  }

  /**
   * A clash is another binding object of the very same command, compared by identity, whose stroke
   * equals the given one; stroke must be non-null because equals is called on it. Returns the
   * first match in iteration order, or null.
   */
  private KeyBinding findOtherWith(
    final KeyStroke stroke,
    final KeyBinding binding,
    final Iterable iterable
  ) {
    final Iterator i = iterable.iterator();

    while (i.hasNext()) {
      final KeyBinding other = (KeyBinding) i.next();

      if (
        ((other != binding) && (other.getCommand() == binding.getCommand())) &&
        stroke.equals(other.getKeyStroke())
      ) {
        return other;
      }
    }

    return null;
  }

  /**
   * Returns the stroke shared by every binding, or null when the list is empty, when strokes
   * differ, or when the shared stroke is null; e.g. [Ctrl+S, Ctrl+S] gives Ctrl+S, [Ctrl+S,
   * Ctrl+O] gives null.
   */
  private KeyStroke commonStroke(final List list) {
    KeyStroke stroke = null;
    // Becomes true once the first binding's stroke has been taken as the reference for the rest.
    boolean first = false;

    final Iterator i = list.iterator();

    while (i.hasNext()) {
      final KeyBinding binding = (KeyBinding) i.next();

      if (!first) {
        stroke = binding.getKeyStroke();
        first = true;
      }
      else if (!Comparisons.equal(binding.getKeyStroke(), stroke)) {
        return null;
      }
    }

    return stroke;
  }

  /**
   * False for an empty collection or as soon as a command repeats; HashSet compares commands by
   * equals and hashCode.
   */
  static boolean hasUniqueActions(final Collection collection) {
    if (collection.isEmpty()) {
      return false;
    }

    final Set set = new HashSet();
    final Iterator i = collection.iterator();

    while (i.hasNext()) {
      final KeyBinding binding = (KeyBinding) i.next();

      if (!set.add(binding.getCommand())) {
        return false;
      }
    }

    return true;
  }
}
