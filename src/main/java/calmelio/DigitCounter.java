package calmelio;

/**
 * Counts the decimal digits of a number, for the width of a line number column.
 */
final class DigitCounter {
    private DigitCounter() {
    }

    public static int countDigits(int number) {
        // Widening to long keeps Integer.MIN_VALUE positive. For example, -123 gives 3 and 0 gives
        // 1.
        return String.valueOf(Math.abs((long) number)).length();
    }
}
