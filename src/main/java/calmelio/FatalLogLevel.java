package calmelio;

/**
 * Log level that writes at fatal.
 */
final class FatalLogLevel extends LogLevel {

    /**
     * The name goes to LogLevel unchanged; this class only picks the fatal call.
     */
    FatalLogLevel(String name) {
        super(name);
    }

    @Override
    public void log(Logger2 logger, Object message) {
        logger.fatal(message);
    }
}
