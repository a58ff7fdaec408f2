/*
 * Table panel variant that creates StatusColumn nodes and, when adding items, drops every
 * StatusKey that reports itself as the root before passing the rest to the superclass.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.Icon;

class FilteredTreeModel extends TablePanel {
  final Icon closedIcon;
  final Icon openIcon;

  final ToolbarPanel owner;

  FilteredTreeModel(ToolbarPanel s2CommitPanel, boolean z, Icon icon, Icon icon2) {
    super(z);
    this.owner = s2CommitPanel;
    this.closedIcon = icon;
    this.openIcon = icon2;
  }

  @Override
  protected ColumnDefinition createNode(String path) {
    return new StatusColumn(this, path);
  }

  @Override
  protected void addItems(Collection items) {
    // Root entries are removed from a copy, so the caller's collection stays unchanged.
    Collection rootLess = new ArrayList(items);
    for (Iterator it = rootLess.iterator(); it.hasNext();) {
      StatusKey nodeName = (StatusKey) it.next();
      if (nodeName.isRoot()) {
        it.remove();
      }
    }
    // If only root entries were given, the superclass is never called.
    if (rootLess.size() > 0) {
      super.addItems(rootLess);
    }
  }
}
