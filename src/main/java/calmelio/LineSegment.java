package calmelio;

/**
 * A line whose text is counted by RefCountedIdAllocator; the allocator hands its ID to
 * setPosition, and -1 when the line is released.
 */
public interface LineSegment {
  /**
   * The text the allocator counts this line by.
   */
  String getLine();

  void setPosition(int position);
}
