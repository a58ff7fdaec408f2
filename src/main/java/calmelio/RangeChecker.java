package calmelio;

/**
 * Range queries whose checks may fail with a ProcessingException.
 */
public interface RangeChecker {
    boolean containsRange(int start, int end) throws ProcessingException;

    boolean overlapsRange(int start, int end) throws ProcessingException;
}
