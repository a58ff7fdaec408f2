/*
 * Checks the line and character diff code against fixed inputs by turning each result into a short
 * string and comparing it with the expected text. The SequenceComparator tests print the range
 * list, the DiffBuilder and InnerLineComparer tests print their blocks, and the SequenceDiffer
 * test drives a hand-built grid and collects the matches through a callback.
 */
package calmelio;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The line diff engine on known inputs.
 */
public class DiffTest {

    /**
     * Relies on the range list's toString, so expected strings read as bounds on the left side,
     * then on the right.
     */
    private static String ranges(DiffResult result) {
        return result.getRanges().toString();
    }

    /**
     * Uses the platform default charset; every input here is plain ASCII.
     */
    private static ByteContent text(String s) {
        return new ByteContent(s.getBytes());
    }

    /** Changed, removed and added lines give one range each: [start1/end1/start2/end2]. */
    @Test
    public void changedRemovedAndAddedLines() throws Exception {
        DiffResult result = SequenceComparator.compare(text("a\nb\nc\nd\ne\nf\n"), text("a\nx\nc\nd\nf\ng\n"), null);
        assertEquals("[[1/1/1/1], [4/4/4/3], [6/5/5/5]]", ranges(result));
        assertEquals("x\n", result.getRight().read(1).toString());
    }

    /** Inputs above the memory threshold go through the paged temp-file store, with the same result. */
    @Test
    public void pagedComparisonMatchesInMemory() throws Exception {
        String left = "one\ntwo\nthree\nfour\nfive\nsix\nseven\n";
        String right = "one\nthree\nfour\nFIVE\nsix\nseven\neight\n";
        DiffResult inMemory = SequenceComparator.compare(text(left), text(right), null);
        DiffResult paged = SequenceComparator.compareFiles(text(left), text(right), 16, 16, 0.5, new TempFileHolder(), null);
        // Here two is removed (right 1/0), five becomes FIVE at left 4 and right 3, and eight is
        // added after the last left line (left 7/6).
        assertEquals("[[1/1/1/0], [4/4/3/3], [7/6/6/6]]", ranges(inMemory));
        assertEquals(ranges(inMemory), ranges(paged));
        paged.close();
    }

    /** A removed copy of a repeated block is reported as one range. */
    @Test
    public void removedRepeatIsOneRange() throws Exception {
        assertEquals("[[3/4/3/2]]", ranges(SequenceComparator.compare(text("x\na\nb\na\nb\ny\n"), text("x\na\nb\ny\n"), null)));
    }

    private static String blocks(boolean ignoreWhitespace, boolean ignoreCase) throws Exception {
        List left = java.util.Arrays.asList("one\n", "two\n", "three\n", "four\n", "five\n");
        List right = java.util.Arrays.asList("one\n", "TWO\n", "three\n", "five\n", "six\n");
        StringBuilder text = new StringBuilder();
        for (Object o : DiffBuilder.create(left, right, ignoreWhitespace, ignoreCase, true).getBlocks()) {
            RowColRange block = (RowColRange) o;
            // Left and right bound the first list, and top and bottom bound the second, with the
            // same end-below-start rule for empty sides.
            text.append('[').append(block.getLeft()).append('-').append(block.getRight()).append('/')
                    .append(block.getTop()).append('-').append(block.getBottom()).append(']');
        }
        return text.toString();
    }

    /** The side-by-side viewer's blocks: changed, removed and added lines; case counts unless ignored. */
    @Test
    public void viewerBlocks() throws Exception {
        // TWO at index 1 is a change only while case counts, so the second call drops [1-1/1-1].
        assertEquals("[1-1/1-1][3-3/3-2][5-4/4-4]", blocks(false, false));
        assertEquals("[3-3/3-2][5-4/4-4]", blocks(true, true));
    }

    /** Inside a changed block, similar lines are paired (marked *) and the rest stay a plain change. */
    @Test
    public void innerLinePairing() throws Exception {
        List left = java.util.Arrays.asList("one\n", "int a = 1;\n", "foo();\n", "end\n");
        List right = java.util.Arrays.asList("one\n", "new line here\n", "int a = 2;\n", "foo(bar);\n", "end\n");
        List blocks = DiffBuilder.create(left, right, false, false, true).getBlocks();
        List refined = new InnerLineComparer(new TextLineSequence(left, right), blocks, new java.util.HashSet(),
                new SimilarityChecker(), new NoOpListener2()).compareLines();
        StringBuilder text = new StringBuilder();
        for (Object o : refined) {
            RowColRange block = (RowColRange) o;
            text.append('[').append(block.getLeft()).append('-').append(block.getRight()).append('/')
                    .append(block.getTop()).append('-').append(block.getBottom()).append(block.isSymmetric() ? "*" : "").append(']');
        }
        assertEquals("[1-0/1-1][1-2/2-3*]", text.toString());
        // Within a paired line, the changed characters.
        assertEquals("[[8/8/8/8]]", new TrimmingDiffSource(new DefaultRevisionLister())
                .listRevisions("int a = 1;", "int a = 2;", new NoOpListener2()).toString());
    }

    /** The recursive search reports a longest common subsequence as matching runs. */
    @Test
    public void recursiveSearchFindsLongestCommonRuns() throws Exception {
        final String a = "abcabba";
        final String b = "cbabac";
        IntRange grid = new IntRange() {
            public int getWidth() {
                return a.length();
            }

            public int getHeight() {
                return b.length();
            }

            public boolean isPresent(int x, int y) {
                // A cell is present where a at x equals b at y, so x indexes a and y indexes b.
                return a.charAt(x) == b.charAt(y);
            }
        };
        final List runs = new ArrayList();
        new SequenceDiffer(grid, new BoundsCallback() {
            public void onBounds(int start1, int end1, int start2, int end2) {
                runs.add(start1 + "-" + end1 + "/" + start2 + "-" + end2);
            }
        }, Integer.MAX_VALUE).diff();
        // The runs c, b and ba form a common subsequence of length 4 (cbba), with each run given
        // as inclusive bounds in a, then in b.
        assertEquals("[2-2/0-0, 4-4/1-1, 5-6/3-4]", runs.toString());
    }
}
