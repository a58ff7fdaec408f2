/*
 * Fixed English strings for the conflict solver's take and layout actions. The take labels and
 * tooltips are separate literals. Each layout tooltip calls its label getter, so it always matches
 * the MergeLayout name.
 */
package calmelio;

/**
 * Fixed English UI strings for the conflict solver's take and layout actions. The layout labels
 * are the names of the MergeLayout constants.
 */
public final class ActionLabels {

  /**
   * Only static accessors exist, so instances are never created.
   */
  private ActionLabels() {
  }

  public static String getTakeLeftLabel() {
    return "Take Left";
  }

  public static String getTakeLeftDescription() {
    return "Take the left block into the merge result.";
  }

  public static String getTakeLeftTooltip() {
    // This repeats the label literal instead of calling getTakeLeftLabel, so editing one leaves
    // the other unchanged.
    return "Take Left";
  }

  public static String getTakeRightLabel() {
    return "Take Right";
  }

  public static String getTakeRightDescription() {
    return "Take the right block into the merge result.";
  }

  public static String getTakeRightTooltip() {
    return "Take Right";
  }

  /**
   * The ALL layout gets a label and a description but no tooltip getter here.
   */
  public static String getLayoutAllLabel() {
    return MergeLayout.ALL.getName();
  }

  public static String getLayoutAllDescription() {
    return "Show left, merge and right side.";
  }

  public static String getLayoutLeftMergeLabel() {
    return MergeLayout.LEFT_MERGE.getName();
  }

  public static String getLayoutLeftMergeDescription() {
    return "Show the left side and the merge result.";
  }

  public static String getLayoutLeftMergeTooltip() {
    // Delegates to the label, so the tooltip follows whatever name MergeLayout.LEFT_MERGE reports.
    return getLayoutLeftMergeLabel();
  }

  public static String getLayoutLeftRightAboveMergeLabel() {
    return MergeLayout.LEFT_RIGHT_ABOVE_MERGE.getName();
  }

  public static String getLayoutLeftRightAboveMergeDescription() {
    return "Show the left and the right side above the merge result.";
  }

  public static String getLayoutLeftRightAboveMergeTooltip() {
    return getLayoutLeftRightAboveMergeLabel();
  }

  public static String getLayoutRightMergeLabel() {
    // Reads MergeLayout.MERGE_RIGHT as it stands.
    return MergeLayout.MERGE_RIGHT.getName();
  }

  public static String getLayoutRightMergeDescription() {
    return "Show the merge result and the right side.";
  }

  public static String getLayoutRightMergeTooltip() {
    return getLayoutRightMergeLabel();
  }
}
