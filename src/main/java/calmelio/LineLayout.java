/*
 * Maps between pixel positions and the lines of an editor's document, with every line as tall as
 * the editor font's height. Vertical positions are line index times that height; horizontal ones
 * come from the tab-aware width of the line's text. Font metrics and document root are captured at
 * construction, so later changes to either are not seen.
 */
package calmelio;

import java.awt.FontMetrics;

public final class LineLayout {
  private final TextBlockRoot fontSource;
  private final FontMetrics fontMetrics;
  private final TabStopView viewport;

  public LineLayout(final CodeEditor editor, final TabStopView view) {
    viewport = view;
    fontSource = editor.getSourceDocument().getRoot();
    fontMetrics = editor.getFontMetrics(editor.getFont());
  }

  public DocumentElement elementAt(int y) {
    final int line = y / fontMetrics.getHeight();
    return fontSource.getLineAt(line);
  }

  public int lineTop(int line) {
    return line * fontMetrics.getHeight();
  }

  public int topOf(DocumentElement line) {
    return lineTop(fontSource.indexOfLine(line));
  }

  public int lineBottom(int line) {
    return (line + 1) * fontMetrics.getHeight() - 1;
  }

  public int bottomOf(DocumentElement line) {
    return lineBottom(fontSource.indexOfLine(line));
  }

  public int topOf(DualSource range) {
    return bottomOf(range.getSecond());
  }

  public int bottomOf(DualSource range) {
    return topOf(range.getFirst());
  }

  public int topOf(IndexedItem pos, TextBlockRoot source) {
    final DualSource range = RangeUtil.rangeOf(pos.self(), source);
    if (range != null) {
      return bottomOf(range);
    }
    // When pos has no range in source, walks back through its container to the nearest earlier
    // item with one, or returns 0 if none has.
    IndexedItem prev = pos;
    while (true) {
      prev = pos.getContainer().previous(prev);
      if (prev == null) {
        return 0;
      }
      final DualSource linerange = RangeUtil.rangeOf(prev.self(), source);
      if (linerange != null) {
        return topOf(linerange);
      }
    }
  }

  public int bottomOf(IndexedItem pos, TextBlockRoot source) {
    final DualSource range = RangeUtil.rangeOf(pos.self(), source);
    if (range != null) {
      return topOf(range);
    }
    IndexedItem next = pos;
    while (true) {
      next = pos.getContainer().next(next);
      if (next == null) {
        // With no later item that has a range, falls back to the backward search of topOf.
        return topOf(pos, source);
      }
      final DualSource linerange = RangeUtil.rangeOf(next.self(), source);
      if (linerange != null) {
        return bottomOf(linerange);
      }
    }
  }

  public int startOf(DocumentElement source, int offset) {
    return viewport.getTabRenderer().measureWidth(source.getText(), offset);
  }

  public int endOf(DocumentElement source, int offset) {
    // The width up to the next character, minus one, is the last pixel of the character at offset.
    return viewport.getTabRenderer().measureWidth(source.getText(), offset + 1) - 1;
  }
}
