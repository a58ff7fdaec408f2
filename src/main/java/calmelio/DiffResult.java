package calmelio;

import java.io.IOException;
import java.util.List;

/**
 * The changed ranges between two line stores, with the stores themselves.
 */
public final class DiffResult {
    private final List ranges;
    private final RecordStore left;
    private final RecordStore right;

    /**
     * The list and stores are kept as passed; the list is expected to hold RangePair values.
     */
    public DiffResult(List ranges, RecordStore left, RecordStore right) {
        this.ranges = ranges;
        this.left = left;
        this.right = right;
    }

    /**
     * The changed ranges as {@link RangePair}s, in ascending order.
     */
    public List getRanges() {
        return ranges;
    }

    public RecordStore getLeft() {
        return left;
    }

    public RecordStore getRight() {
        return right;
    }

    /**
     * Flushes left before right; if the left flush throws, the right one is skipped.
     */
    public void close() throws IOException {
        left.flush();
        right.flush();
    }
}
