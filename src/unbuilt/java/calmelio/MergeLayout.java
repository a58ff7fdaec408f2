package calmelio;

import javax.swing.JComponent;

public abstract class MergeLayout extends LabeledEnum {

  /**
   * Each constant is a separate subclass instance whose name is its display label.
   */
  public static final MergeLayout ALL = new ProjectLogPanelFactory("All");
  public static final MergeLayout LEFT_RIGHT_ABOVE_MERGE = new SplitViewFactory("Left and Right above Merge");
  public static final MergeLayout LEFT_MERGE = new LogPanelFactory("Left and Merge");
  public static final MergeLayout MERGE_RIGHT = new FileListPanelFactory("Merge and Right");

  /**
   * Each constant supplies its own layout of the merge panel.
   */
  public abstract JComponent createComponent(MergeTreePanel panel);

  MergeLayout(String name) {
    super(name);
  }
}
