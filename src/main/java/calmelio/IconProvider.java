package calmelio;

import javax.swing.Icon;

final class IconProvider implements FileIconProvider {

  /**
   * Tags marked by the tree builder (a conflict) get the problem icon; all others the plain one.
   */
  public Icon iconForNode(CheckedSession node) {

    if (node.isVisible()) {
      return IconCache2.getInstance()
          .getTagBrowserTagProblemIcon();
    }
    return IconCache2.getInstance().getTagBrowserTagIcon();
  }

  public Icon iconForItem(TreeNodeImpl item) {
    if (item.isVisible()) {
      return IconCache2.getInstance().getTagBrowserBranchProblemIcon();
    }

    return IconCache2.getInstance().getTagBrowserBranchIcon();
  }

  public boolean isVisibleItem(TreeNodeImpl item) {
    return true;
  }

  public String tooltipFor(TreeNodeImpl item) {
    return null;
  }

  /**
   * The interface methods delegate to the node-typed methods above.
   */
  public boolean isModified(TreeNodeImpl displayable) {
    return isVisibleItem(displayable);
  }

  public String getLabel(TreeNodeImpl displayable) {
    return tooltipFor(displayable);
  }

  public Icon getStatusIcon(TreeNodeImpl displayable) {
    return iconForItem(displayable);
  }

  public Icon getIcon(CheckedSession source) {
    return iconForNode(source);
  }
}
