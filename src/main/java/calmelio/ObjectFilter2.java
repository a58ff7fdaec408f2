/*
 * Predicate that decides whether a single object is accepted.
 */
package calmelio;

public interface ObjectFilter2 {
    boolean accepts(Object resource);
}
