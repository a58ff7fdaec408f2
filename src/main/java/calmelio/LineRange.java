/*
 * Maps a position out of total onto line indices up to start+count-1, never below 0.
 */
package calmelio;

final class LineRange {
    private final int start;
    private final int count;
    private final int total;

    // ----------------------------------------------------

    public LineRange(int start, int count, int total) {
        this.start = start;
        this.count = count;
        this.total = total;
    }

    // ----------------------------------------------------

    public int indexAt(int A) {
        // Rounds up, then clamps; with start 10, count 20 and total 100, A=50 gives 20 and A=100
        // gives 30, clamped to 29.
        return RangeUtils.clamp(0,
                RoundingUtil.ceilToInt(((double)A / this.total) * this.count + this.start),
                this.count + this.start - 1);
    }

    public int getStart() { return this.start; }

    public int getCount() { return this.count; }
}
