package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Table model whose columns are the ColumnDefinitions a subclass lists in getItems() and whose
 * rows are the loaded objects; each column renders and compares the whole row object.
 */
public abstract class ItemTableModel extends RowCountTableModel {

  private List rows = new ArrayList();
  private boolean enabledRows;

  protected ItemTableModel() {
  }

  /**
   * @return the column names, in column order
   */
  protected abstract String[] getColumnNames();

  /**
   * @return the column definitions, in column order
   */
  public abstract List getItems();

  public abstract boolean isEnabled(int row);

  /**
   * Builds the columns from the subclass's column names.
   */
  protected final void populate() {
    refreshColumns();
  }

  public final void setEnabledRows(boolean enabledRows) {
    this.enabledRows = enabledRows;
  }

  public final boolean isEnabledRows() {
    return enabledRows;
  }

  @Override
  protected final String[] buildColumnNames() {
    return getColumnNames();
  }

  @Override
  public void loadRows(List rows) {
    // The rows are copied, so later changes to the caller's list do not reach the model.
    this.rows = new ArrayList(rows);
    refresh();
  }

  /**
   * @return the loaded rows, read-only
   */
  public final List getNodes() {
    // A read-only view of the current rows. After loadRows it still shows the old list, because
    // loadRows replaces the list.
    return Collections.unmodifiableList(rows);
  }

  /**
   * Loads the given rows, as {@link #loadRows} does.
   */
  public final void setItems(List rows) {
    loadRows(rows);
  }

  /**
   * @return the table that shows this model, null before one is created
   */
  public final AutoScrollTable getList() {
    // Same value as getComponent; both return the render context.
    return getRenderContext();
  }

  /**
   * @return the table that shows this model, as {@link #getList}
   */
  public final AutoScrollTable getComponent() {
    return getRenderContext();
  }

  @Override
  public int countDataRows() {
    return rows.size();
  }

  @Override
  public Object getRow(int row) {
    // No bounds guard: an index outside the loaded rows throws.
    return rows.get(row);
  }

  @Override
  public Object getValueAt(int row, int column) {
    // The columns format the whole row object themselves.
    return getRow(row);
  }

  @Override
  protected TableCellRenderer createRenderer(int rowIndex, int column) {
    return column(column).getRenderer();
  }

  /** A column that edits its cells hands out the editor; the other cells are not edited. */
  @Override
  protected TableCellEditor createEditor(int row, int column) {
    final ColumnDefinition definition = column(column);
    // Only ColumnBase columns can hand out an editor. A null result leaves the cell read-only.
    return definition instanceof ColumnBase ? ((ColumnBase) definition).createEditor() : null;
  }

  /** Compares two rows by the given column. */
  @Override
  public int getColumnWidth(int row, int otherRow, int column, boolean reverse) {
    // The whole row objects are compared; reverse is passed on for descending order.
    return column(column).compare(getRow(row), getRow(otherRow), reverse);
  }

  private ColumnDefinition column(int index) {
    // The definitions are looked up in getItems() on every call, so the subclass's list must keep
    // the column order.
    return (ColumnDefinition) getItems().get(index);
  }
}
