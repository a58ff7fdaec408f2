/*
 * Hands out consecutive slices of a fixed-size region of a CharSource. Each write copies chars at
 * the current position, returns a TextSlice covering them and moves the position past them.
 */
package calmelio;

final class CharSegmentWriter {
  private final CharSource source;
  private final int size;
  private final int offset;
  private int position;

  public CharSegmentWriter(CharSource source, int size, int offset) {
    this.source = source;
    this.size = size;
    this.offset = offset;
    this.position = 0;
    source.moveCursor(offset, size);
  }

  public char[] array() {
    return source.readChars(offset);
  }

  public TextSlice write(char[] data) {
    // Rejects data longer than what is left; for example, size 10 after 7 chars written leaves 3,
    // so a 4-char write fails.
    Preconditions.checkTrue(remaining() >= data.length);
    System.arraycopy(data, 0, source.readChars(offset), position, data.length);
    TextSlice segment = new TextSlice(this, data.length, position);
    position += data.length;
    return segment;
  }

  public int remaining() {
    return size - position;
  }
}
