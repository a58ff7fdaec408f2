/*
 * Mutable holder for two ints; both are zero until set replaces them together.
 */
package calmelio;

final class IntPair {
    private int first;
    private int second;

    final int getFirst() {
        return first;
    }

    final int getSecond() {
        return second;
    }

    final void set(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
