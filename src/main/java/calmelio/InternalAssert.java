package calmelio;

/**
 * This is used for validating expectations. Most (all) methods in here will throw an {@link InternalError} and thus
 * break the execution of the currently running thread, when the condition is not met.
 */
public final class InternalAssert {

    /**
     * Checks that given object is not <code>null</code> and yells when it is.
     *
     * @param obj the object to check.
     */
    public static void requireNonNull(Object obj) {
        // Fails with an InternalError, not an exception, so ordinary catch blocks for Exception
        // will not intercept it.
        check(obj != null, "Object must not be null!");
    }

    /**
     * Verifies that both values are identical.
     *
     * @param expected First value
     * @param actual   Second value
     */
    public static void requireEqual(int expected, int actual) {
        check(expected == actual, expected + " != " + actual);
    }

    /**
     * If condition is <code>false</code>, this throws an error.
     *
     * @param condition the condition to validate.
     */
    public static void require(boolean condition) {
        // The empty message leaves only the stack trace to locate the failed condition.
        check(condition, "");
    }

    /**
     * If condition is <code>false</code>, this throws an error. This gives a message that is supplied as parameter.
     *
     * @param condition the condition to validate.
     * @param msg       the message to use in the error.
     */
    public static void check(boolean condition, String msg) {
        if (!condition) {
            fail(msg);
        }
    }

    /**
     * This one simply fails.
     *
     * @param msg the message to use for the failure.
     */
    public static void fail(String msg) {
        // InternalError is an Error, so it unwinds the current thread unless something catches
        // Throwable or Error.
        throw new InternalError(msg);
    }

    /**
     * Utility class, not to be instantiated.
     */
    private InternalAssert() {
    }

}
