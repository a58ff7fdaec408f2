/*
 * Six shared named log levels, each an instance of its own subclass that decides how a message is
 * logged through a given logger; toString returns the name. The package-private constructor keeps
 * further levels inside this package.
 */
package calmelio;

public abstract class LogLevel {
    public static final LogLevel traceLevel = new TraceLogLevel("TRACE");
    public static final LogLevel debugLevel = new DeleteHandler("DEBUG");
    public static final LogLevel infoLevel = new InsertHandler("INFO");
    public static final LogLevel warnLevel = new EditPropertyBinding("WARN");
    public static final LogLevel errorLevel = new BufferPropertyBinding("ERROR");
    public static final LogLevel fatalLevel = new FatalLogLevel("FATAL");
    private final String name;

    public abstract void log(Logger2 logger, Object message);

    LogLevel(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
