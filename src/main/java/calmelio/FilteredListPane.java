/*
 * Couples a search field with a table. The field's text and the regex toggle go to a finder, the
 * matching rows are loaded into the table model, and the selected objects are pushed to registered
 * item listeners. A debouncer, several actions and a popup menu built from the current find
 * history all refer back to the pane. The updating flag suppresses selection notifications while
 * rows are reloaded, and one fireChanged follows. Refresh listeners are told when the history
 * changes or reload runs.
 */
package calmelio;

import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;

public final class FilteredListPane {

  public static FilteredListPane create(Finder dataSource, RowCountTableModel view, String initialText) {
    return create(dataSource, view, initialText, null);
  }

  public static FilteredListPane create(Finder dataSource, RowCountTableModel view, String initialText, ResultHandler menuContributor) {
    // Because the mode is set to multiple-interval here, toggleSelection takes the
    // refreshSelection path for panes built through create.
    view.getRenderContext().getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    return new FilteredListPane(dataSource, view, initialText, menuContributor);
  }

  public static KeyListener createKeyListener(AutoScrollTable table) {
    return new EnterKeyAdapter(table);
  }

  private final SelectionModel changeListeners = new SelectionModel();
  private final ResultHandler menuContributor;
  private final Finder dataSource;
  final SearchField textModel;
  private final RowCountTableModel view;
  private final ContextAction2 sortAction;
  private final RemoveTagAction filterAction;
  private final RegexToggleAction selectAction;
  final TimedTask debouncer;
  private final List listeners;
  private final TimedAction2 toggleAction;
  private boolean selectFirstRow;
  private FindHistory filter;
  private boolean enabled = true;
  private boolean updating;

  public FilteredListPane(Finder dataSource, RowCountTableModel view, String initialText, ResultHandler menuContributor) {
    // The constructor uses each of these at once, so a null data source, view, render context or
    // initial text is rejected up front.
    Preconditions.checkNotNull(dataSource);
    Preconditions.checkNotNull(view);
    Preconditions.checkNotNull(view.getRenderContext());
    Preconditions.checkNotNull(initialText);
    this.dataSource = dataSource;
    this.view = view;
    debouncer = new TimedAction(this, 200, true);
    listeners = new ArrayList();
    // createFilterModel reads the table through view, so view must already be assigned, as it is
    // above.
    textModel = createFilterModel(initialText);
    sortAction = new ContextAction2(this, textModel);
    filterAction = new RemoveTagAction(this, textModel);
    selectAction = new RegexToggleAction(this);
    this.menuContributor = menuContributor;
    // The actions it adds must exist first; filter is still null here, so only the regex toggle
    // and any contributed items appear.
    rebuildMenu();
    getTable().getSelectionModel().addListSelectionListener(new SelectionHandler(this));
    toggleAction = new ReloadAction(this);
  }

  public String getText() {
    return textModel.getText();
  }

  public void setText(String text) {
    textModel.setText(text);
  }

  public Object getValue() {
    return changeListeners.getItem();
  }

  public void setEnabled(boolean enabled) {
    // Returns early when the value is unchanged, so the field and the toggle action are left
    // alone.
    if (this.enabled == enabled) {
      return;
    }
    this.enabled = enabled;
    syncEnabled();
  }

  public void setColumns(int columns) {
    textModel.setColumns(columns);
  }

  public FindHistory getFilter() {
    return filter;
  }

  public JComponent getFieldComponent() {
    return textModel.getComponent();
  }

  public TimedAction2 getToggleAction() {
    return toggleAction;
  }

  public void setSelectFirstRow(boolean selectFirstRow) {
    this.selectFirstRow = selectFirstRow;
  }

  /**
   * Clearing the text and rebuilding the menu puts the new history's patterns into the popup;
   * refresh listeners are told afterwards.
   */
  public void setFilter(FindHistory filter) {
    this.filter = filter;
    textModel.setText("");
    rebuildMenu();
    notifyListeners();
  }

  public void addListener(ItemSourceListener listener) {
    changeListeners.addListener(listener);
  }

  /**
   * With text in the field, it is cleared and a debounced refresh is triggered; with null text the
   * list is refreshed at once through toggleSelection.
   */
  public void commitText() {
    textModel.focus();
    if (textModel.getText() != null) {
      textModel.setText(null);
      debouncer.trigger();
    } else {
      toggleSelection();
    }
  }

