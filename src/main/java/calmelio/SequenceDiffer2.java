/*
 * Pairs similar lines of two sequences by a greedy forward scan. From the current position it
 * searches a window that reaches ahead only on the longer remaining side. It takes the first pair
 * the IgnoreRules judge similar, marks both lines, and restarts just past that pair. The two
 * marker arrays go to DiffAligner, which builds the changes through this object's createValue and
 * createOtherValue. When no pair is found, the scan still jumps past the window's far corner.
 */
package calmelio;

import java.util.List;

final class SequenceDiffer2 implements ChildProvider, ValueFactory
{
  private final IgnoreRules comparator;
  /**
   * Always 0 here, so the window reaches ahead only by the difference in remaining lengths.
   */
  private final int offset;
  private final CancellableAction context;

  public SequenceDiffer2( IgnoreRules comparator, CancellableAction context )
  {
    this.context = context;
    this.offset = 0;
    this.comparator = comparator;
  }

  @Override
  public boolean accepts( LineRange3 lineRangeGroup3 )
  {
    // Every range is accepted.
    return true;
  }

  @Override
  public List getChildren( LineRange3 lineRangeGroup3 ) throws ProcessingException
  {
    // Despite the names, true marks a line that was paired with a similar line. If either side is
    // empty the loop never runs and both arrays stay all false.
    final boolean[] firstChanged = new boolean[ lineRangeGroup3.getCount() ];
    final boolean[] secondChanged = new boolean[ lineRangeGroup3.getOtherCount() ];
    IntPoint p1 = new IntPoint();
    IntPoint p2 = new IntPoint();
    IntPair p3 = new IntPair();
    while( p1.getX() < lineRangeGroup3.getCount() && p1.getY() < lineRangeGroup3.getOtherCount() )
    {
      final int diff1 = lineRangeGroup3.getCount() - p1.getX();
      final int diff2 = lineRangeGroup3.getOtherCount() - p1.getY();
      // Example: 5 and 3 lines remaining give window 2 by 0, so lines x to x+2 are each tried
      // against line y only.
      final int maxXOffset = Math.max( 0, diff1 - diff2 ) + offset;
      final int maxYOffset = Math.max( 0, diff2 - diff1 ) + offset;
      p3.set( maxXOffset, maxYOffset );
      if( searchWindow( lineRangeGroup3, p3, p1, p2, comparator, context ) )
      {
        firstChanged[ p2.x ] = true;
        secondChanged[ p2.y ] = true;
      }
      // After a miss, p2 holds the window's last tested corner. Example: from (0,0) with window 2
      // by 0 and no match, p1 becomes (3,1).
      p1.setPosition( p2.getX() + 1, p2.getY() + 1 );
    }
    return DiffAligner.buildChanges( firstChanged, secondChanged, this );
  }

  @Override
  public RowColRange createOtherValue( int startRow1, int startRow2, int endRow1, int endRow2 )
  {
    return new RowColRange( startRow1, startRow2, endRow1, endRow2, true );
  }

  @Override
  public RowColRange createValue( int startRow1, int startRow2, int endRow1, int endRow2 )
  {
    return new RowColRange( startRow1, startRow2, endRow1, endRow2, false );
  }

  private static boolean matchesAt( LineRange3 range, IntPoint position, IgnoreRules comparator, CancellableAction context )
    throws ProcessingException
  {
    // The window can run past either end, so positions outside a side never match.
    if( position.getX() >= range.getCount() || position.getY() >= range.getOtherCount() )
      return false;

    String line1 = range.getLine( position.getX() );
    String line2 = range.getOtherLine( position.getY() );
    // A null line on either side counts as no match.
    if( line1 == null || line2 == null )
      return false;

    return comparator.isSimilar( line1, line2, context );
  }

  private static boolean searchWindow( LineRange3 range, IntPair window, IntPoint currentPosition, IntPoint outputPosition,
                                       IgnoreRules comparator, CancellableAction context )
    throws ProcessingException
  {
    // The x offset loop is outside, so matches with the smallest x offset win.
    for( int ixOffset = 0; ixOffset <= window.getFirst(); ixOffset++ )
    {
      for( int jyOffset = 0; jyOffset <= window.getSecond(); jyOffset++ )
      {
        outputPosition.setPosition( currentPosition.getX() + ixOffset, currentPosition.getY() + jyOffset );
        if( matchesAt( range, outputPosition, comparator, context ) )
          return true;
      }
    }
    return false;
  }
}
