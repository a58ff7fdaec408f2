package calmelio;

/**
 * Log level whose log call routes events to the logger's info method.
 */
final class FormatPropertyBinding extends LogLevel {

  FormatPropertyBinding(String name) {
    super(name);
  }

  @Override
  public void log(Logger2 logger, Object event) {
    logger.info(event);
  }
}
