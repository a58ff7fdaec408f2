/*
 * Walks two sorted iterators side by side like a merge step. Each call to advance yields either a
 * matched pair, or one element alone with the other current value null. Elements are compared
 * through the comparator's indexOfChild. The smaller side is used up, and the larger one is kept
 * in its peek field for the next call. Callers call advance and then read getCurrent1 and
 * getCurrent2, until advance returns false.
 */
package calmelio;

import java.util.Iterator;

/**
 * An iterator that traverses two sorted collections in parallel.
 */
final class SortedMergeIterator {
    private final Iterator iterator1;
    private final Iterator iterator2;
    private final GraphOperations comparator;
    
    private TreeNodeBase current1;
    private Object current2;
    
    private TreeNodeBase peek1;
    private Object peek2;
    
    public SortedMergeIterator(Iterator i1, Iterator i2, GraphOperations c) {
        Preconditions.checkNotNull(i1);
        Preconditions.checkNotNull(i2);
        Preconditions.checkNotNull(c);
        iterator1 = i1;
        iterator2 = i2;
        comparator = c;
    }
    
    public TreeNodeBase getCurrent1() {
        return current1;
    }
    
    public Object getCurrent2() {
        return current2;
    }
    
    /**
     * With left A, C and right B, C, the first call gives A and null and keeps B. The second gives
     * null and B, the third gives C and C, and the fourth returns false.
     */
    public boolean advance() {
        if (peek1 == null) {
            // A null element is treated the same as the end of that iterator.
            peek1 = iterator1.hasNext() ? ((TreeNodeBase) iterator1.next()) : null;
        }
        current1 = peek1;
        
        if (peek2 == null) {
            peek2 = iterator2.hasNext() ? iterator2.next() : null;
        }
        current2 = peek2;
        
        if (current1 == null && current2 == null) {
            return false;
        }
        
        if (current1 != null && current2 != null) {
            final int cmp = comparator.indexOfChild(current1, current2);
            
            if (cmp == 0) {
                peek1 = null;
                peek2 = null;
            } else if (cmp < 0) {
                current2 = null;
                peek1 = null;
            } else {
                current1 = null;
                peek2 = null;
            }
        } else {
            peek1 = null;
            peek2 = null;
        }
        
        return true;
    }
}
