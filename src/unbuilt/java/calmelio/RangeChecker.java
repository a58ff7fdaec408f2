package calmelio;

/**
 * Range queries whose checks may fail with a RangeException.
 */
public interface RangeChecker {
    boolean containsRange(int start, int end) throws RangeException;

    boolean overlapsRange(int start, int end) throws RangeException;
}
