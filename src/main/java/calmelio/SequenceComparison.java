/*
 * Maps every line on both sides of a source through one shared IndexMap, so equal lines get equal
 * integers. Matching questions are then answered by comparing those integers instead of the lines.
 * Because the map is shared, isPresent can compare with ==, and getLineCount is the number of
 * distinct lines seen on both sides.
 */
package calmelio;

/**
 * Compares two line sequences by mapping each line to an index shared by both sides.
 */
public class SequenceComparison extends LineSequence2 {
    private final IndexMap indexer;
    private final int[] sequence1; 
    private final int[] sequence2;
    
    public SequenceComparison(IndexedValueSource source, CancellableAction monitor) 
        throws ProcessingException {
        super(monitor);
        indexer = new IndexMap(source.getWidth() + source.getHeight());

        sequence1 = indexer.toIndices(source, new LineAccessor());
        sequence2 = indexer.toIndices(source, new RowAccessor());
    }

    @Override
    public int getWidth() {
        return sequence1.length;
    }
    
    @Override
    public int getHeight() {
        return sequence2.length;
    }

    @Override
    public boolean isPresent(int i1, int i2) throws ProcessingException {
        ensureLoaded();
        // i1 must be below getWidth and i2 below getHeight, or the array access throws.
        return sequence1[i1] == sequence2[i2];
    }
    
    @Override
    public int getLineCount() {
        return indexer.getSize();
    }
    
    @Override
    public int[] getLeftHashes() {
        return sequence1;
    }
    
    @Override
    public int[] getRightHashes() {
        return sequence2;
    }
}
