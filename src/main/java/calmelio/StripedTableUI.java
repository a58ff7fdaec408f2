/*
 * Paints the viewport area that the table leaves uncovered, to its right and below it, with the
 * table background, and continues the alternating row stripes there. The focus listener repaints
 * the visible table on each focus change.
 */
package calmelio;

import java.awt.event.FocusEvent;
import javax.swing.table.TableCellEditor;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * Gives an UI for the table.
 */
public class StripedTableUI extends BasicTableUI implements ViewportPainter {
  public static ComponentUI createUI(JComponent component) {
    return new StripedTableUI();
  }
  
  @Override
  public void paint(Graphics graphics, JViewport viewport) {
    JTable table = (JTable)viewport.getView();
    
    // original size of the table
    Point tableLocation = table.getLocation();
    Dimension tableSize = table.getSize();
    Dimension viewportSize = viewport.getSize();

    int tableRightX = tableLocation.x + tableSize.width;
    int tableLowerY = tableLocation.y + tableSize.height;
    
    // Draws the very right and very bottom of the table background
    graphics.setColor(UIManager.getColor("Table.background"));
    
    // The right strip runs from the table's right edge to the viewport edge and down to the table
    // bottom, clipped to the viewport height; a table as wide as the viewport gives no fill.
    int rightWidth = viewportSize.width - tableRightX;
    int bottomHeight = Math.min(tableLowerY, viewportSize.height);
    
    if (rightWidth > 0 && bottomHeight > 0)
      fillRect(graphics, tableRightX, 0, rightWidth, bottomHeight);
    
    int bottomWidth = viewportSize.width;
    // Despite its name, bottomStart is the height of the gap between the table's lower edge and
    // the viewport bottom.
    int bottomStart = viewportSize.height - tableLowerY;
    
    if (bottomWidth > 0 && bottomStart > 0) {
      fillRect(graphics, 0, tableLowerY, bottomWidth, bottomStart);
    }
    
    int rowHeight = table.getRowHeight();
    // rowY is the first odd row whose top is at or below the viewport top, e.g. rowHeight 16 and
    // location.y -40: 40/16=2, /2=1, *2+1=3, so row 3 starts at 3*16-40=8.
    int rowY = (-tableLocation.y / rowHeight / 2) * 2 + 1;
    
    // stripe every second row
    graphics.setColor(UIManager.getColor("Table.backgroundStriped"));
    
    int rowShift = rowHeight * 2;
    // Each stripe stops short of the row's bottom by the vertical intercell spacing.
    int rasterHeight = rowHeight - table.getIntercellSpacing().height;
    int rowTop = rowY * rowHeight + tableLocation.y;
    
    // Stripes beside the table end at its lower edge; rowTop carries on from there, so the loop
    // below keeps the same two-row spacing across the full width.
    if (rightWidth > 0) {
      while (rowTop < tableLowerY) {
        fillRect(graphics, tableRightX, rowTop, rightWidth, rasterHeight);
        rowTop += rowShift;
      }
    }
    
    while (rowTop < viewportSize.height) {
      fillRect(graphics, 0, rowTop, bottomWidth, rasterHeight);
      rowTop += rowShift;
    }
  }

  @Override
  protected FocusListener createFocusListener() {
    return new TableEditorFocusListener(this);
  }
  
  final void repaintVisible() {
    table.repaint(table.getVisibleRect());
  }
  
  private void fillRect(Graphics graphics, int x, int y, int w, int h)
  {
    graphics.fillRect(x, y, w, h);
  }

  static class TableEditorFocusListener implements FocusListener {
  	final StripedTableUI owner;

  	TableEditorFocusListener(StripedTableUI owner) {
  		this.owner = owner;
  	}

  	@Override
  	public void focusGained(FocusEvent e) {
  		this.owner.repaintVisible();
  	}

  	@Override
  	public void focusLost(FocusEvent e) {
  		// Losing focus outside the table cancels any active cell edit and discards the uncommitted value.
  		TableCellEditor e2 = this.owner.table.getCellEditor();
  		Component opposite = e.getOppositeComponent();
  		// A null opposite component also counts as leaving the table, while focus moving to any
  		// component inside the table keeps the edit.
  		if (e2 != null && (opposite == null || !SwingUtilities.isDescendingFrom(opposite, this.owner.table))) {
  			e2.cancelCellEditing();
  		}
  		this.owner.repaintVisible();
  	}
  }
}
