/*
 * Static helpers that wrap a TreeTablePanel's tree and table in ViewPanels named "Directories" and
 * "Files", and read the user object of the tree's single selected node.
 */
package calmelio;

import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public final class PanelFactory {

  /**
   * Returns null when the tree has no single selection; the selected node must be an ObjectNode.
   */
  public static Object getSelectedObject(TreeTablePanel pane) {
    ObjectNode selected = (ObjectNode) TreeSelections.getSingleSelection(pane.getTree());
    if (selected == null) {
      return null;
    }
    return selected.getUserObject();
  }

  public static ViewPanel createDirectoryPanel(
    TreeTablePanel pane,
    ComponentList handlers,
    JComponent detailsNode,
    FocusTracker focusHandler)
  {
    // The directory panel passes an empty set of extra components, while the file panel passes the
    // filter component.
    return ViewPanel.create(
      "Directories",
      detailsNode,
      pane.getTreeScroll(),
      Collections.singleton(pane.getTree()),
      Collections.emptySet(),
      handlers,
      "tree",
      focusHandler);
  }

  public static ViewPanel createFilePanel(
    TreeTablePanel pane,
    ComponentList handlers,
    JComponent detailsNode,
    FocusTracker focusHandler)
  {
    JScrollPane scrollPane = pane.getTableScroll();
    // Simple scroll mode repaints the whole view on each scroll. The setting stays on the pane's
    // table viewport after this call returns.
    scrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
    return ViewPanel.create(
      "Files",
      detailsNode,
      scrollPane,
      Collections.singleton(pane.getTable()),
      Collections.singleton(pane.getFilterComponent()),
      handlers,
      "table",
      focusHandler);
  }

}
