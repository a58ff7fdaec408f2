/*
 * Assertion helpers. A failing check goes through fail, which logs the error as a bug through the
 * shared error handler and then throws UnknownTokenException, while the logging methods report
 * without throwing. The handler is one static shared by all callers, created lazily as a
 * StackTraceLogger unless setErrorHandler installed one.
 */
package calmelio;

/**
 * Contains predefined precondition tests.
 */
public final class Preconditions {
    private static ErrorLogger errorHandler;

    private Preconditions() {
    }

    public static ErrorLogger getErrorHandler() {
        // Also reached after setErrorHandler(null), which brings the default back on the next
        // call.
        if (errorHandler == null) {
            errorHandler = new StackTraceLogger();
        }
        return errorHandler;
    }

    public static void setErrorHandler(ErrorLogger errorHandler) {
        Preconditions.errorHandler = errorHandler;
    }

    public static <T> T checkNotNull(T o) {
        checkTrueWithMessage(o != null, "Object must not be null!");
        return o;
    }

    public static void checkNotNullWithMessage(Object o, String text) {
        // The message is concatenated even when the check passes.
        checkTrueWithMessage(o != null, "Object must not be null: " + text);
    }

    public static void checkTrue(boolean expression) {
        checkTrueWithMessage(expression, "");
    }

    public static void checkTrueWithMessage(boolean expression, String text) {
        if (!expression) {
            fail(text);
        }
    }

    public static void fail(String text) {
        UnknownTokenException e = createException(text);
        logException("Bug occurred", e);
        throw e;
    }

    public static void logError(String text) {
        logException("Error occurred", createException(text));
    }

    public static void failAndReport(String text, Logger2 logger) {
        // Reports to both the given logger and the shared handler but, unlike fail, returns
        // normally.
        UnknownTokenException e = createException(text);
        logger.error("Error occurred", e);
        logException("Error occurred", e);
    }

    public static void handleException(Throwable throwable) {
        logException("Exception occurred", throwable);
    }

    public static void logException(String text, Throwable throwable) {
        getErrorHandler().logException(text, throwable);
    }

    public static void logFatalException(Throwable throwable) {
        logFatal("Fatal exception occurred", throwable);
    }

    public static void logFatal(String text, Throwable throwable) {
        getErrorHandler().logFatal(text, throwable);
    }

    private static UnknownTokenException createException(String message) {
        // A null message becomes an empty one, so the exception always carries text.
        return new UnknownTokenException(message != null ? message : "");
    }

    public static void checkRange(double min, double value, double max) {
        // Bounds are inclusive: with min 0 and max 1, 1.0 passes and 1.01 throws; unlike fail,
        // this throws without logging.
        if (value < min || value > max) {
            throw new UnknownTokenException("Value " + value + " out of range [" + min + ", " + max + "]");
        }
    }
}
