/*
 * Paints one filled rectangle in a settable color for each paint call and nothing for
 * paintExtended. Until setColor gives a color, or after it is set to null, paint draws nothing.
 */
package calmelio;

import java.awt.Color;
import java.awt.Graphics;

public final class SelectionHighlight implements GraphicsPainter
{
  private Color color;

  /* ----- Painter ----- */

  @Override
  public void paint( Graphics g, int firstCol, int firstRow, int firstColOffset, int firstColWidth, int cols, int rows )
  {
    if( color == null )
      return;

    //compute vars
    final int y = firstRow;
    final int x = firstCol;
    // The width covers all the columns at the first column's width, plus one pixel: 3 columns of
    // 10 give 31.
    final int width = cols * firstColWidth + 1;
    final int height = rows;

    g.setColor( color );
    g.fillRect( x, y, width, height );
  }

  @Override
  public void paintExtended( Graphics g, int first_row, int first_col, int last_row, int last_col, int first_col_left, int cellWidth, int last_col_progress_left,
                             int last_col_width_left )
  {
    // empty
  }

  /* ----- tools ----- */

  public void setColor( Color color )
  {
    this.color = color;
  }
}
