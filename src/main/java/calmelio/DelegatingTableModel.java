/*
 * Table model that forwards columns, rows, cell values, editing and renderers to a wrapped model,
 * and listens to that model so the subclass decides how its change events are handled. Column and
 * row-count methods are final, while getRow, getValueAt, isCellEditable and setValueAt stay
 * overridable for subclasses that change per-cell behaviour.
 */
package calmelio;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

public abstract class DelegatingTableModel extends RevisionTableModel implements TableModelListener
{
  private final RevisionTableModel delegate;

  protected DelegatingTableModel(final RevisionTableModel delegate)
  {
    Checks.checkNotNull(delegate);
    this.delegate = delegate;
    // Registered at construction, so the subclass's tableChanged receives the delegate's change
    // events from the start.
    delegate.addTableModelListener(this);
  }

  @Override
  protected TableCellRenderer createRenderer(final int column, final int viewIndex)
  {
    return delegate.createRenderer(column, viewIndex);
  }

  @Override
  public final int getColumnCount()
  {
    return delegate.getColumnCount();
  }

  @Override
  public final String getColumnName(final int column)
  {
    return delegate.getColumnName(column);
  }

  @Override
  public final boolean isRowSelectable(final int row)
  {
    return delegate.isRowSelectable(row);
  }

  @Override
  protected final String[] buildColumnNames()
  {
    return delegate.buildColumnNames();
  }

  final RevisionTableModel getDelegate()
  {
    return delegate;
  }

  @Override
  public Object getRow(int row)
  {
    return delegate.getRow(row);
  }

  @Override
  public final int getRowCount()
  {
    return delegate.getRowCount();
  }

  @Override
  public Object getValueAt(int row, int column)
  {
    return delegate.getValueAt(row, column);
  }

  @Override
  public boolean isCellEditable(int row, int column)
  {
    return delegate.isCellEditable(row, column);
  }

  @Override
  public void setValueAt(Object value, int row, int column)
  {
    delegate.setValueAt(value, row, column);
  }
}
