/*
 * Collects clickable markers and painted regions for the gutter between two diff editors, and maps
 * container coordinates onto each editor's scrolled text. reset clears everything before a new
 * layout is recorded. Markers and regions added after that are hit-tested by mouseClicked and
 * drawn by paintOverlay, and both methods recompute the same per-editor vertical offsets on every
 * call.
 */
package calmelio;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public final class DiffMouseHandler extends MouseAdapter {
  private final List clickHandlers = new ArrayList();
  private final List renderers = new ArrayList();

  private final EditorViewport leftView, rightView;
  private final JPanel container;

  private int maxLabelX;
  private int minX;
  private int rowCount;

  public DiffMouseHandler(EditorViewport leftView, EditorViewport rightView, JPanel container) {
    this.leftView = leftView;
    this.rightView = rightView;
    this.container = container;
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    int x = e.getX();
    int y = e.getY();
    // Offset equals the editor's top in the container plus its top inset minus its scroll
    // position. For example, a view at y 40 with inset 2 scrolled by 100 gives -58.
    int leftOffset = SwingUtilities.convertPoint(leftView, 0, 0, container).y +
         leftView.getEditor().getInsets().top - leftView.getViewRect().y;
    int rightOffset = SwingUtilities.convertPoint(rightView, 0, 0, container).y +
         rightView.getEditor().getInsets().top - rightView.getViewRect().y;
    for (Iterator iter = clickHandlers.iterator(); iter.hasNext();) {
      ColumnButton handler = (ColumnButton) iter.next();
      // The first matching handler consumes the click; later overlapping markers are not tried.
      if (handler.contains(x, y, leftOffset, rightOffset)) {
        handler.onMouse(e);
        break;
      }
    }
  }

  /**
   * Clears all markers and regions and sets the row count.
   */
  public void reset(int rowCount) {
    this.rowCount = rowCount;
    clickHandlers.clear();
    renderers.clear();
    maxLabelX = 0;
    // minX starts at rowCount so that the first right marker lowers it, while maxLabelX starts at
    // 0 for left markers to raise it.
    minX = rowCount;
  }

  /**
   * Adds a click handler on the left side.
   */
  public void addLeftMarker(int y, int width, int labelWidth, TimedAction2 handler) {
    clickHandlers.add(new ColumnButton(y, width, labelWidth, handler, true));
    // Tracks the largest y + 12 over all left markers; this value is passed to every region when
    // painting.
    maxLabelX = Math.max(maxLabelX , y + 12);
  }

  /**
   * Adds a click handler on the right side.
   */
  public void addRightMarker(int y, int width, int labelWidth, TimedAction2 handler) {
    clickHandlers.add(new ColumnButton(y, width, labelWidth, handler, false));
    minX = Math.min(minX , y);
  }

  public void addRegion(int xMin, int xMax, int yMin, int yMax, LineDecoration renderer) {
    renderers.add(new PolygonDrawer(xMin, xMax, yMin, yMax, renderer));
  }

  public void paintOverlay(Graphics g) {
    int leftOffset = SwingUtilities.convertPoint(leftView, 0, 0, container).y +
         leftView.getEditor().getInsets().top - leftView.getViewRect().y;
    int rightOffset = SwingUtilities.convertPoint(rightView, 0, 0, container).y +
         rightView.getEditor().getInsets().top - rightView.getViewRect().y;
    // Regions are painted first, so markers are drawn on top of them.
    for (Iterator iter = renderers.iterator(); iter.hasNext();) {
      PolygonDrawer region = (PolygonDrawer) iter.next();
      region.paint(g, maxLabelX, minX, rowCount, leftOffset, rightOffset);
    }
    for (Iterator iter = clickHandlers.iterator(); iter.hasNext();) {
      ColumnButton handler = (ColumnButton) iter.next();
      handler.paint(g, leftOffset, rightOffset);
    }
  }
}
