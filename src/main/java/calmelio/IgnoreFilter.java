package calmelio;

/**
 * Decides which files and directories of the working copy are ignored, like a .cvsignore file.
 */
public interface IgnoreFilter {

  /**
   * The user's global ignore file (CVSIGNORE or ~/.cvsignore), read on first use.
   */
  static IgnoreFilter getDefault() {
    return NameFilters.loadedGlobal();
  }

  boolean rejectFile(Entry entry);

  boolean rejectChange(CvsDirectory directory);

  /**
   * Re-reads the patterns; a filter without a file keeps what it has.
   */
  default boolean load() {
    // Reads nothing and reports true, so a filter without a file counts as loaded.
    return true;
  }
}
