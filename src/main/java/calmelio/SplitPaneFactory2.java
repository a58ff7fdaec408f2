package calmelio;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

/**
 * Compare layout with the left editor above the right one, in a split pane; each side shows its
 * title above the editor and its change markers beside it.
 */
final class SplitPaneFactory2 extends ViewMode {

  SplitPaneFactory2(String label) {
    super(label);
  }

  @Override
  public JComponent createComponent(Editor2 editor) {
    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
        side(editor.getLeftComponent(), editor.getLeftEditor(), editor.getLeftScrollPane()),
        side(editor.getRightComponent(), editor.getRightEditor(), editor.getRightScrollPane()));
    // Resize weight 0.5 splits any gained or lost height evenly between the two sides.
    split.setResizeWeight(0.5);
    return split;
  }

  /**
   * Builds one side: the editor fills the left column, and the markers keep their own width in the
   * right column.
   */
  private static JComponent side(JComponent title, EditorViewport viewport, JComponent markers) {
    GridPanelBuilder layout = new GridPanelBuilder();
    layout.addFillColumn();
    layout.addColumn();
    // AbstractFileView gives the title the pane's preferred size; its row keeps the text's height.
    layout.addFixedRow(title.getMinimumSize().height);
    layout.addFillRow();
    // The builder places a cell by row, then column (its TableConstraints order).
    layout.add(title, 0, 0, 1, 2);
    layout.add(viewport.getScrollPane(), 1, 0);
    layout.add(markers, 1, 1);
    return layout.getContainer();
  }
}
