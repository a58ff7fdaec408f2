package calmelio;

public class TextLine implements LineSegment {
  private final TextSlice lineData;
  private int position;

  public TextLine(String str, CharSegmentAllocator lp) {
    // Every line must include its trailing newline.
    Preconditions.checkTrue(str.endsWith("\n"));
    lineData = lp.allocate(str.toCharArray());
  }

  /**
   * Returns the position.
   */
  public int getPosition() {
    return position;
  }

  @Override
  public void setPosition(int position) {
    // The position is stored only; nothing here reads it except getPosition.
    this.position = position;
  }

  /**
   * Returns the string to which this segment points to.
   */
  @Override
  public String getLine() {
    return lineData.getText();
  }

  /**
   * Returns the text.
   */
  public String getText() {
    return lineData.getText();
  }
}
