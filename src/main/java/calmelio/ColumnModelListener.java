/*
 * Table column-model listener that asks its owner to recompute the visible columns whenever a
 * column is added, moved or removed.
 */
package calmelio;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

class ColumnModelListener implements TableColumnModelListener
{
  ColumnModelListener(ColumnSelectionModel menu)
  {
    owner = menu;
  }

  public void columnAdded(TableColumnModelEvent e)
  {
    owner.refreshVisibleColumns();
  }

  /**
   * Margin and selection changes do not alter which columns exist or their order, so they are
   * ignored.
   */
  public void columnMarginChanged(ChangeEvent e)
  {
  }

  public void columnMoved(TableColumnModelEvent e)
  {
    owner.refreshVisibleColumns();   
  }

  public void columnRemoved(TableColumnModelEvent e)
  {
    owner.refreshVisibleColumns();
  }

  public void columnSelectionChanged(ListSelectionEvent e)
  {
  }

  final ColumnSelectionModel owner;
}
