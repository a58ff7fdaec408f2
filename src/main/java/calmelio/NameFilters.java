/*
 * Helpers for ignore filters: loading the global ignore file once, and joining two filters into
 * one.
 */
package calmelio;

/**
 * Combines ignore filters.
 */
final class NameFilters {

  private static boolean globalLoaded;

  /**
   * The flag is set under the class lock, so the global file is loaded on the first call only,
   * even when calls come from several threads.
   */
  static synchronized IgnoreFilter loadedGlobal() {
    if (!globalLoaded) {
      CvsIgnoreFile.getGlobal().load();
      globalLoaded = true;
    }
    return CvsIgnoreFile.getGlobal();
  }

  /**
   * @return a filter that rejects what either filter rejects.
   */
  static IgnoreFilter combine(IgnoreFilter first, IgnoreFilter second) {
    return new IgnoreFilter() {
      @Override
      public boolean rejectFile(Entry entry) {
        // Short-circuits: the second filter is asked only when the first does not reject.
        return first.rejectFile(entry) || second.rejectFile(entry);
      }

      @Override
      public boolean rejectChange(CvsDirectory directory) {
        return first.rejectChange(directory) || second.rejectChange(directory);
      }
    };
  }

  private NameFilters() {
  }
}
