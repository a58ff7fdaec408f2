/*
 * Judges two texts similar in four steps: normalize and look up each text as a sequence of names,
 * diff the two sequences with SequenceDiffer, sum a cost over the matching blocks it reports
 * through onBounds, and compare that sum with a threshold scaled by the average length. totalCost
 * is per-instance state that isSimilar resets before each diff, so one instance cannot run two
 * comparisons at once.
 */
package calmelio;

/**
 * Decides whether two texts are similar from the cost of the matching blocks a
 * <code>SequenceDiffer</code> reports for them.
 */
public final class EditDistanceComparator implements IgnoreRules, BoundsCallback {
    private static final int[] costTable = new int[100];
    
    private final NameLookup2 source;
    private final TwoSidedDiffModel scratch;
    private long totalCost;
    
    static {
        int idx;
        
        // for <  5: cost 1
        for (idx = 0; idx < 5; idx++) {
            costTable[idx] = 1;
        }
    
        // for <  10: cost 5
        for (; idx < 10; idx++) {
            costTable[idx] = 5;
        }
        
        // for <  20: cost 6
        for (; idx < 20; idx++) {
            costTable[idx] = 6;
        }
        
        // for <  30: cost 7
        for (; idx < 30; idx++) {
            costTable[idx] = 7;
        }
        
        // for >= 30: cost 8
        for (; idx < 100; idx++) {
            costTable[idx] = 8;
        }
    }
    
    public EditDistanceComparator(NameLookup2 o) {
        source = o;
        scratch = new TwoSidedDiffModel();
    }
    
    @Override
    public void onBounds(int src1, int dst1, int src2, int dst2) {
        // for each block, we assume a cost of <length> * max(log(length, 3), 1)
        Preconditions.checkTrue(dst1 - src1 == dst2 - src2);
        
        // Block bounds are inclusive, so a block from 4 to 6 has length 3.
        final int len = dst1 - src1 + 1;
        // ilog is the floor of the base-3 logarithm: lengths 1 to 2 give 0, 3 to 8 give 1, and 9
        // to 26 give 2. The max with 1 charges short blocks their plain length, so a block of
        // length 9 adds 18.
        final int l = ilog(len, 3);
        totalCost += len * Math.max(l, 1);
    }
    
    @Override
    public boolean isSimilar(String a, String b, CancellableAction p) throws ProcessingException {
        String[] first = source.lookup(TextLineSequence.normalize(a.trim(), true, true)).getNames();
        String[] second = source.lookup(TextLineSequence.normalize(b.trim(), true, true)).getNames();
        
        scratch.setLines(first, second, p);
        totalCost = 0;
        new SequenceDiffer(scratch, this, Integer.MAX_VALUE).diff();
        
        final int avgLen = (first.length + second.length) / 2;
        
        // Similar when ten times the cost reaches avgLen times its table factor; averages past 99
        // use the last entry. With 12 names per side the factor is 6, so a total cost of 8 passes
        // (80 >= 72) and 7 fails (70 < 72).
        return totalCost * 10 >= Math.max(avgLen, 1) * costTable[Math.min(avgLen, costTable.length - 1)];
    }
    
    private static int ilog(int a, int base) {
        // A value of 0 or less returns -1.
        int ct = -1;
        while (a > 0) {
            a /= base;
            ct++;
        }
        return ct;
    }
}
