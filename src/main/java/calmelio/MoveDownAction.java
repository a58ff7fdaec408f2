/*
 * Binds the Down key, under the name "moveDown", to an action that moves the highlighter's
 * selection one step down. When the selection is a holder, its first item is selected; when it is
 * a node, its next sibling is selected. An empty holder or a last sibling yields null, which
 * leaves the selection unchanged.
 */
package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Moves the selection down, bound to the Down key.
 */
final class MoveDownAction extends DispatchAction {

    public static void install(DiagramPanel cmp) {
        final SelectionHighlighter selectionSetter = cmp.getController();
        final MoveDownAction action = new MoveDownAction(selectionSetter);
        // A modifier of zero means the bare Down key.
        final KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
        SwingUtils.bindActionTo(cmp, action, key, "moveDown");
    }

    private MoveDownAction(SelectionHighlighter selectionSetter) {
        super(selectionSetter);
    }

    @Override
    protected void performOnHolder(TreeNodeWrapper selection, SelectionHighlighter highlighter) {
        SortableItem nextNode = selection.getFirstItem();
        if (nextNode != null) {
            highlighter.setSelected(nextNode);
        }
    }

    @Override
    protected void performOnView(SortableItem node, SelectionHighlighter highlighter) {
        SortableItem nextSibling = node.getNextSibling();
        if (nextSibling != null) {
            highlighter.setSelected(nextSibling);
        }
    }
}
