/*
 * Maps a subtask's 0 to 1 progress into a slice of a parent handler's range. accept interpolates
 * linearly between rangeStart and rangeEnd and forwards the result, while messages pass through
 * unchanged. The long factory gives step start of end equal steps, and the double factory takes
 * explicit bounds.
 */
package calmelio;

public class ProgressSubRange implements DoubleHandler
{
    private final double rangeStart;
    private final double rangeEnd;
    private final DoubleHandler delegate;

    public static DoubleHandler subRange( DoubleHandler delegate, long start, long end )
    {
        Preconditions.checkNotNull( delegate );
        Preconditions.checkTrue( start >= 0 );
        Preconditions.checkTrue( start < end );
        // One step out of one covers the whole range, so the delegate itself is returned without a
        // wrapper.
        if ( start == 0 && end == 1 ) {
            return delegate;
        }
        // Step start of end steps. For example, start 2 and end 4 give the slice 0.5 to 0.75.
        return new ProgressSubRange( delegate, 1.0 * start / end, 1.0 * ( start + 1 ) / end );
    }

    public static DoubleHandler subRange( DoubleHandler delegate, double start, double end )
    {
        Preconditions.checkNotNull( delegate );
        Preconditions.checkTrue( RangeUtils.inRangeDouble( 0.0, start, end ) );
        // Bounds above 1.0 are rejected; the check above relates start to 0 and end.
        Preconditions.checkTrue( end <= 1.0 );
        return new ProgressSubRange( delegate, start, end );
    }

    private ProgressSubRange( DoubleHandler delegate, double rangeStart, double rangeEnd )
    {
        Preconditions.checkNotNull( delegate );
        this.delegate = delegate;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    @Override
    public void setMessage( String message )
    {
        delegate.setMessage( message );
    }

    @Override
    public void accept( double fraction )
    {
        Preconditions.checkRange( 0.0, fraction, 1.0 );
        // A fraction of 0 reports rangeStart and 1 reports rangeEnd. For example, range 0.5 to
        // 0.75 with fraction 0.4 gives 0.6 × 0.5 + 0.4 × 0.75 = 0.6.
        double position = ( 1.0 - fraction ) * rangeStart + fraction * rangeEnd;
        delegate.accept( position );
    }
}
