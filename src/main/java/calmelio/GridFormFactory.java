package calmelio;

import javax.swing.JComponent;

/**
 * Compare layout with the left editor beside the right one: the titles above, the block
 * connections between the editors and each editor's change markers on its outer side.
 */
final class GridFormFactory extends ViewMode {

  GridFormFactory(String label) {
    super(label);
  }

  @Override
  public JComponent createComponent(Editor2 editor) {
    GridPanelBuilder layout = new GridPanelBuilder();
    // Five columns: left markers, left editor, connections, right editor, right markers; only the
    // two editor columns take spare width.
    layout.addColumn();
    layout.addFillColumn();
    layout.addColumn();
    layout.addFillColumn();
    layout.addColumn();
    // AbstractFileView gives the titles the panes' preferred size; their row keeps the text's height.
    layout.addFixedRow(editor.getLeftComponent().getMinimumSize().height);
    layout.addFillRow();
    // The builder places a cell by row, then column (its TableConstraints order).
    layout.add(editor.getLeftComponent(), 0, 0, 1, 2);
    layout.add(editor.getRightComponent(), 0, 3, 1, 2);
    layout.add(editor.getLeftScrollPane(), 1, 0);
    layout.add(editor.getLeftEditor().getScrollPane(), 1, 1);
    layout.add(editor.getSynchronizer(), 1, 2);
    layout.add(editor.getRightEditor().getScrollPane(), 1, 3);
    layout.add(editor.getRightScrollPane(), 1, 4);
    return layout.getContainer();
  }
}
