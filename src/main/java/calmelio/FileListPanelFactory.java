package calmelio;

import javax.swing.JComponent;

/**
 * Layout "Merge and Right": the merge pane and the right pane with the right syncer between them.
 */
final class FileListPanelFactory extends MergeLayout {

  FileListPanelFactory(String name) {
    super(name);
  }

  @Override
  public JComponent createComponent(MergeTreePanel panel) {
    // The array order is the left-to-right order on screen.
    return row(new JComponent[] {mergePane(panel), panel.getRightSyncer(), rightPane(panel)});
  }
}
