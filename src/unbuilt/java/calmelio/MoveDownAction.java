package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Moves the selection down, bound to the Down key.
 */
final class MoveDownAction extends NavigationAction {

    public static void install(DiagramPanel cmp) {
        final SelectionHighlighter selectionSetter = cmp.getController();
        final MoveDownAction action = new MoveDownAction(selectionSetter);
        // Down arrow with no modifiers.
        final KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
        AwtUtils.bindActionTo(cmp, action, key, "moveDown");
    }

    private MoveDownAction(SelectionHighlighter selectionSetter) {
        super(selectionSetter);
    }

    @Override
    protected void selectNext(TreeNodeWrapper selection, SelectionHighlighter highlighter) {
        SortableItem nextNode = selection.getNextNode();
        if (nextNode != null) {
            highlighter.setSelected(nextNode);
        }
    }

    @Override
    protected void selectNextNode(SortableItem node, SelectionHighlighter highlighter) {
        SortableItem nextSibling = node.getNextSibling();
        if (nextSibling != null) {
            highlighter.setSelected(nextSibling);
        }
    }
}
