/*
 * Edits a line-structured document by replacing whole lines. An insert or remove finds the line
 * elements that hold the affected offsets, builds their new text, removes the old elements and
 * inserts the new lines at the same index. Each edit runs between a begin call on the document's
 * write lock and notifyListeners in a finally block, so notifyListeners runs even when an offset
 * is rejected. The Differ given at creation supplies the extra value passed with every inserted
 * line.
 */
package calmelio;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

public final class EditableDocument implements TextDocumentAccess
{

	public static TextDocumentAccess create(Differ model)
	{
		return new EditableDocument(model);
	}

	/**
	 * Uses a FixedResolver over NoopTag.EMPTY as the Differ.
	 */
	public static TextDocumentAccess createDefault()
	{
		return create(new FixedResolver(NoopTag.EMPTY));
	}

	private EditableDocument(Differ div)
	{
		Preconditions.checkNotNull(div);

		this.model = div;
	}

	@Override
	public boolean isReady()
	{
		return true;
	}

	@Override
	public Position positionAt(int offset)
	{
		return new FixedPosition2(offset);
	}

	/**
	 * Only the single line containing offset is replaced; the inserted text may split it into
	 * several lines.
	 */
	@Override
	public void insertText(Document2 document, int offset, String text) throws BadLocationException
	{
		WriteLock lock = document.getWriteLock();
		lock.beginInsert(offset, text.length());
		try
		{
			TextBlockRoot structure = document.getRoot();

			DocumentElement element = structure.getLineByKey(offset);
			if (element == null)
			{
				throw new BadLocationException("Can't insert for offset " + offset, offset);
			}

			List newLines = computeInsertLines(element, offset, text);
			applyChange(element, element, newLines, model, structure);
		}
		finally
		{
			lock.notifyListeners();
		}
	}

	/**
	 * The range may span lines: every line from the one holding offset to the one holding offset +
	 * length is replaced by one joined line.
	 */
	@Override
	public void removeText(Document2 document, int offset, int length) throws BadLocationException
	{
		WriteLock lock = document.getWriteLock();
		lock.beginRemove(offset, length);
		try
		{
			TextBlockRoot structure = document.getRoot();

			DocumentElement first = structure.getLineByKey(offset);
			if (first == null)
			{
				throw new BadLocationException("Can't remove from offset " + offset, offset);
			}

			DocumentElement last = structure.getLineByKey(offset + length);
			if (last == null)
			{
				throw new BadLocationException("Can't remove to offset " + (offset + length),
						offset + length);
			}

			String line = computeRemovedText(first, last, offset, length);

			List newLines = Collections.singletonList(line);
			applyChange(first, last, newLines, model, structure);
		}
		finally
		{
			lock.notifyListeners();
		}
	}

	/**
	 * Splices text into the line at its local offset and splits the result on newlines. Example:
	 * line "ab\n", local offset 1 and text "X\nY" give "aX\nYb\n". tokenize turns that into "aX",
	 * "Yb" and a trailing empty string, which is dropped here, so two lines replace one.
	 */
	private List computeInsertLines(DocumentElement element, int offset, String text)
	{
		int lineOffset = offset - element.getStartOffset();
		Preconditions.checkTrue(lineOffset >= 0 && lineOffset <= element.isBalanced());

		String t = element.getText();
		String first = t.substring(0, lineOffset);
		String last = t.substring(lineOffset);

		StringBuilder buffer = new StringBuilder(first.length() + text.length() + last.length());
		buffer.append(first);
		buffer.append(text);
		buffer.append(last);

		List result = StringUtil.tokenize(buffer.toString(), "\n", false);

		int listEnd = result.size() - 1;
		String lastLine = (String) result.get(listEnd);
		if (lastLine.length() == 0)
		{
			result.remove(listEnd);
		}

		return result;
	}

	/**
	 * Keeps the part of first before offset and the part of last from offset + length up to
	 * last.isBalanced(), then drops one trailing newline. The joined line thus has no newline,
	 * like the lines computeInsertLines produces.
	 */
	private String computeRemovedText(DocumentElement first, DocumentElement last, int offset, int length)
	{
		String head = new String(first.getText().toCharArray(), 0, offset - first.getStartOffset());
		String tail =
				new String(last.getText().toCharArray(), offset + length - last.getStartOffset(),
						last.isBalanced() - (offset + length - last.getStartOffset()));
		String line = head + tail;

		if (line.endsWith("\n"))
		{
			line = line.substring(0, line.length() - 1);
		}
		return line;
	}

	/**
	 * Records the index of first before removing anything, so the new lines go in at the position
	 * the removed ones held, one index apart and in list order.
	 */
	private void applyChange(DocumentElement first, DocumentElement last, List newLines, Differ div, TextBlockRoot structure)
	{
		int lineNumber = structure.indexOfLine(first);

		Document2 document = structure.getDocumentRef();

		// remove all elements from first up to and including last
		DocumentElement next = first;
		DocumentElement element;
		// The next sibling is read before each removal so that the walk does not depend on the
		// removed element. The loop stops right after last is removed, so when first equals last
		// exactly one line goes.
		do
		{
			element = next;
			next = SiblingNavigator.nextSibling(element, structure);
			structure.removeLine(element);
		}
		while (element != null && element != last);

		for (Iterator it = newLines.iterator(); it.hasNext();)
		{
			String line = (String) it.next();

			// Every new line gets the same div.diff(first, last) result, computed from the removed
			// first and last elements.
			document.insertAt(line, div.diff(first, last), lineNumber);
			++lineNumber;
		}
	}

	private final Differ model;

}
