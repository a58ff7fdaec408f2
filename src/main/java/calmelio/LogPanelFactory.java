package calmelio;

import javax.swing.JComponent;

/**
 * Layout "Left and Merge": the left pane and the merge pane with the left syncer between them.
 */
final class LogPanelFactory extends MergeLayout {

  LogPanelFactory(String name) {
    super(name);
  }

  @Override
  public JComponent createComponent(MergeTreePanel panel) {
    // The array order gives the left-to-right order: left pane, syncer, merge pane.
    return row(new JComponent[] {leftPane(panel), panel.getLeftSyncer(), mergePane(panel)});
  }
}
