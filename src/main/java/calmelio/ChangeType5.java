/*
 * A fixed set of four change kinds, each with a label and an ordinal taken from a static counter
 * in declaration order: MODIFIED 0, ADDED 1, REMOVED 2, UNCHANGED 3. The static of classifies a
 * pair of contents, and compareTo orders kinds by that ordinal.
 */
package calmelio;

/**
 * The kind of change between two contents.
 */
final class ChangeType5 implements Comparable, Labeled {
    private static int nextOrdinal = 0;
    
    public static final ChangeType5 MODIFIED = new ChangeType5("Modified");
    public static final ChangeType5 ADDED = new ChangeType5("Added");
    public static final ChangeType5 REMOVED = new ChangeType5("Removed");
    public static final ChangeType5 UNCHANGED = new ChangeType5("Unchanged");

    private final String label;
    private final int ordinal;
    
    public static ChangeType5 of(String content1, String content2) {
        // The null check on the first content comes first, so of(null, null) returns ADDED.
        if (content1 == null) {
            return ADDED;
        } else if (content2 == null) {
            return REMOVED;
        } else if (!content1.equals(content2)) {
            return MODIFIED;
        } else {
            return UNCHANGED;
        }
    }
    
    private ChangeType5(String l) {
        label = l;
        ordinal = nextOrdinal;
        nextOrdinal++;
    }
    
    @Override
    public String getLabel() {
        return label;
    }

    public int compareByOrdinal(ChangeType5 o) {
        return Comparisons.compareLong(ordinal, o.ordinal);
    }
    
    @Override
    public String toString() {
        return label;
    }
    
    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException for anything that is not a ChangeType5.
        return compareByOrdinal((ChangeType5) o);
    }
}
