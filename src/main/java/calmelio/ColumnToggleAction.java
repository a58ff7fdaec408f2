/*
 * Menu action that hides and re-shows one table column. It remembers where the column stood as a
 * fraction of the column count, so the column returns to about the same relative place even if
 * other columns changed meanwhile.
 */
package calmelio;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final class ColumnToggleAction extends TimedAction2
{
  private final TableColumn column;
  /**
   * -1 means the column is shown; any value of 0 or more is the fraction saved when it was hidden.
   */
  private float savedPosition;

  final AutoScrollTable table;

  /* ----- constructor ----- */

  ColumnToggleAction( AutoScrollTable table, TableColumn column )
  {
    this.table = table;
    this.column = column;
    setName( (String) column.getHeaderValue() );
    setSelectable( true );
    setChecked( true );
    savedPosition = -1f;
  }

  /* ----- TimedAction2 ----- */

  @Override
  public void run3()
  {
    if( savedPosition < 0 )
      hideColumn();
    else
      showColumn();
  }

  void hideColumn()
  {
    TableColumnModel columnModel = table.getColumnModel();
    int viewIndex = columnModel.getColumnIndex( column.getHeaderValue() );
    // If the column is not found, savedPosition stays -1, so the next run tries to hide the column
    // again.
    if( viewIndex < 0 )
    {
      Preconditions.logError( "Column " + column.getHeaderValue() + " not found!" );
      return;
    }

    // Example: the column is at view index 2 of 5 columns, so 2 / 5 gives 0.4.
    savedPosition = (float) viewIndex / (float) columnModel.getColumnCount();
    columnModel.removeColumn( column );
  }

  private void showColumn()
  {
    TableColumnModel columnModel = table.getColumnModel();
    columnModel.addColumn( column );
    int columnCount = columnModel.getColumnCount();
    // Example: with 5 columns after the re-add, round(0.4 * 5) gives index 2; the min keeps the
    // result at most the last index.
    int newPosition = Math.min( Math.round( savedPosition * columnCount ), columnCount - 1 );
    savedPosition = -1;
    // addColumn appends at the end, so the column is moved from the last index to the computed
    // place.
    columnModel.moveColumn( columnCount - 1, newPosition );
  }
}
