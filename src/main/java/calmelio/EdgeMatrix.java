/*
 * Stores directed edges between integer node indices as one BitSet per source node, whose set bits
 * are the targets. Rows are added on demand so the matrix covers the largest index seen, and
 * successors reads one row back out.
 */
package calmelio;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

final class EdgeMatrix {

    private final List rows = new ArrayList();

    public void addEdge(int from, int to) {
        // Both endpoints must fit, so addEdge(2, 0) creates rows 0 to 2 before setting bit 0 of
        // row 2. A negative index fails in List.get.
        ensureSize(Math.max(from, to) + 1);
        setBit(from, to);
    }

    public int[] successors(int node) {
        // Asking about a node past the current size also grows the matrix, and the answer is then
        // an empty array.
        ensureSize(node + 1);
        // The row count bounds the number of targets, so the buffer is copied into an exactly
        // sized result in ascending order.
        int[] buffer = new int[rows.size()];
        int count = 0;
        int target = 0;
        while (target < rows.size()) {
            if (hasEdge(node, target)) {
                buffer[count++] = target;
            }
            target++;
        }
        int[] result = new int[count];
        int k = 0;
        while (k < count) {
            result[k] = buffer[k];
            k++;
        }
        return result;
    }

    private boolean hasEdge(int row, int column) {
        return (((BitSet) rows.get(row))).get(column);
    }

    private void setBit(int row, int column) {
        (((BitSet) rows.get(row))).set(column);
    }

    private void ensureSize(int required) {
        int current = rows.size();
        if (current >= required) {
            return;
        }
        int r = 0;
        while (r < current) {
            BitSet set = ((BitSet) rows.get(r));
            // touch the last column without changing its value
            set.set(required - 1, set.get(required - 1));
            r++;
        }
        r = current;
        while (r < required) {
            rows.add(new BitSet(required));
            r++;
        }
    }
}
