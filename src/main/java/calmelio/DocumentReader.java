package calmelio;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;

/**
 * Wrapper for giving backward read access to Document objects by providing an abstraction over
 * a set of segments.
 */
public final class DocumentReader {

  /**
   * Create a new reader for the specified document.
   * @param document
   *   document to read.
   */
  public DocumentReader(final Document document) {
    Preconditions.checkNotNull(document);
    this.document = document;
  }

  /**
   * Create a new reader for the specified document at the specified position.
   * @param document document to read.
   * @param position position in the document to start the reading, any value between 0
   *        (inclusive) and length of the document (inclusive).
   */
  public DocumentReader(final Document document, final int position) {
    this(document);
    Preconditions.checkTrue(position >= 0 && position <= document.getLength());
    this.position = position;
  }

  /**
   * Check if there is more character before the current position.
   * @return
   *   True if there is more character before the current reading position.
   */
  public boolean hasPrevious() {
    // Reading goes backward, so running out means reaching position 0.
    return position > 0;
  }

  /**
   * Get the character before the current position and decrement the position.
   * @return
   *   the character before the current position.
   */
  public char previous() {
    // The segment is created lazily on the first read, in partial-return mode, so getText may
    // share the document's buffer without copying.
    if (segment == null) {
      segment = new Segment();
      segment.setPartialReturn(true);
      loadSegment();
      --position;
      return segment.last();
    }

    // When the cursor has reached the start of the cached chunk, the chunk before the current
    // position is loaded; last() then returns its final character.
    if (segment.getIndex() == segment.getBeginIndex()) {
      loadSegment();
      --position;
      return segment.last();
    }

    --position;
    return segment.previous();
  }

  /**
   * Set the reader to the specified position.
   * @param newPosition
   *   new position in the document to read the next time.
   */
  public void setPosition(final int newPosition) {
    // Unlike the constructor, this requires the position to be strictly less than the length, so
    // it cannot be set to the end of the document.
    Preconditions.checkTrue(newPosition >= 0 && newPosition < document.getLength());
    position = newPosition;
    if (segment == null) {
      return;
    }

    // When the target is still inside the cached chunk, only the segment index moves; otherwise
    // the segment is dropped and reloaded on the next read.
    if (newPosition >= segmentStart && newPosition < segmentStart + segment.count) {
      segment.setIndex(newPosition - segmentStart + segment.offset);
      return;
    }

    segment = null;
  }

  /** Load up to 100 characters before the current position from the underlying document. */
  private void loadSegment() {
    try {
      // The window reaches back at most 100 characters, for example position 250 loads 150 to 250
      // and position 30 loads 0 to 30.
      segmentStart = Math.max(position - 100, 0);
      document.getText(segmentStart, position - segmentStart, segment);
      while (segmentStart + segment.count < position) {
        segmentStart += segment.count;
        document.getText(segmentStart, position - segmentStart, segment);
      }
    } catch (final BadLocationException e) {
      throw new UnknownTokenException(e);
    }
  }

  /** Document to read from. */
  private final Document document;
  /** Current reader position in the document. */
  private int position;
  /** Character segment before {@link #position}. */
  private Segment segment;
  /** Document offset of the start of the current segment. */
  private int segmentStart = -1;
}
