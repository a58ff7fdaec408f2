/*
 * Paints one-based line numbers right-aligned in a gutter; measure sizes the gutter from the digit
 * count of the line count plus one and adds an 8-pixel margin, and paint reuses that width to
 * place each number.
 */
package calmelio;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A row painter used for drawing line numbers.
 */
public final class LineNumberRenderer implements RowPainter {

	/**
	 * The one and only instance of this class.
	 */
	public static final LineNumberRenderer INSTANCE = new LineNumberRenderer();

	/**
	 * Private constructor to restrict instantiation.
	 */
	private LineNumberRenderer() {
		// nothing to do
	}

	@Override
	public void paint(TabStopView view, DocumentElement element, Graphics graphics, int i) {

		Document2 document = view.getEditorDocument();
		TextBlockRoot lineTable = document.getRoot();

		int lineNumber = lineTable.indexOfLine(element);

		String s1 = formatLineNumber(lineNumber);

		graphics.setColor(Color.black);

		FontMetrics fm = view.getFontMetrics();
		int width = fm.stringWidth(s1);
		int availableWidth = measure(view);
		// Leaves the 8-pixel margin on the right: with a gutter of 40 and a text width of 14, x =
		// 40 - 8 - 14 = 18, so the text ends at 32.
		int xPos = availableWidth - 8 - width;

		graphics.drawString(s1, xPos, i);
	}

	@Override
	public int measure(TabStopView view) {

		Document2 document = view.getEditorDocument();
		TextBlockRoot lineTable = document.getRoot();

		// 99 lines gives 100 here, so the gutter is measured as the width of "999".
		int lineCount = lineTable.getLineCount() + 1;

		String s1 = StringUtil.padTo("", DigitCounter.countDigits(lineCount), '9'); //$NON-NLS-1$

		FontMetrics fm = view.getFontMetrics();
		int width = fm.stringWidth(s1);

		return 8 + width;
	}

	@Override
	public String describe(DocumentElement element) {

		return null;
	}

	private static String formatLineNumber(int i) {

		return String.valueOf(i + 1);
	}
}
