/*
 * Adapts a log4j Logger to the Logger2 interface; each logging method passes its message, and any
 * throwable, straight to the wrapped logger at the same level.
 */
package calmelio;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Implements a simple wrapper-logger around a log4j-logger.
 */
final class Log4jLogger implements Logger2 {
    /**
     * Every call on this adapter goes through this one log4j logger, fixed at construction.
     */
    private final Logger logger;

    public Log4jLogger(Logger logger) {
        this.logger = Preconditions.checkNotNull(logger);
    }

    @Override
    public boolean isTraceEnabled() {
        return logger.isTraceEnabled();
    }

    @Override
    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    /**
     * Computes the answer by hand: false when the repository threshold disables WARN, otherwise
     * true when WARN is at or above the effective level; e.g. effective level ERROR gives false,
     * while DEBUG or WARN gives true.
     */
    @Override
    public boolean isWarnEnabled() {
        final int level = Level.WARN_INT;
        if (logger.getLoggerRepository().isDisabled(level)) {
            return false;
        }
        return Level.WARN.isGreaterOrEqual(logger.getEffectiveLevel());
    }

    /**
     * The trace and debug methods pass through unconditionally, leaving level filtering to log4j
     * itself.
     */
    @Override
    public void trace(Object message) {
        logger.trace(message);
    }

    @Override
    public void trace(Object message, Throwable throwable) {
        logger.trace(message, throwable);
    }

    @Override
    public void debug(Object message) {
        logger.debug(message);
    }

    @Override
    public void debug(Object message, Throwable throwable) {
        logger.debug(message, throwable);
    }

    @Override
    public void info(Object message) {
        logger.info(message);
    }

    @Override
    public void info(Object message, Throwable throwable) {
        logger.info(message, throwable);
    }

    @Override
    public void warn(Object message) {
        logger.warn(message);
    }

    @Override
    public void warn(Object message, Throwable throwable) {
        logger.warn(message, throwable);
    }

    @Override
    public void error(Object message) {
        logger.error(message);
    }

    @Override
    public void error(Object message, Throwable throwable) {
        logger.error(message, throwable);
    }

    @Override
    public void fatal(Object message) {
        logger.fatal(message);
    }

    @Override
    public void fatal(Object message, Throwable throwable) {
        logger.fatal(message, throwable);
    }
}