  /**
   * Picks the refresh path by the table's selection mode: single selection goes through
   * selectAllOrRestore, which also restores scrolling, and any other mode goes through
   * refreshSelection.
   */
  public void toggleSelection() {
    AutoScrollTable table = getTable();
    boolean singleSelected = table.getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION;
    if (singleSelected) {
      selectAllOrRestore(table);
    } else {
      refreshSelection(table);
    }
  }

  public JComponent getFieldView() {
    return textModel.createPanel();
  }

  void addRefreshListener(ObjectListener listener) {
    listeners.add(listener);
  }

  void reload() {
    rebuildMenu();
    notifyListeners();
  }

  /**
   * Reloads rows for the current text, then restores the view in this order: the old visible
   * rectangle if it still fits, else the previously selected object if it is still listed, else
   * the first row. updating stays true throughout, so clearing and setting the selection do not
   * each fire.
   */
  private void selectAllOrRestore(AutoScrollTable table) {
    Object selected = getValue();
    List list = computeList();
    updating = true;
    try {
      view.loadRows(list);
      Rectangle visibleRect = table.getVisibleRect();
      table.getSelectionModel().clearSelection();
      syncEnabled();
      // With no rows updating is reset and fireChanged reports the cleared selection.
      if (list.isEmpty()) {
        updating = false;
        fireChanged();
        return;
      }
      // The saved rectangle is reused only while its far corner lies within the table; for
      // example, one ending at y 400 is kept for a table 500 high but not for one 300 high.
      if (visibleRect != null && table.getSize().width >= visibleRect.getMaxX() && table.getSize().height >= visibleRect.getMaxY()) {
        table.scrollRectToVisible(visibleRect);
      } else if (selected != null && list.contains(selected)) {
        TableSelections.selectAndReveal(table, selected);
      } else {
        table.getSelectionModel().setSelectionInterval(0, 0);
        Rectangle cellRect = table.getCellRect(0, 0, true);
        // Grows the first cell 30 pixels above and below so that some room around it scrolls into
        // view.
        cellRect.grow(0, 30);
        table.scrollRectToVisible(cellRect);
      }
    } finally {
      updating = false;
    }
    fireChanged();
  }

  /**
   * Reloads without touching selection or scroll. After reporting, it selects the first row only
   * when selectFirstRow is set, the list is non-empty and nothing is selected.
   */
  private void refreshSelection(AutoScrollTable table) {
    List list = computeList();
    updating = true;
    try {
      view.loadRows(list);
      syncEnabled();
    } finally {
      updating = false;
    }
    fireChanged();
    boolean selectFirst = selectFirstRow && list.size() > 0 && table.getSelectedRowCount() == 0;
    if (selectFirst) {
      table.getSelectionModel().setSelectionInterval(0, 0);
    }
  }

  /**
   * The finder receives the raw field text, which may be null after commitText, together with the
   * regex toggle's checked state.
   */
  private List computeList() {
    String text = textModel.getText();
    boolean regexEnabled = selectAction.isChecked();
    return dataSource.find(text, regexEnabled);
  }

  private void syncEnabled() {
    textModel.setEnabled(enabled);
    toggleAction.setEnabled(enabled);
  }

  private AutoScrollTable getTable() {
    return view.getRenderContext();
  }

  /**
   * Skipped while updating, so row loading and the selection changes made during a refresh do not
   * publish partial selections.
   */
  final void fireChanged() {
    if (updating) {
      return;
    }
    changeListeners.setItems(TableSelections.selectedObjects(getTable()));
  }

  private SearchField createFilterModel(String text) {
    SearchField field = new SearchField(text);
    field.setChangeListener(new ChangeHandler2(this));
    field.addKeyListener(createKeyListener(getTable()));
    return field;
  }

  final void notifyListeners() {
    for (ObjectListener listener : (List<ObjectListener>)listeners) {
      listener.onObject(this);
    }
  }

  /**
   * Each call starts a fresh builder holding one entry per history pattern, then the regex toggle,
   * then the two history actions, which appear only when a history is set.
   */
  private void rebuildMenu() {
    MenuBuilder menu = new MenuBuilder("", false);
    if (filter != null) {
      for (String pattern : (List<String>)filter.getPatterns()) {
        menu.add(new NamedTask(this, pattern));
      }
    }
    menu.addSeparator();
    menu.add(selectAction);
    if (filter != null) {
      menu.addSeparator();
      menu.add(sortAction);
      menu.add(filterAction);
    }

    // The contributor gets the builder before the popup is set from it.
    if (menuContributor != null) {
      menuContributor.handle(menu);
    }
    textModel.setPopupMenu(menu.build().getPopupMenu());
  }
}
