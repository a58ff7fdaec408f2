/*
 * A log level whose log call passes the event to the logger's error method.
 */
package calmelio;

final class BufferPropertyBinding extends LogLevel {

  BufferPropertyBinding(String name) {
    super(name);
  }

  @Override
  public void log(Logger2 logger, Object event) {
    logger.error(event);
  }
}
