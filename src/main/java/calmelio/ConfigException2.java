/*
 * Checked exception with a message and, optionally, the cause that raised it.
 */
package calmelio;

public final class ConfigException2 extends Exception {

  public ConfigException2(String message) {
    super(message);
  }

  public ConfigException2(String message, Throwable cause) {
    super(message, cause);
  }
}
