/*
 * Moves the diagram selection one step to the left when the left arrow key is pressed. For a
 * selected holder it picks the previous sibling among its item's children, or the item itself when
 * there is none. For a selected item it picks the parent holder, or the previous item found by
 * ListNodes.
 */
package calmelio;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.KeyStroke;

final class MoveLeftAction extends DispatchAction {
    public static void install(DiagramPanel panel) {
        // Bound to the plain left arrow, with no modifiers, under the action name moveLeft.
        SwingUtils.bindActionTo(panel, new MoveLeftAction(panel.getController()), KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "moveLeft");
    }

    private MoveLeftAction(SelectionHighlighter highlighter) {
        super(highlighter);
    }

    @Override
    protected void performOnHolder(TreeNodeWrapper holder, SelectionHighlighter highlighter) {
        final SortableItem item = holder.getNodeInfo();
        // A holder with no item leaves the selection unchanged.
        if (item != null) {
            final List list = item.getChildren();
            // Example: if the holder is at index 2, the child at index 1 is selected; at index 0,
            // or when it is not in the list (index -1), the owning item is selected instead.
            final int indexOf = list.indexOf(holder);
            if (indexOf > 0)
                highlighter.setSelected((ModelHolder) list.get(indexOf - 1));
            else
                highlighter.setSelected(item);
        }
    }

    @Override
    protected void performOnView(SortableItem item, SelectionHighlighter highlighter) {
        final TreeNodeWrapper parent = item.getParentHolder();
        if (parent != null)
            highlighter.setSelected(parent);
        else {
            final SortableItem previous = ListNodes.findPrevious(item);
            // With neither a parent holder nor a previous item, the selection stays as it is.
            if (previous != null)
                highlighter.setSelected(previous);
        }
    }
}
