/*
 * Builds a horizontal split with a titled Directories tree on the left and a titled Files table on
 * the right. It wires the view's double-click model, popup menu and filter toolbar into the table.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

public final class SplitPaneFactory {

  public static JComponent createBrowserPane(TreeTablePanel tree, AbstractNodeView view, ComponentList settings) {
    DoubleClickAdapter.addDoubleClickListener(tree.getTable(), view.createModel());
    tree.getTable().setPopupProvider(PopupMenuHolder.wrap(view.createPopupMenu()));
    TitledPanel directories = new TitledPanel("Directories", null, tree.getTreeScroll(), settings);
    TitledPanel files = new TitledPanel("Files", view.createToolbar(tree.getFilterControl()), tree.getTableScroll(), settings);
    JSplitPane pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, directories, files);
    // A weight of 0 gives all extra width to the Files side when the split grows.
    pane.setResizeWeight(0.0);
    return pane;
  }
}
