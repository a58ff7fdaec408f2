package calmelio;

import java.util.Set;

/**
 * Provides file paths matching the given entry data.
 */
public interface ItemResolver {

  /**
   * Gets all file paths matching the given entry.
   *
   * @param entry the entry to get file names for.
   * @return the possible matching paths.
   */
  Set findPaths(ViewProvider entry);
}
