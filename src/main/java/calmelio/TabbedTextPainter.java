package calmelio;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.text.Segment;
import javax.swing.text.TabExpander;

/**
 * Paints one line of text with fixed-width character cells, expanding tabs, drawing whitespace
 * markers and recording where the selection starts and ends within the current range.
 */
final class TabbedTextPainter {
	/**
	 * Paints white space markers. Only set if markers should be painted.
	 */
	private final TabMarker whitespacePainter;
	/**
	 * Logic for horizontal tabulation.
	 */
	private final TabExpander tabExpander;

	/**
	 * the line height
	 */
	private final int height;
	/**
	 * the line descent.
	 */
	private final int descent;
	/**
	 * the character width.
	 */
	private final int charWidth;
	/**
	 * the x position where the line starts
	 */
	private int x;

	/**
	 * Horizontal bounds of the selection.
	 */
	private int selectionStart;
	private int selectionEnd;

	/**
	 * indices of the selection bounds relative to the range start,
	 * -1 as long as they were not found.
	 */
	private int markStart;
	private int markEnd;

	private int rangeStart;
	private int rangeEnd;

	/**
	 * Takes the line metrics from the font and creates the white space
	 * marker painter if a marker color is given.
	 */
	public TabbedTextPainter(FontMetrics metrics, TabExpander tabExpander, Color render) {
		Preconditions.checkNotNull(metrics);
		Preconditions.checkNotNull(tabExpander);

		this.tabExpander = tabExpander;
		this.whitespacePainter = (render != null) ? new TabMarker(render) : null;

		this.descent = metrics.getDescent();
		this.height = metrics.getHeight();
		this.charWidth = metrics.charWidth('m');
	}

	public int getX() {
		return x;
	}

	/**
	 * @return The x position reached after the first i characters of the text, starting at x position <code>x</code>.
	 */
	public int measureWidth(String text, int i) {
		// Tab stops are asked for relative to the line start x, so the column offset col - x is
		// passed and subtracted again to get the tab's width.
		int col = x;

		for (int index = 0; index < i; index++) {
			if (text.charAt(index) == '\t')
				col += ((int)tabExpander.nextTabStop((col - x), 0))
							 - ((col - x));
			else {
				col += charWidth;
			}
		}
		return col;
	}

	/**
	 * @param _start The offset of this segment as seen by the whole renderer.
	 * @return The x position where the text painting finished
	 */
	public int paint(Segment segment, int x, int y, Graphics dest, int _start, Color textColor, GraphicsPainter markerPainter) {

		final char[] text = segment.array;
		final int offset = segment.offset;
		final int count = segment.count;
		final int endOffset = offset + count;

		Rectangle rect = dest.getClipBounds();
		final int pos_start = rect.x;
		final int pos_end = rect.x + rect.width;

		/**
		 * special case: empty line
		 */
		if ((count == 1) && ((text[offset] == '\n') || (text[offset] == '\r'))) {
			if ( (offset == 0)
				|| (text[offset-1] == '\n') || (text[offset-1] == '\r') ) {
				markerPainter.paint(dest, x, y-this.height+this.descent, 0, 0, 1, this.height );
				paintEndMarker(dest, x, y, pos_start, pos_end);
				return 0;
			}
		}

		int n = x;
		/**
		 * number of pending characters which are not painted yet
		 */
		int len = 0;
		/**
		 * start position of the pending characters
		 */
		int start = offset;

		/**
		 * translate to an index relative to the range start
		 */
		_start -= rangeStart;
		// The segment's offset has to lie inside the range set by setRange, otherwise the mark
		// indices would be negative.
		Preconditions.checkTrue(_start >= 0);

		int pos = offset;

		// Plain characters are collected in start..len and drawn in one run, and the run is
		// flushed before any tab or marked space so that x stays exact.
		while (pos < endOffset) {
			switch (text[pos]) {

				case '\n':
				case '\r':
					break;

				case '\t':
					if (len > 0) {
						paintChars(dest, text, start, len, x, y, markerPainter, textColor, pos_start, pos_end);
						x += len * this.charWidth;
					}
					// n tracks the logical x including unpainted pending chars, while x only
					// advances when a run is flushed.
					int d = paintTab(dest, x, y, pos, _start + rangeStart, markerPainter, pos_start, pos_end);
					x += d;
					n += d;
					updateMarks(n, d, _start);
					len = 0;
					start = pos + 1;
					break;

				case ' ':
					// paint only when white spaces are painted
					if (whitespacePainter != null) {
						if (len > 0) {
							paintChars(dest, text, start, len, x, y, markerPainter, textColor, pos_start, pos_end);
							x += len * this.charWidth;
						}
						paintChar(dest, x, y, pos, markerPainter, pos_start, pos_end);
						x += this.charWidth;
						n += this.charWidth;
						len = 0;
						start = pos + 1;
						updateMarks(n, this.charWidth, _start);
						break;
					}
					// otherwise a space is handled like any other character

				default:
					len++;
					n += this.charWidth;

					updateMarks(n, this.charWidth, _start);
					break;
			}
			pos++;
			_start++;
		}
		if (len > 0) {
			paintChars(dest, text, start, len, x, y, markerPainter, textColor, pos_start, pos_end);
			x += len * this.charWidth;
		}
		/**
		 * The end marker is only painted when this segment ends at the end of the range.
		 */
		if (_start + rangeStart == rangeEnd)
			paintEndMarker(dest, x, y, pos_start, pos_end);
		/*
		 *  if the line ends at or before the start of the selection,
		 *  the selection starts behind the last char of this line.
		 */
		if (x <= selectionStart)
			markStart = _start;
		return x;
	}

