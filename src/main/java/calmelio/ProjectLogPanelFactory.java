package calmelio;

import javax.swing.JComponent;

/**
 * Layout "All": left, merge and right pane in one row, with the syncers between them.
 */
final class ProjectLogPanelFactory extends MergeLayout {

  ProjectLogPanelFactory(String name) {
    super(name);
  }

  @Override
  public JComponent createComponent(MergeTreePanel panel) {
    // Each syncer sits between the two panes it joins: left, merge and right in that order.
    return row(new JComponent[] {leftPane(panel), panel.getLeftSyncer(), mergePane(panel),
        panel.getRightSyncer(), rightPane(panel)});
  }
}
