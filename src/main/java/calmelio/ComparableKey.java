package calmelio;

/**
 * A key with a text value that keys can be ordered by.
 */
interface ComparableKey extends Comparable {

    String getValue();
}
