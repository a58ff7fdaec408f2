/*
 * Chooses where to put a popup of a given size inside a bounding rectangle so that it covers as
 * little area as possible of the obstacle rectangles added beforehand. Obstacles are clipped to
 * the bounds when added, and with none the popup is centred. Otherwise candidate x and y values
 * come from aligning a popup edge with an edge of the bounds or of an obstacle, keeping only
 * values that leave the popup inside the bounds, and every x and y pair is scored by the summed
 * overlap area.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class PopupLocator {

    
    /**
     * Holds PixelBounds already clipped to boundsRegion.
     */
    private final Collection obstacles = new ArrayList();
    
    
    private final PixelBounds boundsRegion;


    public PopupLocator(Rectangle bounds) {
        Preconditions.checkNotNull(bounds);
        boundsRegion = new PixelBounds(bounds);
    }


    public void addObstacle(Rectangle obstacle) {
        Preconditions.checkNotNull(obstacles);
        // An obstacle entirely outside the bounds intersects to null and is ignored.
        PixelBounds internal = boundsRegion.intersect(new PixelBounds(obstacle));
        if (internal == null) {
            return;
        }
        obstacles.add(internal);
    }


    // Tries every candidate position aligned to an obstacle edge and keeps the one with the least overlap.
    public Point findBestLocation(Dimension size) {
        if (obstacles.isEmpty()) {
            return SwingUtils.centeredPosition(size, boundsRegion.toRectangle());
        }
        Set fixedXCandidates = new HashSet();
        Set fixedYCandidates = new HashSet();
        // The region's own edges are included so the popup can sit flush against the bounds.
        collectCandidates(boundsRegion, size, fixedXCandidates, fixedYCandidates); 
        for (Iterator i = obstacles.iterator(); i.hasNext();) {
            PixelBounds obstacle = (PixelBounds) i.next();
            collectCandidates(obstacle, size, fixedXCandidates, fixedYCandidates);
        }
        List fixedX = new ArrayList(fixedXCandidates);
        List fixedY = new ArrayList(fixedYCandidates);
        // Sorting plus the strict comparison below means ties go to the smallest y, then the
        // smallest x.
        Collections.sort(fixedX);
        Collections.sort(fixedY);
        int bestCoverage = Integer.MAX_VALUE;
        // Fallback when no pair is tried: for instance, a popup wider than the bounds leaves
        // fixedX empty, so the result is the region's min corner.
        int bestFixedX = boundsRegion.minX; 
        int bestFixedY = boundsRegion.minY; 
        for (Iterator i = fixedY.iterator(); i.hasNext();) {
            int fixedYValue = ((Integer) i.next()).intValue();
            for (Iterator j = fixedX.iterator(); j.hasNext();) {
                int fixedXValue = ((Integer) j.next()).intValue();
                int coverage = countOverlap(fixedXValue, fixedYValue, size);
                if (coverage < bestCoverage) {
                    bestCoverage = coverage;
                    bestFixedX = fixedXValue;
                    bestFixedY = fixedYValue;
                }
            }
        }
        return new Point(bestFixedX, bestFixedY);
    }


    private void collectCandidates(PixelBounds bounds, Dimension size, Set fixedXCandidates, Set fixedYCandidates) {
        addHorizontalCandidates(bounds.minX, size.width, fixedXCandidates);
        addHorizontalCandidates(bounds.maxX, size.width, fixedXCandidates);
        addVerticalCandidates(bounds.minY, size.height, fixedYCandidates);
        addVerticalCandidates(bounds.maxY, size.height, fixedYCandidates);
    }


    /**
     * Example: bounds from 0 to 100 and width 30 give a highest x of 70; edge 40 adds 40 (left
     * side on the edge) and 10 (right side on it), while edge 100 adds only 70 because 100 is out
     * of range.
     */
    private void addHorizontalCandidates(int coordinate, int width, Set candidates) {
        int minX = boundsRegion.minX;
        int maxFixedX = boundsRegion.maxX - width;
        addCandidateIfInRange(coordinate, minX, maxFixedX, candidates);
        addCandidateIfInRange(coordinate - width, minX, maxFixedX, candidates);
    }


    private void addVerticalCandidates(int coordinate, int height, Set candidates) {
        int minY = boundsRegion.minY;
        int maxFixedY = boundsRegion.maxY - height;
        addCandidateIfInRange(coordinate, minY, maxFixedY, candidates);
        addCandidateIfInRange(coordinate - height, minY, maxFixedY, candidates);
    }


    private void addCandidateIfInRange(int candidate, int minimum, int maximum, Set candidates) {
        // Both limits are inclusive; boxing into Integer lets the set drop duplicate values.
        if (candidate >= minimum && candidate <= maximum) {
            candidates.add(new Integer(candidate));
        }
    }


    private int countOverlap(int fixedX, int fixedY, Dimension size) {
        int result = 0;
        // Overlaps are summed per obstacle, so an area where two obstacles overlap counts twice.
        for (Iterator i = obstacles.iterator(); i.hasNext();) {
            PixelBounds obstacle = (PixelBounds) i.next();
            result += obstacle.overlapArea(fixedX, fixedY, size.width, size.height);
        }
        return result;
    }

}
