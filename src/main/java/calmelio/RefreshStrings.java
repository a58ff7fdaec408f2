package calmelio;

/**
 * Messages related to updating file states.
 */
public final class RefreshStrings {

  /**Returns the "title" of refresh action. */
  public static String refreshRemoteStateTitle() {
    // These fixed strings are the titles and tooltips shown for the refresh actions.
    return "Refresh Remote State";
  }

  /**Returns the "title" of refresh action. */
  public static String refreshRemoteTitle() {
    return "Refresh Remote";
  }

  /**Returns the "tooltip" of refresh action. */
  public static String refreshRemoteTooltip() {
    // The tooltip mentions that editors are refreshed only when Reserved Edits are chosen in the
    // project settings.
    return "Refresh the remote state and the editors (if Reserved Edits are selected in project settings) of the files.";
  }

  /** Returns the title for refreshing the cache. */
  public static String refreshMetaCacheTitle() {
    return "Refresh Meta-Cache";
  }

  /** Returns the tooltip for refreshing the meta-cache. */
  public static String refreshMetaCacheTooltip() {
    // Explains to the user what the meta-cache holds, so the refresh command is understood.
    return "Refresh the cache, which contains meta-information about the repository files and their revisions.";
  }

}
