package calmelio;

/**
 * Logging interface with trace, debug, info, warn, error and fatal levels.
 * Messages are plain Objects. The Throwable overloads also pass a cause.
 */
public interface Logger2 {

   boolean isTraceEnabled();

   boolean isDebugEnabled();

   boolean isWarnEnabled();

   void trace(Object message);

   void info(Object message);

   void warn(Object message);

   void debug(Object message);

   void error(Object message);

   void trace(Object message, Throwable t);

   void warn(Object message, Throwable t);

   void fatal(Object message);

   void info(Object message, Throwable t);

   void error(Object message, Throwable t);

   void debug(Object message, Throwable t);

   void fatal(Object message, Throwable t);
}
