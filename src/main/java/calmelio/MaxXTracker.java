/*
 * Stores points in a set ordered by PointComparator. For a given y, it returns the largest x among
 * the stored points that sort before the probe point (Integer.MAX_VALUE, y + 1).
 */
package calmelio;

import java.awt.Point;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

final class MaxXTracker {
    private final SortedSet points = new TreeSet(new PointComparator());

    public MaxXTracker() {
        // noop
    }

    public void add(int x, int y) {
        // Points that the comparator ranks as equal are stored only once.
        points.add(new Point(x, y));
    }

    public int maxXBelow(int y) {
        Point test = new Point(Integer.MAX_VALUE, y + 1);

        SortedSet s = points.headSet(test);

        // Starting at 0 means the result is 0 when no point qualifies and is never negative, even
        // if every qualifying x is negative.
        int result = 0;

        for (Iterator it = s.iterator(); it.hasNext();) {
            Point p = (Point) it.next();

            result = Math.max(result, p.x);
        }

        return result;
    }
}
