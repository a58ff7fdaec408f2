/*
 * Orders points top to bottom by y, then left to right by x.
 */
package calmelio;

import java.awt.Point;
import java.util.Comparator;

final class PointComparator implements Comparator {
    public int comparePoints(Point first, Point second) {
        // For example, (5, 1) sorts before (0, 2) because its y is smaller. x only matters when
        // the y values are equal.
        if (first.y < second.y) {
            return -1;
        } else if (first.y > second.y) {
            return 1;
        } else if (first.x < second.x) {
            return -1;
        } else if (first.x > second.x) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int compare(Object first, Object second) {
        return this.comparePoints((Point) first, (Point) second);
    }
}
