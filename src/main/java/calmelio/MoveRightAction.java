/*
 * Binds the Right arrow key on a DiagramPanel to move the selection. For a holder, it moves to the
 * next sibling in its info's child list, otherwise to its getFirstItem. For a view, it moves to
 * the first child of the nearest item that has children, walking up through parents.
 */
package calmelio;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.KeyStroke;

final class MoveRightAction extends DispatchAction {
	public static void install(DiagramPanel panel) {
		SwingUtils.bindActionTo(panel, new MoveRightAction(panel.getController()), KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "moveRight");
	}

	private MoveRightAction(SelectionHighlighter highlighter) {
		super(highlighter);
	}

	@Override
	protected void performOnHolder(TreeNodeWrapper item, SelectionHighlighter highlighter) {
		SortableItem info = item.getNodeInfo();
		if (info != null) {
			List list = info.getChildren();
			int indexOf = list.indexOf(item);
			// When item is the last sibling this falls through; indexOf returning -1 selects the
			// first child.
			if (indexOf < list.size() - 1) {
				highlighter.setSelected((ModelHolder) list.get(indexOf + 1));
				return;
			}
		}
		SortableItem parent = item.getFirstItem();
		if (parent != null) highlighter.setSelected(parent);
	}

	@Override
	protected void performOnView(SortableItem view, SelectionHighlighter highlighter) {
		Preconditions.checkNotNull(view);
		SortableItem current;
		// walk up until an item with children is found
		for (current = view; current != null && current.getChildren().isEmpty(); current = current.getParentItem()) {
		}
		// No ancestor has children: select view's parent if there is one, else view itself.
		if (current == null) {
			if (view != null && view.getParentItem() != null) highlighter.setSelected(view.getParentItem());
			else highlighter.setSelected(view);
		} else highlighter.setSelected((ModelHolder) current.getChildren().iterator().next());
	}
}
