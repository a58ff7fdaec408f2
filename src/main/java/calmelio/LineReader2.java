package calmelio;

/**
 * Line based parser to convert the characters from a document into a stream of lines.
 */
public final class LineReader2 {

  /**
   * Holds the current line; it is drained after each line, so it starts empty for the next.
   */
  private final StringBuilder buffer = new StringBuilder(512);
  private final CharStream    source;

  /**
   * Creates a new reader for lines.
   *
   * @param document the document
   */
  public LineReader2(Document2 document) {
    Preconditions.checkNotNull(document);

    source = CharStream.create(document);
  }

  public boolean hasNext() {
    return source.hasNext();
  }

  /** Returns the next line. */
  public NameFlagPair readLine() {
    char next;

    // Must be called only while hasNext is true, since the loop reads a character before checking.
    do {
      next = source.next();
      if (next == '\n') {
        // The newline is dropped, and the flag tells whether the line ended with one.
        return new NameFlagPair(StringUtil.drainToString(buffer), true);
      }

      buffer.append(next);
    } while (source.hasNext());
    // When the input ends without a newline, the remaining text is returned with the flag false.
    return new NameFlagPair(StringUtil.drainToString(buffer), false);
  }
}
