package calmelio;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;

/**
 * Provides an efficient means of accessing the characters stored in a
 * <code>Document</code>.
 */
public final class CharStream
{
	/**
	 * Reads the document in chunks through a partial-return segment, so the text is not copied
	 * each time.
	 */
	private final Segment segment;
	private final Document document;
	private final int chunkSize;

	private int position;

	public static CharStream create(Document document)
	{
		// Whole-document streams use 100000-character chunks; offset streams use 100.
		return new CharStream(document, 0, 100000);
	}

	public static CharStream create(Document document, int startOffset)
	{
		return new CharStream(document, startOffset, 100);
	}

	/**
	 * Creates a stream of the characters stored in the specified document,
	 * starting at offset <code>startOffset</code>.
	 *
	 * @param document The document to stream.
	 * @param startOffset The first character to stream.  An offset of
	 * <code>0</code> indicates the start of the document.
	 */
	private CharStream(Document document, int startOffset, int chunkSize)
	{
		Preconditions.checkNotNull(document);
		// Start offset must lie within 0 to the document length, inclusive.
		Preconditions.checkTrue(startOffset >= 0
			&& startOffset <= document.getLength());

		this.document = document;
		this.chunkSize = chunkSize;
		this.segment = new Segment();
		// Lets the document hand back fewer characters than requested, which fillBuffer allows
		// for.
		segment.setPartialReturn(true);
		this.position = startOffset;
	}

	/**
	 * Determines whether there is at least one character remaining.
	 *
	 * @return <code>true</code> if <code>next()</code> will return a valid
	 * character.
	 */
	public boolean hasNext()
	{
		// True while the segment has characters left, or the document has text past position.
		return segment.getIndex() + 1 < segment.getEndIndex()
			|| position < document.getLength();
	}

	/**
	 * Provides the offset of the next character to be returned from
	 * <code>next()</code>.  If <code>hasNext()</code> will return
	 * <code>false</code> then this value indicates the document length.  An
	 * offset of <code>0</code> indicates the start of the document.
	 *
	 * @return The document offset of the next character to read.
	 *
	 * @see #next()
	 */
	public int getPosition()
	{
		return position;
	}

	/**
	 * Reads the next character from the document.
	 *
	 * @return The next character in the document.
	 */
	public char next()
	{
		if (!hasNext())
		{
			throw new IllegalArgumentException("No next character available");
		}
		char result;
		// Refills when the segment is used up; the first refill happens here, since a new segment
		// is empty.
		if (segment.getIndex() + 1 >= segment.getEndIndex())
		{
			fillBuffer();
			result = segment.first();
		}
		else
		{
			result = segment.next();
		}
		position++;
		return result;
	}

	private void fillBuffer()
	{
		try
		{
			// Reads at most chunkSize characters; for example, with length 250, position 200 and
			// chunk size 100, 50 are read.
			int bytesToRead = Math.min(chunkSize, document.getLength() - position);
			document.getText(position, bytesToRead, segment);
		}
		catch (BadLocationException e)
		{
			throw new MissingHeaderException(e);
		}
	}
}
