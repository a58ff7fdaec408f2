/*
 * Adds type-ahead search to an AutoScrollTable: starting after the selected row it steps through
 * the rows, wrapping at the ends, until the RowMatcher accepts a row for the typed text, then
 * selects that row and scrolls it into view. A SearchModelListener is also attached to the table
 * model.
 */
package calmelio;

import java.awt.Rectangle;

public final class TableSearch extends TypeAheadSupport
{
  public static void install(final AutoScrollTable table, final RowMatcher matcher)
  {
    // The instance is not returned; it stays reachable through the model listener its constructor
    // registers.
    new TableSearch(table, matcher);
  }

  private final AutoScrollTable table;
  private final RowMatcher matcher;

  private TableSearch(final AutoScrollTable table, final RowMatcher matcher)
  {
    super(table);
    this.table = Preconditions.checkNotNull(table);
    this.matcher = Preconditions.checkNotNull(matcher);

    table.getModel().addTableModelListener(new SearchModelListener(this));
  }

  @Override
  protected int getSelectedRow()
  {
    // With no selection the table reports -1, which is clamped to row 0.
    return Math.max(table.getSelectedRow(), 0);
  }

  @Override
  protected void selectRow(int row)
  {
    table.getSelectionModel().setSelectionInterval(row, row);
    final Rectangle rect = table.getCellRect(row, 0, true);
    // Growing the cell rectangle by 10 pixels on each side keeps some neighbouring rows visible
    // after scrolling.
    rect.grow(10, 10);
    table.scrollRectToVisible(rect);
  }

  @Override
  protected int findMatch(String text, int row, final int increment)
  {
    final PatternMatcher2 fileNameMatcher = matcher.createMatcher(text);
    final int rowCount = matcher.getRowCount();

    // The search starts one step past the current row, so that row is tested last; with 5 rows,
    // row 4 and increment 1, it tests 0, 1, 2, 3, then 4.
    row = wrapIndex(row + increment, rowCount);
    for (int i = 0; i < rowCount; ++i)
    {
      if (matcher.matchesRow(fileNameMatcher, row))
        return row;
      row = wrapIndex(row + increment, rowCount);
    }
    // Returns -1 when no row matches, including on an empty table, where the loop never runs.
    return -1;
  }

  /**
   * Wraps by one step only: below 0 becomes the last row and rowCount or more becomes 0, not a
   * modulo.
   */
  private int wrapIndex(int index, final int rowCount)
  {
    if (index < 0)
      index = rowCount - 1;
    else if (index >= rowCount)
      index = 0;
    return index;
  }
}
