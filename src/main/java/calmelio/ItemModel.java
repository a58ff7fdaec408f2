package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableCellRenderer;

/**
 * Table model over a {@link NotifyingList}: one row per list element, one column per
 * {@link ColumnDefinition}, which renders the whole row object. Changes to the list show at once.
 */
public final class ItemModel extends RevisionTableModel implements ListChangeHandler {

  /**
   * Columns are built here and not in the constructor, because refreshColumns reads the columns
   * list, which the constructor sets.
   */
  public static ItemModel create(List columns) {
    final ItemModel model = new ItemModel(columns);
    model.refreshColumns();
    return model;
  }

  private final List columns;
  private final List listeners = new ArrayList();
  private NotifyingList items = new NotifyingList();

  private ItemModel(List columns) {
    // The columns are copied, so later changes to the caller's list do not change the table.
    this.columns = new ArrayList(Checks.checkNotNull(columns));
    // The model listens to its own list, so every change runs listChanged.
    items.addListener(this);
  }

  @Override
  protected String[] buildColumnNames() {
    final String[] names = new String[columns.size()];
    for (int i = 0; i < names.length; i++) {
      names[i] = ((ColumnDefinition) columns.get(i)).getName();
    }
    return names;
  }

  @Override
  protected TableCellRenderer createRenderer(int rowIndex, int column) {
    return ((ColumnDefinition) columns.get(column)).getRenderer();
  }

  @Override
  public Object getRow(int row) {
    // A selection listener told of a change before the table can ask for a row that is gone: null.
    return row < items.size() ? items.get(row) : null;
  }

  @Override
  public int getRowCount() {
    return items.size();
  }

  @Override
  public Object getValueAt(int row, int column) {
    // Unlike getRow, this has no bounds guard; an index past the end throws.
    return items.get(row);
  }

  public RevisionTableModel getModel() {
    return this;
  }

  /**
   * @return the table showing this model, null before one is created for it
   */
  public AutoScrollTable getTable() {
    return getRenderContext();
  }

  /**
   * @return the live rows; changing them updates the table
   */
  public NotifyingList getItems() {
    return items;
  }

  /**
   * Shows the given list from now on; later changes to it update the table.
   */
  public void setItems(NotifyingList items) {
    // The check runs before the old list is dropped, so a null argument leaves the model as it
    // was.
    Checks.checkNotNull(items);
    // The old list is unhooked first; otherwise its changes would keep refreshing this table.
    this.items.removeListener(this);
    this.items = items;
    items.addListener(this);
    // The table and the listeners are told at once, because every row may have changed.
    listChanged();
  }

  /**
   * @return the largest preferred height of the columns, 0 without columns
   */
  public int maxHeight() {
    int height = 0;
    for (Iterator it = columns.iterator(); it.hasNext();) {
      height = Math.max(height, ((ColumnDefinition) it.next()).measureHeight());
    }
    return height;
  }

  /**
   * The listener is told after every change of the rows.
   */
  public void addListener(ListChangeHandler listener) {
    listeners.add(Checks.checkNotNull(listener));
  }

  @Override
  public void listChanged() {
    // The table is updated before the listeners run, so they see the new rows.
    fireTableDataChanged();
    for (Iterator it = listeners.iterator(); it.hasNext();) {
      ((ListChangeHandler) it.next()).listChanged();
    }
  }
}
