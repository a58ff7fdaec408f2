/*
 * Supplies the English texts of the compare action. Most methods return literals; only the title
 * and the "Other, specified by" option pass through Localizer.
 */
package calmelio;

/**
 * Translatable strings for Compare.
 *
 */
public final class CompareStrings {

  /**
   * Resolves to "Compare" via getCompareLabel and getCompareText, then looks that key up with
   * Localizer.get.
   */
  public static String getCompareTitle() {
    return Localizer.get(getCompareLabel());
  }

  public static String getCompareLabel() {
    return getCompareText();
  }

  public static String getCompareDescription() {
    return "Compare local version with selectable version on repository.";
  }

  /**
   * The title, label and caption all derive from this literal, so changing it changes all three.
   */
  public static String getCompareText() {
    return "Compare";
  }
  
  /**
   * Fills the {0} placeholder with the entry's revision; target must not be null, since
   * getRevision is called on it.
   */
  public static String getWorkingCopyLabel(Entry target) {
    return MessageFormatter.format("Working Copy (Revision {0})", target.getRevision());
  }

  public static String getRevisionLabel(CvsEntry target) {
    return MessageFormatter.format("Revision {0}", target.getLabel());
  }

  public static String getLatestRevisionDescription() {
    return "Latest revision (What was changed in the repository?)";
  }

  public static String getSameRevisionDescription() {
    return "Same revision (What was changed locally?)";
  }

  public static String getOtherSpecifiedBy() {
    // Goes through Localizer.translate rather than Localizer.get.
    return Localizer.translate("Other, specified by");
  }

  public static String getTagLabel() {
    return "Tag";
  }
  
  public static String getDateLabel() {
    return "Date";
  }

  public static String getRevisionHeader() {
    return "Revision";
  }

  public static String getCompareLocalFileWith() {
    return "Compare Local File With";
  }

  public static String getCompareCaption() {
    return CompareStrings.getCompareText();
  }
}
