package calmelio;

import javax.swing.Icon;

/**
 * Renderer that shows book icons for folder nodes that are not leaves.
 * 
 */
final class TreeFolderIconRenderer extends TreeNodeRendererBase {

  @Override
  protected Icon getDefaultIcon() {
    // The default icon is the open book.
    return Icons.getHelpOpenBookIcon();
  }

  @Override
  protected Icon getIconFor(Object value, boolean selected, boolean open) {
    // Non-leaf folders get an open or closed book depending on expansion; other nodes get null.
    if (value instanceof TocItem && !((TocItem) value).isLeaf()) {
      if (open) {
        return Icons.getHelpOpenBookIcon();
      } else {
        return Icons.getHelpClosedBookIcon();
      }
    }
    return null;
  }
}
