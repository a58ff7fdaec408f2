package calmelio;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The layouts of the conflict solver's three panes. The merge pane (the panel's right tree) sits
 * between the two syncers; the left tree is the left side and the middle tree the right side.
 */
public abstract class MergeLayout extends NamedConstant {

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

  /**
   * One pane: its title above the scroll pane, with the marker bar on the right of it.
   */
  static JComponent pane(JComponent title, JComponent scroll, JComponent markers) {
    JPanel body = new JPanel(new BorderLayout());
    body.add(scroll, BorderLayout.CENTER);
    body.add(markers, BorderLayout.EAST);
    JPanel pane = new JPanel(new BorderLayout());
    pane.add(title, BorderLayout.NORTH);
    pane.add(body, BorderLayout.CENTER);
    return pane;
  }

  static JComponent leftPane(MergeTreePanel panel) {
    return pane(panel.getLeftView(), panel.getLeftScroll(), panel.getLeftWrapperPanel());
  }

  static JComponent mergePane(MergeTreePanel panel) {
    return pane(panel.getRightView(), panel.getRightScroll(), panel.getRightWrapperPanel());
  }

  static JComponent rightPane(MergeTreePanel panel) {
    return pane(panel.getMiddleView(), panel.getMiddleScroll(), panel.getMiddleWrapperPanel());
  }

  /**
   * Lays the given components out in one row; the ones at even positions (the panes) share the
   * extra width, the others (the syncer strips) keep their size.
   */
  static JComponent row(JComponent[] parts) {
    JPanel row = new JPanel(new java.awt.GridBagLayout());
    java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();
    c.gridy = 0;
    c.fill = java.awt.GridBagConstraints.BOTH;
    c.weighty = 1.0;
    for (int i = 0; i < parts.length; i++) {
      c.gridx = i;
      c.weightx = (i % 2 == 0) ? 1.0 : 0.0;
      row.add(parts[i], c);
    }
    return row;
  }
}
