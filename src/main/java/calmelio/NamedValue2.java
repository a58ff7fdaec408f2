/*
 * Read-only view of a named string value with an enabled flag.
 */
package calmelio;

public interface NamedValue2 {
  String getName();
  boolean isEnabled();
  String getValue();
}
