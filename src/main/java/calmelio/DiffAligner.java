/*
 * Splits two boolean per-line flag arrays into alternating runs. A run where both sides are true
 * becomes an equal region via createValue. The run that follows, where either side is false,
 * becomes a differing region via createOtherValue. Regions carry inclusive start and end indices
 * for both sides, so an end one below its start marks an empty side. Null regions from the factory
 * are dropped, and the list keeps regions in the order they are found.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

public class DiffAligner
{
    
    public static List buildChanges(
            final boolean[] leftDiff, final boolean[] rightDiff, 
            final ValueFactory alloc)    
    {
        final List chunks = new ArrayList();
        int exposedStart = 0;
        int exposedEnd = 0;
        while (exposedStart < leftDiff.length || exposedEnd < rightDiff.length) {
            // consume as much equal as possible
            final int baseStart = exposedStart;
            final int compareStart = exposedEnd;        
            while (exposedStart < leftDiff.length 
                    && exposedEnd < rightDiff.length
                    && leftDiff[exposedStart] 
                    && rightDiff[exposedEnd]) 
            {
                exposedStart++;
                exposedEnd++;
            }
            // Both sides advance together, so an equal region always has the same length on each
            // side.
            if (exposedStart > baseStart && exposedEnd > compareStart) {
                final Object equalDiffRegion = alloc.createValue(baseStart,
                        exposedStart - 1, compareStart, exposedEnd - 1);
                if (equalDiffRegion != null) {
                    chunks.add(equalDiffRegion);
                }
            }
    
            // then consume difference
            final int chunkStartLeft = exposedStart;
            final int chunkStartRight = exposedEnd;        
            // Each side skips its own false entries independently, so a difference can be longer
            // on one side. Example: left [T,F,T] and right [T,T] yield equal (0,0,0,0), then
            // difference (1,1,1,0) with an empty right side, then equal (2,2,1,1).
            while ((exposedStart < leftDiff.length 
                        && !leftDiff[exposedStart])
                    || (exposedEnd < rightDiff.length 
                        && !rightDiff[exposedEnd]))
            {
                if (exposedStart < leftDiff.length 
                        && !leftDiff[exposedStart]) 
                {
                    exposedStart++;
                }
                if (exposedEnd < rightDiff.length && !rightDiff[exposedEnd]) {
                    exposedEnd++;
                }
            }
            if (exposedStart > chunkStartLeft || exposedEnd > chunkStartRight) {
                final Object diffRegion = alloc.createOtherValue(chunkStartLeft,
                        exposedStart - 1, chunkStartRight, exposedEnd - 1);
                if (diffRegion != null) {
                    chunks.add(diffRegion);
                }
            }
            
            // After each round, either both arrays are used up or both sides stand on a true
            // entry, which the next round's equal scan consumes.
            Checks.ensure(
                    exposedStart >= leftDiff.length && exposedEnd >= rightDiff.length
                    || leftDiff[exposedStart] && rightDiff[exposedEnd]);
        }
        return chunks;
    }

}
