/*
 * A two-argument match test; the two shared constants are separate UtilEqualsComparator instances.
 */
package calmelio;

public interface ValueMatcher {
    ValueMatcher EQUALS_MATCHER = new UtilEqualsComparator();

    ValueMatcher IDENTITY_MATCHER = new UtilEqualsComparator();

    boolean matches(Object obj1, Object obj2);
}
