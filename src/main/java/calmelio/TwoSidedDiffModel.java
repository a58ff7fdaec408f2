/*
 * Presents two arrays of lines to a diff, left indexed by x and right by y, comparing lines with
 * exact String equality. setLines must run first; it keeps the given arrays and cancel action
 * without copying. isPresent compares across the sides, while containsRange and overlapsRange
 * compare two lines within the left or right side.
 */
package calmelio;

public final class TwoSidedDiffModel
  implements IndexedValueSource, RangeChecker
{
  private CancellableAction log;
  private String[] leftLines;
  private String[] rightLines;
  
  @Override
  public int getWidth()
  {
    // Width is the left line count and height the right line count.
    return leftLines.length;
  }
  
  @Override
  public int getHeight()
  {
    return rightLines.length;
  }
  
  @Override
  public boolean isPresent(int x, int y)
    throws ProcessingException
  {
    // Each comparison polls the action so a long diff can be cancelled; the cancel comes as the
    // cause of a ProcessingException.
    try
    {
      log.run();
    }
    catch (CancelledException e)
    {
      throw new ProcessingException(e);
    }
    // Lines differing only in whitespace or case count as different; a null left entry throws
    // NullPointerException.
    return leftLines[x].equals(rightLines[y]);
  }
  
  @Override
  public Object getValue(int x)
  {
    return leftLines[x];
  }
  
  @Override
  public Object getText(int y)
  {
    return rightLines[y];
  }
  
  @Override
  public boolean containsRange(int startRevision, int endRevision)
  {
    return leftLines[startRevision].equals(leftLines[endRevision]);
  }
  
  @Override
  public boolean overlapsRange(int startRevision, int endRevision)
  {
    return rightLines[startRevision].equals(rightLines[endRevision]);
  }
  
  public void setLines(String[] leftLines, String[] rightLines, CancellableAction log)
  {
    this.leftLines = leftLines;
    this.rightLines = rightLines;
    this.log = log;
  }
}
