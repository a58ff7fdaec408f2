/*
 * Post-processes line ranges matched between two texts; getWidth and getHeight bound the line
 * indexes of the first and second side. fillGaps walks the ranges in list order and inserts, for
 * each gap before, between and after them, ranges for the lines that differ when the gap's lines
 * are paired one to one. applyToDiffs asks the merger to slide each range of a copy up or down
 * when the line just before or just after it differs between the two sides. Lines are compared
 * after normalising by the whitespace and case flags.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class DiffAligner2 {
    public static List fillGaps(List ranges, ContentBuilder content, boolean ignoreWhitespace, boolean ignoreCase) {
        int srcEnd = -1;
        int dstEnd = -1;
        List result = new ArrayList();
        Iterator iterator = ranges.iterator();

        while(true) {
            while(true) {
                if (!iterator.hasNext()) {
                    // After the last range, any lines left on the first side must be matched by
                    // lines left on the second, and the tail is compared up to the last line of
                    // each.
                    if (srcEnd >= content.getWidth() - 1) {
                        return result;
                    }

                    Preconditions.checkTrue(dstEnd < content.getHeight() - 1);
                    result.addAll(findMismatchRuns(content, srcEnd + 1, content.getWidth() - 1, dstEnd + 1, content.getHeight() - 1, ignoreWhitespace, ignoreCase));
                    return result;
                }

                RangePair range = (RangePair)iterator.next();
                int srcStart = range.getStart1();
                int dstStart = range.getStart2();
                if (srcEnd + 1 < srcStart) {
                    Preconditions.checkTrue(dstEnd + 1 < dstStart);

                    result.addAll(findMismatchRuns(content, srcEnd + 1, srcStart - 1, dstEnd + 1, dstStart - 1, ignoreWhitespace, ignoreCase));
                }

                result.add(range);
                srcEnd = range.getEnd1();
                dstEnd = range.getEnd2();
            }
        }
    }

    public static List applyToDiffs(List ranges, ContentBuilder content, RevisionDiffMerger merger, boolean ignoreWhitespace, boolean ignoreCase) throws ProcessingException {
        List result = RecordCopier.copyAll(ranges);

        for(int index = 0; index < result.size(); ++index) {
            RangePair range = (RangePair)result.get(index);
            int srcBefore = range.getStart1() - 1;
            int dstBefore = range.getStart2() - 1;
            int srcAfter = range.getEnd1() + 1;
            int dstAfter = range.getEnd2() + 1;
            // slideUp is tried first and slideDown only when the line before matches; a
            // ProcessingException from either is swallowed and the loop moves on to the next
            // index.
            if (linesDiffer(content, srcBefore, dstBefore, ignoreWhitespace, ignoreCase)) {
                try {
                    merger.slideUp(result, index, false);
                } catch (ProcessingException e) {
                    ;
                }
            } else if (linesDiffer(content, srcAfter, dstAfter, ignoreWhitespace, ignoreCase)) {
                try {
                    merger.slideDown(result, index);
                } catch (ProcessingException e) {
                    ;
                }
            }
        }

        return result;
    }

    // Out-of-range line numbers never count as differing.
    private static boolean linesDiffer(ContentBuilder content, int srcLine, int dstLine, boolean ignoreWhitespace, boolean ignoreCase) {
        return srcLine >= 0 && dstLine >= 0 && srcLine < content.getWidth() && dstLine < content.getHeight() ? !Comparisons.equal((Object)TextLineSequence.normalize(content.getShortLabel(srcLine), ignoreWhitespace, ignoreCase), (Object)TextLineSequence.normalize(content.getLongLabel(dstLine), ignoreWhitespace, ignoreCase)) : false;
    }

    // Walks both sides in parallel and collects consecutive differing lines as ranges.
    private static List findMismatchRuns(ContentBuilder content, int srcFrom, int srcTo, int dstFrom, int dstTo, boolean ignoreWhitespace, boolean ignoreCase) {
        Preconditions.checkTrue(srcTo - srcFrom == dstTo - dstFrom);

        ArrayList runs = new ArrayList();
        int runStart = -1;
        int runEnd = -1;
        int src = srcFrom;

        int dst;
        // Both src and dst advance once per step, on the continue path as well as at the loop end,
        // so dst minus src stays dstFrom minus srcFrom.
        for(dst = dstFrom; src <= srcTo; ++dst) {
            if (linesDiffer(content, src, dst, ignoreWhitespace, ignoreCase)) {
                if (runStart == -1) {
                    runStart = src;
                }

                runEnd = src;
                if (src < srcTo) {
                    ++src;
                    continue;
                }
            }

            if (runStart != -1) {
                int dstStart = dst - (src - runStart);
                int dstEnd = dstStart + (runEnd - runStart);

                if (runStart <= runEnd || dstStart <= dstEnd) {
                    runs.add(new RangePair(runStart, runEnd, dstStart, dstEnd));
                }

                runStart = -1;
            }

            ++src;
        }

        return runs;
    }
}
