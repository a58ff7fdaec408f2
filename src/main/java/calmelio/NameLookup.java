package calmelio;

import java.util.List;

/**
 * Looks up names matching a given string.
 */
public interface NameLookup {

  /**
   * Returns a list of the names matching the given string.
   *
   * @param name the string to look for.
   * @return the matching names.
   */
  List lookup(String name);

}
