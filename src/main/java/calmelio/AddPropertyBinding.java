/*
 * A log level whose log call passes the event to the logger's debug method.
 */
package calmelio;

final class AddPropertyBinding extends LogLevel {

  AddPropertyBinding(String name) {
    super(name);
  }

  @Override
  public void log(Logger2 logger, Object event) {
    logger.debug(event);
  }
}
