/*
 * LineDiffComputer whose counts are simply the source's left hashes.
 */
package calmelio;

public class ColumnWidthState extends LineDiffComputer {
    public ColumnWidthState(LineSequence2 source) {
        super(source);
    }

    @Override
    protected int[] computeCounts(LineSequence2 source) {
        return source.getLeftHashes();
    }
}
