/*
 * Home-key action for a diagram panel. It moves the selection to the first item of the selected
 * holder, or of the holder that contains the selected item.
 */
package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class MoveBeginAction extends DispatchAction {

	public static void install(DiagramPanel panel) {
		// Binds the action under "moveBegin" to Home with no modifiers, using the panel's
		// controller as the selection context.
		SwingUtils.bindActionTo(
            panel,
            new MoveBeginAction(panel.getController()),
            KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0),
            "moveBegin"
        );
	}

	private MoveBeginAction(SelectionHighlighter context) {
		super(context);
	}

	@Override
	protected void performOnHolder(
		final TreeNodeWrapper holder, SelectionHighlighter context
	) {
		final SortableItem node = holder.getFirstItem();
		// An empty holder leaves the selection unchanged.
		if (node == null) return;

		context.setSelected(node);
	}

	@Override
	protected void performOnView(SortableItem node, SelectionHighlighter context) {
		final TreeNodeWrapper holder = node.getParentHolder();
		// An item without a parent holder leaves the selection unchanged; otherwise the item case
		// reuses the holder logic.
		if (holder == null) return;

		performOnHolder(holder, context);
	}

}
