/*
 * Console logger whose threshold is fixed once, at construction, from system properties. trace,
 * debug and info check that threshold before printing, while warn, error and fatal always print.
 * Warnings and lower levels go to standard output, and errors and fatal messages go to standard
 * error, each with an optional stack trace on the same stream. Every output method is synchronized
 * on the instance, so a message and its trace are not split by another call on the same logger.
 */
package calmelio;

/**
 * Logger that writes to the console.
 * 
 * The minimum level is read from the system properties
 * <code>QConsoleLogger.&lt;name&gt;.minLevel</code> and
 * <code>QConsoleLogger.minLevel</code>, defaulting to <code>info</code>.
 * Recognized values are <code>trace</code>, <code>debug</code> and
 * <code>info</code>; any other value logs warnings and errors only.
 */
public class ConsoleLogger implements Logger2 {
    private final int minLevel;
    
    public ConsoleLogger(String prefix) {
        // The per-prefix property wins, the global one is used only when it is absent, and "info"
        // is the final default. E.g. prefix "diff" with QConsoleLogger.diff.minLevel=debug gives
        // 1, so trace is off while debug and info print.
        String level = System.getProperty(
                "QConsoleLogger." + prefix + ".minLevel",
                System.getProperty("QConsoleLogger.minLevel", "info"));
        if ("trace".equals(level)) {
            minLevel = 0;
        } else if ("debug".equals(level)) {
            minLevel = 1;
        } else if ("info".equals(level)) {
            minLevel = 2;
        } else {
            // Any unrecognized value, such as "warn" or "DEBUG" in another letter case, lands
            // here; 3 turns off trace, debug and info.
            minLevel = 3;
        }
    }
    
    @Override
    public boolean isTraceEnabled() {
        return minLevel <= 0;
    }

    @Override
    public boolean isDebugEnabled() {
        return minLevel <= 1;
    }

    public boolean isInfoEnabled() {
        return minLevel <= 2;
    }

    @Override
    public boolean isWarnEnabled() {
        // Fixed to true: no level setting can silence warnings.
        return true;
    }

    @Override
    public synchronized void trace(Object message) {
        if (!isTraceEnabled()) {
            return;
        }
        System.out.println(message);
    }
    
    @Override
    public synchronized void trace(Object message, Throwable ex) {
        if (!isTraceEnabled()) {
            return;
        }
        System.out.println(message);
        ex.printStackTrace(System.out);
    }

    @Override
    public synchronized void debug(Object message) {
        if (!isDebugEnabled()) {
            return;
        }
        System.out.println(message);
    }

    @Override
    public synchronized void debug(Object message, Throwable ex) {
        if (!isDebugEnabled()) {
            return;
        }
        System.out.println(message);
        ex.printStackTrace(System.out);
    }

    @Override
    public synchronized void info(Object message) {
        if (!isInfoEnabled()) {
            return;
        }
        System.out.println(message);
    }
    
    @Override
    public synchronized void info(Object message, Throwable ex) {
        if (!isInfoEnabled()) {
            return;
        }
        System.out.println(message);
        ex.printStackTrace(System.out);
    }

    @Override
    public synchronized void warn(Object message) {
        System.out.println(message);
    }
    
    @Override
    public synchronized void warn(Object message, Throwable ex) {
        System.out.println(message);
        ex.printStackTrace(System.out);
    }

    /**
     * Unlike warn, errors and fatal messages go to standard error.
     */
    @Override
    public synchronized void error(Object message) {
        System.err.println(message);
    }
    
    @Override
    public synchronized void fatal(Object message, Throwable ex) {
        System.err.println(message);
        ex.printStackTrace(System.err);
    }
    
    @Override
    public synchronized void fatal(Object message) {
        System.err.println(message);
    }
    
    
    @Override
    public synchronized void error(Object message, Throwable ex) {
        System.err.println(message);
        ex.printStackTrace(System.err);
    }

}
