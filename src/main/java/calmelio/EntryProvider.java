package calmelio;

import java.util.List;

/**
 * Provides the active entry and the list of allowed entries.
 */
public interface EntryProvider {

  /**
   * Returns the active entry.
   *
   * @return the active repository entry.
   */
  ChunkHeader getEntry();

  /**
   * Returns a list of all allowed entries.
   *
   * @return the list of entries.
   */
  List getEntries();
}
