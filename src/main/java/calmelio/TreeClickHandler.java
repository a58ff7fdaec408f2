/*
 * Mouse listener on the menu editor's tree: a double left click with exactly one row selected
 * creates a RemoveNodeAction for that path and attaches it to the selected node.
 */
package calmelio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

class TreeClickHandler
    extends MouseAdapter
{
    final MenuEditor owner;

    TreeClickHandler(MenuEditor editor)
    {
        super();
        owner = editor;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        if (!SwingUtils.isDoubleLeftClick(e)) {
            return;
        }
        // With zero or several selected rows the click is ignored, so the selection path below
        // belongs to the single selected row.
        if (1 != owner.treeView.getSelectionCount()) {
            return;
        }
        TreePath path = owner.treeView.getSelectionPath();
        Preconditions.checkNotNull(path);
        // The path's last component must be an ItemFormatter, or the cast throws
        // ClassCastException.
        ItemFormatter menu =
            (ItemFormatter) path.getLastPathComponent();

        RemoveNodeAction action = new RemoveNodeAction(
            this, path);
        action.attach(menu);
    }
}
