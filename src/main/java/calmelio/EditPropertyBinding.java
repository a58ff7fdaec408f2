/*
 * A log level whose log call passes the event to the logger's warn method.
 */
package calmelio;

final class EditPropertyBinding extends LogLevel {

  EditPropertyBinding(String name) {
    super(name);
  }

  @Override
  public void log(Logger2 logger, Object event) {
    logger.warn(event);
  }
}
