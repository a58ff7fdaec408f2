package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Computes the blocks that represent the difference between two
 * sequences.
 *
 */
public final class DiffBuilder {

    private static final Logger2 log = ServiceRegistry.getLogger("q.compare.sequence");

    private final ContentBuilder sequences;
    private final boolean trimmed;
    private final boolean optimal;
    private final CancellableAction similarity;
    /** Whether to limit the number of blocks. */
    private final boolean limitBlocks;

    /**
     * Creates an operation.
     *
     * @param leftLines left lines
     * @param rightLines right lines
     * @param trimmed trimmed block flag
     * @param optimal optimal block flag
     * @param limitBlocks whether to limit the number of blocks
     * @return an operation
     */
    public static DiffBuilder create(List leftLines, List rightLines, boolean trimmed, boolean optimal, boolean limitBlocks) {
        TextLineSequence model = new TextLineSequence(leftLines, rightLines);
        // Blocks from this factory get a no-op similarity listener; the public constructor always
        // limits blocks.
        return new DiffBuilder(model, trimmed, optimal, new NoOpListener2(), limitBlocks);
    }

    /**
     * Creates a new diff function for the specified source and destination
     * sequences.
     *
     * @param sequences the sequences
     * @param trimmed trimmed block flag
     * @param optimal optimal block flag
     * @param similarity similarity checker
     */
    public DiffBuilder(ContentBuilder sequences, boolean trimmed, boolean optimal, CancellableAction similarity) {
        this(sequences, trimmed, optimal, similarity, true);
    }

    private DiffBuilder(ContentBuilder sequences, boolean trimmed, boolean optimal, CancellableAction similarity, boolean limitBlocks) {
        this.sequences = sequences;
        this.trimmed = trimmed;
        this.optimal = optimal;
        this.similarity = similarity;
        this.limitBlocks = limitBlocks;
    }

    /**
     * Builds a list of diff blocks.
     *
     * @return list of block objects
     * @throws ProcessingException on error
     */
    public List getBlocks() throws ProcessingException {
        // Converts the refined blocks to row/column ranges, each marked with a false flag.
        List diffBlocks = buildBlocks();
        return toBlocks(diffBlocks);
    }

    /**
     * Builds a list of sequence blocks.
     *
     * @return list of sequence blocks
     * @throws ProcessingException on error
     */
    public List buildBlocks() throws ProcessingException {
        log.debug("Starting building blocks");
        LineSequence2 rawTree = sequences.createView(similarity);

        SequenceComparator2 comparator = new SequenceComparator2(rawTree, new ToggleHandler(true), similarity);

        SequenceMatcher searchInstance;
        if (limitBlocks) {
            // The block limit grows with the total line count but never drops below 256; for
            // example, 100000 lines give 100000^0.4 = 100, so 256 is used.
            int maxResults = Math.max(256, (int) Math.pow(rawTree.getWidth() + rawTree.getHeight(), 0.4));
            searchInstance = new SequenceMatcher(comparator, comparator, maxResults);
        } else {
            searchInstance = new SequenceMatcher(comparator, comparator, Integer.MAX_VALUE);
        }
        List blocks = searchInstance.match();
        log.debug("Blocks built");

        RevisionDiffMerger markerObserver = new RevisionDiffMerger(rawTree, rawTree);
        // Blocks are optimized in place before alignment, which relies on the merged result.
        markerObserver.optimize(blocks);

        // Alignment and gap filling get the same trimmed and optimal flags, so both steps treat
        // block edges the same way.
        List aligned = DiffAligner2.applyToDiffs(blocks, sequences, markerObserver, trimmed, optimal);
        List filled;
        // With both trimmed and optimal set, the aligned blocks are returned without gap filling.
        if (trimmed && optimal) {
            filled = aligned;
        } else {
            filled = DiffAligner2.fillGaps(aligned, sequences, trimmed, optimal);
        }
        log.debug("Blocks refined");

        return filled;
    }

    private static List toBlocks(List diffBlocks) {
        List blocks = new ArrayList();
        for (Iterator i = diffBlocks.iterator(); i.hasNext();) {
            RangePair diffBlock = (RangePair) i.next();

            int left = diffBlock.getStart1();
            int right = diffBlock.getEnd1();
            int top = diffBlock.getStart2();
            int bottom = diffBlock.getEnd2();

            blocks.add(new RowColRange(left, right, top, bottom, false));
        }
        return blocks;
    }
}
