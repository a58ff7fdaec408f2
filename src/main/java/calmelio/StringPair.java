/*
 * Holder for two strings fixed at construction, either of which may be null since the constructor
 * accepts any value.
 */
package calmelio;

/**
 * Pair of Strings.
 */
final class StringPair {
    private final String first;
    private final String second;

    StringPair(String aFirst, String aSecond) {
        first = aFirst;
        second = aSecond;
    }

    final String getSecond() {
        return second;
    }

    final String getFirst() {
        return first;
    }
}
