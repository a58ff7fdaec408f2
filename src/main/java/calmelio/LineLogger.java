package calmelio;

/**
 * Writes one line to a logger, at the level and in the style it chooses.
 */
interface LineLogger {

  /**
   * The logger chooses the level and the style of the line.
   */
  void logLine(Logger2 to, String line);
}
