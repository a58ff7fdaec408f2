package calmelio;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/** Static utility methods for text document related tasks. */
final class TextCaretUtils {

	//
	// public methods
	//

	/**
	 * Finds the boundary offset of the visual line containing the given offset.
	 * The text component's UI must define an appropriate view.
	 * 
	 * @param pos offset that lies within the line to be found
	 * @param dir either -1 for hunting down to and including the first character of the line, or +1 for
	 *            hunting up to and including the last character of the line
	 * @param tc attached text component
	 * @return the found offset, or -1 if pos has no view
	 * @throws BadLocationException if pos isn't a valid offset
	 */
	public static int findLineBoundary(final int pos, final int dir, final JTextComponent tc)
			throws BadLocationException {
		// Steps one offset at a time in direction dir until the view's y coordinate changes or the
		// document bounds are passed.
		int lastPos= pos;

		Rectangle r= tc.modelToView(lastPos);
		if (r == null) {
			return -1;
		}

		final int lastLine= r.y;

		while ((r != null) && (lastLine == r.y)) {
			final int currentPos= lastPos;
			lastPos= currentPos + dir;

			// Offsets outside 0..length end the loop, as if no view existed there.
			if ((lastPos < 0) || (lastPos > tc.getDocument().getLength())) {
				r= null;
			} else {
				r= tc.modelToView(lastPos);
			}
		}

		// Steps back one offset, to the last position still on the starting line.
		return lastPos - dir;
	}

	/**
	 * Returns true if there is currently a selection in the given text
	 * component.
	 *
	 * @param tc the text component to be checked
	 * @return true, if a text selection exists
	 */
	public static boolean hasSelection(final JTextComponent tc) {
		final Caret caret= tc.getCaret();
		// Dot and mark are different only while text is selected.
		return (caret.getDot() != caret.getMark());
	}

	/**
	 * Returns true if there is currently no selection in the given text
	 * component.
	 *
	 * @param tc the text component to be checked
	 * @return true, if no text selection exists
	 */
	public static boolean hasNoSelection(final JTextComponent tc) {
		return !hasSelection(tc);
	}

	/**
	 * Selects the current line of the specified text component.
	 * 
	 * @param component the text component to be used
	 */
	public static void selectLine(final JTextComponent component) {
		final Document doc= component.getDocument();
		final Caret caret= component.getCaret();

		final int currentPosition= caret.getDot();

		try {
			// A -1 from a position with no view is passed straight to setDot.
			final int start= findLineBoundary(currentPosition, -1, component);
			// +1 includes the last character of the line; the result is capped at the document
			// length, e.g. a boundary of 9 in a 10-character document gives 10.
			final int end= Math.min(findLineBoundary(currentPosition, 1, component) + 1, doc
					.getLength());

			caret.setDot(start);
			caret.moveDot(end);
		} catch (final BadLocationException badLocation) {
			UIManager.getLookAndFeel().provideErrorFeedback(component);
		}
	}

	/**
	 * Calculates the offset of the first character of the line identified by an
	 * offset position and a given text component.
	 * 
	 * @param pos offset that lies within the line to be found
	 * @param component the text component to be used
	 * @return the offset of the line.
	 * @throws BadLocationException if the position is invalid
	 */
	public static int lineStartOffset(final int pos, final JTextComponent component)
			throws BadLocationException {
		final Rectangle rect= component.modelToView(pos);
		// Maps back from the left edge at the line's vertical middle, so this is the visual line
		// start, which with wrapping may differ from the model line start.
		return component.viewToModel(new Point(0, rect.y + rect.height / 2));
	}

	/**
	 * Calculates the offset of the last character of the line identified by an
	 * offset position and a given text component.
	 * 
	 * @param pos offset that lies within the line to be found
	 * @param component the text component to be used
	 * @return the offset of the line.
	 * @throws BadLocationException if the position is invalid
	 */
	public static int lineEndOffset(final int pos, final JTextComponent component)
			throws BadLocationException {
		final Rectangle rect= component.modelToView(pos);
		// Uses the component's right edge at the line's vertical middle.
		return component.viewToModel(new Point(component.getWidth(), rect.y + rect.height / 2));
	}

	/**
	 * Returns the offset of the first character on the line that is not a space or tab.
	 * Caret-at-indent toggles back to the line start.
	 */
	public static int firstNonWhitespaceOffset(final int pos, final JTextComponent component)
			throws BadLocationException {
		final int lineStart= findLineBoundary(pos, -1, component);
		final int lineEnd= findLineBoundary(pos, +1, component);

		if (lineStart == lineEnd) {
			return lineStart;
		}

		final String string= component.getDocument().getText(lineStart, lineEnd - lineStart);

		int i;

		for (i= 0; i < string.length(); ++i) {
			final char ch= string.charAt(i);

			if ((ch != ' ') && (ch != '\t')) {
				break;
			}
		}

		// If the caret is already at the indent, the line start is returned instead, so repeated
		// calls alternate between the two.
		if (lineStart + i == pos) {
			return lineStart;
		} else {
			return lineStart + i;
		}
	}

	public static String getTextFromLineStart(final int pos, final JTextComponent component)
			throws BadLocationException {
		final int lineStart= lineStartOffset(pos, component);

		if (lineStart == pos) {
			return ""; //$NON-NLS-1$
		} else {
			// The visual line start can never lie after pos.
			Preconditions.checkTrue(lineStart < pos);
			return component.getDocument().getText(lineStart, pos - lineStart);
		}
	}

	/**
	 * Returns the text portion between position argPos and the end of the
	 * current line.
	 * 
	 * @param pos the position
	 * @param component the textComponent in question
	 * @return the text portion
	 * @throws BadLocationException on illegal position
	 */
	public static String getTextToLineEnd(final int pos, final JTextComponent component)
			throws BadLocationException {
		final int lineEnd= lineEndOffset(pos, component);

		if (pos == lineEnd) {
			return ""; //$NON-NLS-1$
		} else {
			Preconditions.checkTrue(pos < lineEnd);
			return component.getDocument().getText(pos, lineEnd
					- pos);
		}
	}

}
