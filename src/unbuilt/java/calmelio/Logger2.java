package calmelio;

/**
 * Logging interface with debug, info, warn and error levels.
 */
public interface Logger2 {
    boolean isDebugEnabled();

    void debug(Object obj);

    void error(Object obj);

    void info(Object obj);

    void debug(Object obj, Throwable throwable);

    void warn(Object obj);

    void error(Object obj, Throwable throwable);
}
