package calmelio;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

/**
 * Layout "Left and Right above Merge": the left and right panes side by side, the merge pane
 * below them.
 */
final class SplitViewFactory extends MergeLayout {

  SplitViewFactory(String name) {
    super(name);
  }

  @Override
  public JComponent createComponent(MergeTreePanel panel) {
    JSplitPane sides =
        new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPane(panel), rightPane(panel));
    // Both splits give half of any resize to each side, so the panes keep equal shares.
    sides.setResizeWeight(0.5);
    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, sides, mergePane(panel));
    split.setResizeWeight(0.5);
    return split;
  }
}
