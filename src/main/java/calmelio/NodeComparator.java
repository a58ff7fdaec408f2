package calmelio;

import java.util.Comparator;

class NodeComparator
        implements Comparator {
    final KeyStrokeMappings owner;

    NodeComparator(KeyStrokeMappings k) {
        owner = k;
    }

    /**
     * Orders entries by their action ids; null handling is left to compareNullable.
     */
    public int compareNodes(AcceleratorEntry t, AcceleratorEntry t1) {
        return Comparisons.compareNullable((Comparable)t.getKey().getValue(),
                (Comparable)t1.getKey().getValue());
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareNodes((AcceleratorEntry)obj, (AcceleratorEntry)obj1);
    }
}
