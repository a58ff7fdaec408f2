package calmelio;

import java.util.HashMap;
import java.util.Map;

/**
 * The positions recorded for one tag: per branch (line), the total of its relative positions
 * (index / number of groups) over all files that hold the tag on that branch.
 */
final class ValueMap {
    private final Tag2 owner;
    private final Map totals = new HashMap();

    ValueMap(Tag2 owner) {
        this.owner = owner;
    }

    public Tag2 getOwner() {
        return owner;
    }

    /**
     * Adds one position of the tag on the given line; a null line is the trunk.
     */
    public void record(Tag2 line, int index, int offset) {
        // The cast makes this a fractional division: index 1 of 4 groups adds 0.25 rather than 0,
        // and two such records total 0.5.
        totals.put(line, Double.valueOf(total(line) + (double) index / offset));
    }

    public double total(Tag2 line) {
        final Double total = (Double) totals.get(line);
        // A line with no records totals 0. A null line works as a key because HashMap allows null
        // keys.
        return total == null ? 0 : total.doubleValue();
    }
}
