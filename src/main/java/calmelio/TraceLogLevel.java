package calmelio;

/**
 * Log level that writes at trace.
 */
final class TraceLogLevel extends LogLevel {

    TraceLogLevel(String name) {
        super(name);
    }

    @Override
    public void log(Logger2 logger, Object message) {
        // The level's name is only passed on. Output always goes to trace.
        logger.trace(message);
    }
}
