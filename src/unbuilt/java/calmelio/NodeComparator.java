package calmelio;

import java.util.Comparator;

class NodeComparator
        implements Comparator {
    final KeyStrokeMappings owner;

    NodeComparator(KeyStrokeMappings k) {
        owner = k;
    }

    /**
     * Orders entries by their nested values. These must be Comparable to each other; null handling
     * is left to compareNullable.
     */
    public int compareNodes(LogEntry t, LogEntry t1) {
        return Comparisons.compareNullable((Comparable)t.getValue().getValue(),
                (Comparable)t1.getValue().getValue());
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareNodes((LogEntry)obj, (LogEntry)obj1);
    }
}
