/*
 * Thin marker strip beside an editor's scroll area that colours one pixel row of the bar per
 * position on the scrollbar track, by the status of the line drawn there. Each paint recomputes
 * the track bounds, fills the parallel rows, colors and borderColors arrays, then draws them.
 * getRow reads the same arrays to map a bar row back to a document line. The bar registers with
 * the editor and repaints when stop is called.
 */
package calmelio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.lang.reflect.Method;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ScrollBarUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

public final class ScrollMarkerBar extends JComponent implements Stoppable {
  private final EditorViewport scrollHost;

  /**
   * Parallel arrays indexed by y pixel within the bar; a null color must have a null border color.
   * All three are null before the first paint and after clearMarkers.
   */
  private DocumentElement[] rows;
  private Color[] colors;
  private Color[] borderColors;

  public ScrollMarkerBar(final EditorViewport host) {
    Preconditions.checkNotNull(host);
    scrollHost = host;
    ClickSelectionListener.install(this);
    scrollHost.getEditor().addListener(this);
  }

  @Override
  public void stop() {
    repaint();
  }

  @Override
  public Dimension getPreferredSize() {
    // Fixed at 8 pixels wide; the minimum size equals this, so the bar is never squeezed narrower.
    return new Dimension(8, 50);
  }

  @Override
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  @Override
  protected void paintComponent(final Graphics g) {
    super.paintComponent(g);

    final CodeEditor editor = scrollHost.getEditor();

    // An empty document keeps whatever arrays the previous paint left and draws nothing.
    if (editor.getSourceDocument().getRoot().getLineCount() <= 0) {
      return;
    }

    final LineRange range = computeBounds(editor);
    computeMarkers(editor, range);
    paintMarkers(g);
  }

  public EditorViewport getHost() {
    return scrollHost;
  }

  /**
   * Null for an index outside the arrays, before any paint, after clearMarkers, or for a row no
   * line covered.
   */
  public DocumentElement getRow(final int i) {
    return (rows != null) && (i >= 0) && (i < rows.length) ? rows[i] : null;
  }

  public void clearMarkers() {
    rows = null;
    colors = null;
    borderColors = null;
  }

  private LineRange computeBounds(final CodeEditor editor) {
    final Rectangle rectangle = getTrackRectangle();

    final JScrollPane scrollPane = scrollHost.getScrollPane();
    final JScrollBar vScrollbar = scrollPane.getVerticalScrollBar();

    final int y;

    // y is the track's top in this bar's coordinates, measured from the scrollbar when shown and
    // otherwise from the host's origin.
    if (!vScrollbar.isVisible()) {
      y = SwingUtilities.convertPoint(scrollHost, 0, 0, this).y + rectangle.y;
    }
    else {
      y = SwingUtilities.convertPoint(vScrollbar, 0, 0, this).y + rectangle.y;
    }

    final int height = editor.getHeight();

    return new LineRange(y, rectangle.height, height);
  }

  private Rectangle getTrackRectangle() {
    final JScrollPane scrollPane = scrollHost.getScrollPane();
    final JScrollBar vScrollbar = scrollPane.getVerticalScrollBar();

    // With no visible scrollbar, or when the reflective call fails, the track is the whole view
    // height starting at 0.
    if (!vScrollbar.isVisible()) {
      return new Rectangle(0, 0, 0, scrollHost.getViewRect().height);
    }
    else {
      try {
        final ScrollBarUI ui = vScrollbar.getUI();

        // the track bounds are only reachable through the protected BasicScrollBarUI method
        final Method getTrackBounds =
          BasicScrollBarUI.class.getDeclaredMethod("getTrackBounds");

        getTrackBounds.setAccessible(true);
        return (Rectangle) getTrackBounds.invoke(ui);
      }
      catch (final Exception e) {
        return new Rectangle(0, 0, 0, scrollHost.getViewRect().height);
      }
    }
  }

  private void paintMarkers(final Graphics g) {
    final int width = getWidth();

    for (int i = 0; i < colors.length; i++) {
      final Color color = colors[i];
      final Color borderColor = borderColors[i];

      if (color == null) {
        Preconditions.checkTrue(borderColor == null);
      }
      else {
        // Each marker is two one-pixel lines: the border colour shifted one pixel down and right,
        // then the fill colour on top.
        g.setColor(borderColor);
        g.drawLine(1, i + 1, width - 1, i + 1);
        g.setColor(color);
        g.drawLine(0, i, width - 2, i);
      }
    }
  }

  private void computeMarkers(final CodeEditor editor, final LineRange range) {
    final LineLayout highlighter = editor.createHighlighter();
    final FileStatusFactory statusFactory = editor.getSourceDocument().getContent().getDisplay();

    // The arrays are sized to the range's start plus its count, so rows above the start stay
    // empty.
    final int size = range.getStart() + range.getCount();
    rows = new DocumentElement[size];
    colors = new Color[size];
    borderColors = new Color[size];

    final TextBlockRoot root = editor.getSourceDocument().getRoot();
    final List list = root.getLines(0, root.getLineCount() - 1);

    for (int index = 0; index < list.size(); index++) {
      final DocumentElement line = (DocumentElement) list.get(index);
      final int start = highlighter.lineTop(index);
      final int end = highlighter.lineBottom(index);

      // indexAt maps the line's top and bottom to bar rows; a line tall enough to reach several
      // rows fills every row between them.
      final int startRow = range.indexAt(start);
      final int endRow = range.indexAt(end);

      // A line starts or ends a group when it is first or last, or when its neighbour has a
      // different owner object.
      final boolean startGroup =
        (index == 0) ||
        (((DocumentElement) list.get(index - 1)).getOwner() != line.getOwner());

      final boolean endGroup =
        (index == list.size() - 1) ||
        (((DocumentElement) list.get(index + 1)).getOwner() != line.getOwner());

      final LineDecoration lineStyle = statusFactory.getStatus(line);
      final LineDecoration startStyle = statusFactory.getRecursiveStatus(line, startGroup);
      final LineDecoration endStyle = statusFactory.getCheckedStatus(line, endGroup);

      // The plain style is applied to every row first; the group start and end styles then
      // overwrite the first and last rows, and when both land on one row the end style wins.
      for (int row = startRow; row <= endRow; row++) {
        rows[row] = line;

        if (lineStyle != null) {
          colors[row] = lineStyle.getBackground();
          borderColors[row] = lineStyle.getLineColor();
        }
      }

      if (startStyle != null) {
        colors[startRow] = startStyle.getBackground();
        borderColors[startRow] = startStyle.getLineColor();
      }

      if (endStyle != null) {
        colors[endRow] = endStyle.getBackground();
        borderColors[endRow] = endStyle.getLineColor();
      }
    }
  }
}
