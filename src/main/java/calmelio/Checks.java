/*
 * Assertion helpers that throw IllegalProgramStateException when a condition is false or a
 * reference is null; ensure and checkTrue pass an empty message, and checkNotNull returns its
 * argument so it can be used inline in assignments.
 */
package calmelio;

public final class Checks {

    public static void ensure(boolean expression) {
        ensureWithMessage(expression, "");
    }


    public static void checkTrue(boolean expression) {
        ensureWithMessage(expression, "");
    }


    public static void ensureWithMessage(boolean expression, String message) {
        if (expression) {
            return;
        }
        fail(message);
    }


    public static void notNull(Object reference) {
        if (reference != null) {
            return;
        }
        fail("Value must not be null!");
    }


    public static <T> T checkNotNull(T reference) {
        notNull(reference);
        return reference;
    }


    /**
     * Every failing check in this class ends here.
     */
    public static void fail(String message) {
        throw new IllegalProgramStateException(message);
    }
}
