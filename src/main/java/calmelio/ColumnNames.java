package calmelio;

/** 
 * Provides names for different columns. 
 */
public final class ColumnNames {

  /**Returns "Author". */
  public static String authorColumn() {
    // These header strings are fixed; as display names, changing them alters the shown column
    // titles.
    return "Author";
  }

  /**Returns "Editable". */
  public static String editableColumn() {
    return "Editable";
  }

  /**Returns "Editors". */
  public static String editorsColumn() {
    return "Editors";
  }

  /**Returns "Ext.". */
  public static String extensionColumn() {
    return "Ext.";
  }

  /**Returns "Name". */
  public static String nameColumn() {
    return "Name";
  }

  /**Returns "Size". */
  public static String sizeColumn() {
    return "Size";
  }

  /**Returns "Time". */
  public static String timeColumn() {
    return "Time";
  }

  /**Returns "Type". */
  public static String typeColumn() {
    return "Type";
  }

  /**Returns "Local State". */
  public static String localStateColumn() {
    return "Local State";
  }

  /**Returns "Remote State". */
  public static String remoteStateColumn() {
    return "Remote State";
  }

  /**Returns "Revision". */
  public static String revisionColumn() {
    // The name given in each comment is exactly the text the method returns.
    return "Revision";
  }

  /**Returns "Sticky". */
  public static String stickyColumn() {
    return "Sticky";
  }

  /**Returns "Change Set". */
  public static String changeSetColumn() {
    return "Change Set";
  }
}
