/*
 * Declares an on/off switch and a per-line translation that implementations provide.
 */
package calmelio;

public interface NameMapper {
  boolean isEnabled();

  String translate(String line);
}
