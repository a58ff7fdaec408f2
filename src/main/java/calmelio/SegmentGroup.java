/*
 * Creates the four open/closed variants of one segment, which share categories, name and painters.
 * Passing itself as owner lets each variant reach its siblings through the getters.
 */
package calmelio;

public final class SegmentGroup
{
  public SegmentGroup(
    TokenCategory left,
    TokenCategory right,
    String displayName,
    ItemProvider painters)
  {
    plain = new BorderSegment(this, left, right, false, false, displayName, painters);
    leftOpen = new BorderSegment(this, left, right, true, false, displayName, painters);
    rightOpen = new BorderSegment(this, left, right, false, true, displayName, painters);
    bothOpen = new BorderSegment(this, left, right, true, true, displayName, painters);
  }

  public BorderSegment getPlain()
  {
    return plain;
  }

  public BorderSegment getLeftOpen()
  {
    return leftOpen;
  }

  public BorderSegment getRightOpen()
  {
    return rightOpen;
  }

  public BorderSegment getBothOpen()
  {
    return bothOpen;
  }

  private final BorderSegment plain;
  private final BorderSegment leftOpen;
  private final BorderSegment rightOpen;
  private final BorderSegment bothOpen;
}