	public void setSelection(int start, int end) {
		Preconditions.checkTrue(start < end);

		selectionStart = start;
		selectionEnd = end;
	}

	public void setRange(int start, int end) {
		// setSelection must be called before setRange, since this checks the selection that is
		// already stored.
		Preconditions.checkTrue(selectionStart < selectionEnd);

		rangeStart = start;
		rangeEnd = end;
		markStart = -1;
		markEnd = -1;
	}

	public void paintSelection(Graphics graphics, int startX, GraphicsPainter markerPainter) {

		// Both marks at -1 mean the range never touched the selection, so nothing is painted.
		if (markStart < 0 && markEnd < 0)
			return;

		markerPainter.paintExtended(graphics, selectionStart, selectionEnd, startX,
				markStart, markEnd, this.charWidth, this.height, this.height-this.descent);
	}

	private void updateMarks(int n, int charWidth, int _start) {
		// The mark is the character whose cell [n - charWidth, n) contains the bound, for example
		// with width 8 and selectionStart 20 the cell ending at n = 24.
		if (n - charWidth <= selectionStart && n > selectionStart)
			markStart = _start;
		if (n - charWidth <= selectionEnd && n > selectionEnd)
			markEnd = _start;
	}

	public void setX(int x) {
		this.x = x;
	}

	/**
	 * Paint at max X column chars. Skip those which are not visible.
	 */
	private void paintChars(Graphics g, char[] text, int start,
			int len, int x, int y, GraphicsPainter markerPainter, Color dfltColor,
			int pos_start, int pos_end) {

		// skip chars which are not visible
		int skipped = Math.max(0, (pos_start - x) / this.charWidth);

		start += skipped;
		len -= skipped;
		x += skipped*this.charWidth;

		// Rounds up so that a partly visible last character is still drawn.
		len = Math.min(len, (pos_end -x + charWidth - 1) / this.charWidth);

		if (len < 0)
			return;

		markerPainter.paint(g, x, y-this.height+this.descent, start, len, this.charWidth, this.height);

		g.setColor(dfltColor);
		g.drawChars(text, start, len, x, y);
	}

	private int paintTab(Graphics g, int x, int y, int segmentStart, int _start, GraphicsPainter markerPainter, int pos_start, int pos_end) {
		// The tab's width is the distance to the next tab stop, measured from the line start
		// this.x.
		int d = (int) tabExpander.nextTabStop((x-this.x), _start)
	 			-  (x-this.x);
		if (x + d < pos_start || x >= pos_end)
			return d;

		markerPainter.paint(g, x, y-this.height+this.descent, segmentStart, 1, d, this.height);
		if (whitespacePainter != null) {
			// Moves y from the baseline to about the vertical middle of the line for the tab
			// arrow.
			y += this.descent - this.height/2 -2;
			whitespacePainter.paintTabMarker(g, x, y, d, 5, this.charWidth);
		}
		return d;
	}

	private void paintChar(Graphics g, int x, int y, int start, GraphicsPainter markerPainter, int pos_start, int pos_end) {
		if (x + charWidth < pos_start)
			return;
		if (x > pos_end)
			return;

		markerPainter.paint(g, x, y-this.height+this.descent, start, 1, this.charWidth, this.height);
		if (whitespacePainter != null)
			whitespacePainter.paintMarker(g, x, y);
	}


	private void paintEndMarker(Graphics g, int x, int y, int pos_start, int pos_end){
		if (x + charWidth < pos_start)
			return;
		if (x > pos_end)
			return;

		if (whitespacePainter != null)
			whitespacePainter.paintTrailing(g, x, y);
	}
}
