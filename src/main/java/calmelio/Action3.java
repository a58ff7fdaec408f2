/*
 * Predicate over a job with its handler and execution context; it may signal cancellation.
 */
package calmelio;

public interface Action3 {

    boolean test(DoubleHandler we, Job e, ExecutionContext wd) throws CancelException;
}
