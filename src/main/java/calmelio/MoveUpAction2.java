/*
 * Up-arrow key action for a DiagramPanel that moves the selection upward.
 */
package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class MoveUpAction2 extends DispatchAction {
	public static void install(DiagramPanel component) {
		SwingUtils.bindActionTo(
				component,
				new MoveUpAction2(component.getController()),
				KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
				"moveUp"
		);
	}

	private MoveUpAction2(SelectionHighlighter controller) {
		super(controller);
	}

	@Override
	protected void performOnHolder(TreeNodeWrapper handle, SelectionHighlighter controller) {
		final SortableItem item = handle.getNodeInfo();
		if (item != null) {
			controller.setSelected(item);
		}
	}

	/**
	 * Selects the previous node found by ListNodes.findPrevious, else the parent holder; at a top
	 * node with no parent, the selection stays.
	 */
	@Override
	protected void performOnView(SortableItem item, SelectionHighlighter controller) {
		final SortableItem prev = ListNodes.findPrevious(item);
		if (prev != null) {
			controller.setSelected(prev);
		} else if (item.getParentHolder() != null) {
			controller.setSelected(item.getParentHolder());
		}
	}
}
