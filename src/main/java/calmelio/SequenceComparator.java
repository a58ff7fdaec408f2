/*
 * Line-by-line diff of two sources. Inputs within the memory threshold are read whole into
 * EntryList2 sequences and matched through SequenceComparison wrappers; larger ones are opened as
 * SequenceLineStore sequences backed by the temp file source, and this class itself answers the
 * matcher's size and equality queries. Either way the match is capped at a search depth computed
 * from both sequence lengths, RevisionDiffMerger optimizes the blocks, and the result keeps the
 * blocks with both sequences.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class SequenceComparator implements IndexedValueSource, RangeChecker {
    /**
     * Size in bytes from a system property, one mebibyte by default; parseSize raises anything
     * below 16384 to 16384.
     */
    public static final int memoryThreshold = parseSize(System.getProperty("q.sequence.memory-threshold", "1M"));
    public static double searchDepthExponent;

    static {
        // The exponent defaults to 0.5 and a property value is clamped to 0.1..1, e.g. 2 becomes 1
        // and 0.01 becomes 0.1; a non-numeric value makes class initialization fail.
        if (System.getProperty("q.sequence.search-depth-exponent") != null) {
            searchDepthExponent = Math.max(0.1, Math.min(1, Double.parseDouble(System
                    .getProperty("q.sequence.search-depth-exponent"))));
        } else {
            searchDepthExponent = 0.5;
        }
    }

    public static DiffResult compare(RandomAccessSource v1, RandomAccessSource v2, byte[] buffer) throws IOException,
            ProcessingException {
        // Uses 16384 as the temp chunk size and a new TempFileHolder on every call.
        return compareFiles(v1, v2, memoryThreshold, 16384, searchDepthExponent, new TempFileHolder(), buffer);
    }

    public static DiffResult compareFiles(RandomAccessSource v1, RandomAccessSource v2, int memoryThreshold,
            int tmpChunkSize, double searchDepthExponent, TempFileSource tempFileSource, byte[] buffer) throws IOException,
            ProcessingException {
        DiffResult result;

        // Both sources must fit for the in-memory path; one large source sends both to the lazy
        // path.
        if (v1.length() <= memoryThreshold && v2.length() <= memoryThreshold) {
            InputStream in1 = v1.openStream(0, v1.length());
            InputStream in2 = v2.openStream(0, v2.length());
            try {
                result = compareStreams(in1, in2, searchDepthExponent, buffer);
            } finally {
                in1.close();
                in2.close();
            }
        } else {
            result = compareLazily(v1, v2, tempFileSource, searchDepthExponent, memoryThreshold, tmpChunkSize);
        }

        return result;
    }

    static DiffResult compareStreams(InputStream in1, InputStream in2, double searchDepthExponent, byte[] buffer)
            throws IOException, ProcessingException {
        EntryList2 v1 = EntryList2.read(in1, buffer);
        EntryList2 v2 = EntryList2.read(in2, buffer);

        SequenceComparator sc = new SequenceComparator(v1, v2);

        SequenceComparison ctx = new SequenceComparison(sc, new NoOpListener2());
        SequenceComparator2 seq = new SequenceComparator2(ctx, new ToggleHandler(true), new NoOpListener2());

        // The limit grows with the combined line count of both inputs, see computeIndexLimit.
        int maxSearchDepth = computeIndexLimit(sc, searchDepthExponent);

        List blocks = new SequenceMatcher(seq, seq, maxSearchDepth).match();
        new RevisionDiffMerger(ctx, ctx).optimize(blocks);

        return new DiffResult(blocks, v1, v2);
    }

    static DiffResult compareLazily(RandomAccessSource v1, RandomAccessSource v2, TempFileSource tempFileSource,
            double searchDepthExponent, int memoryThreshold, int tmpChunkSize) throws IOException, ProcessingException {
        SequenceLineStore vector1 = SequenceLineStore.open(v1, tempFileSource, memoryThreshold, tmpChunkSize);
        SequenceLineStore vector2 = SequenceLineStore.open(v2, tempFileSource, memoryThreshold, tmpChunkSize);
        SequenceComparator sc = new SequenceComparator(vector1, vector2);

        int maxSearchDepth = computeIndexLimit(sc, searchDepthExponent);

        // The lazy path lets this comparator serve both matcher roles directly, with a
        // PassThroughMapping in place of the in-memory wrappers.
        List blocks = new SequenceMatcher(sc, new PassThroughMapping(sc), maxSearchDepth).match();
        new RevisionDiffMerger(sc, sc).optimize(blocks);

        return new DiffResult(blocks, vector1, vector2);
    }

    private final RecordStore sequenceA;
    private final RecordStore sequenceB;

    /**
     * Creates a sequence comparator using the specified input sources as
     * sequences to compare.
     *
     * @param v1 First source vector
     * @param v2 Second source vector
     */
    public SequenceComparator(RecordStore v1, RecordStore v2) {
        sequenceA = v1;
        sequenceB = v2;
    }

    @Override
    public int getWidth() {
        return sequenceA.size();
    }

    @Override
    public int getHeight() {
        return sequenceB.size();
    }

    @Override
    public Object getValue(int index) throws ProcessingException {
        try {
            // Index reads from the first sequence here and from the second in getText; read
            // failures are rethrown as ProcessingException.
            return sequenceA.read(index);
        } catch (IOException e) {
            throw new ProcessingException(e);
        }
    }

    @Override
    public Object getText(int index) throws ProcessingException {
        try {
            return sequenceB.read(index);
        } catch (IOException e) {
            throw new ProcessingException(e);
        }
    }

    @Override
    public boolean isPresent(int aIndexA, int aIndexB) throws ProcessingException {
        try {
            // The readAt values act as a quick reject: when both are non-zero and differ the
            // records can't match, while a zero on either side skips the shortcut and falls
            // through to a full read and equals.
            int lengthA = sequenceA.readAt(aIndexA);
            int lengthB = sequenceB.readAt(aIndexB);
            if (lengthA != 0 && lengthB != 0) {
                if (lengthA != lengthB) {
                    return false;
                }
            }

            return sequenceA.read(aIndexA).equals(sequenceB.read(aIndexB));
        } catch (IOException e) {
            throw new ProcessingException(e);
        }
    }

    @Override
    public boolean containsRange(int aIndexA, int aIndexB) throws ProcessingException {
        try {
            // Compares two records of the first sequence with each other; overlapsRange does the
            // same within the second.
            return sequenceA.read(aIndexA).equals(sequenceA.read(aIndexB));
        } catch (IOException e) {
            throw new ProcessingException(e);
        }
    }

    @Override
    public boolean overlapsRange(int aIndexA, int aIndexB) throws ProcessingException {
        try {
            return sequenceB.read(aIndexA).equals(sequenceB.read(aIndexB));
        } catch (IOException e) {
            throw new ProcessingException(e);
        }
    }

    private static int computeIndexLimit(SequenceComparator comparator, double exponent) {
        // An exponent of 1 means no limit; otherwise the limit is (width + height) raised to the
        // exponent, never below 256, e.g. 16,000 lines at 0.5 gives 126, raised to 256, and
        // 1,000,000 lines gives 1000.
        Checks.ensure(exponent >= 0.0 && exponent <= 1.0);

        if (exponent == 1.0) {
            return Integer.MAX_VALUE;
        }

        return Math.max(256, (int)Math.pow(comparator.getWidth() + comparator.getHeight(), exponent));
    }

    /**
     * Suffixes m, mb, k and kb are matched case-insensitively, e.g. "2M" gives 2,097,152, "512kb"
     * gives 524,288 and "100" is raised to 16384. Products past int range wrap before the floor,
     * so "4096m" wraps to 0 and ends as 16384; text that doesn't parse, such as "1.5m", falls back
     * to "1M".
     */
    private static int parseSize(String text) {
        if (text == null) {
            text = "1M";
        }
        text = text.toLowerCase();
        int multiplier = 1;

        if (text.endsWith("m")) {
            text = text.substring(0, text.length() - 1);
            multiplier = 1024 * 1024;
        } else if (text.endsWith("mb")) {
            text = text.substring(0, text.length() - 2);
            multiplier = 1024 * 1024;
        } else if (text.endsWith("k")) {
            text = text.substring(0, text.length() - 1);
            multiplier = 1024;
        } else if (text.endsWith("kb")) {
            text = text.substring(0, text.length() - 2);
            multiplier = 1024;
        }

        try {
            int result = multiplier * Integer.parseInt(text);
            if (result < 16384) {
                result = 16384;
            }
            return result;
        } catch (NumberFormatException e) {
            return parseSize(null);
        }
    }

}
