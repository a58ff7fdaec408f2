package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Selects the last item below the selected item's parent when End is pressed.
 */
final class MoveEndAction extends DispatchAction {
	
	public static void install(final DiagramPanel panel) {
		SwingUtils.bindActionTo(panel, new MoveEndAction(panel.getController()),
				KeyStroke.getKeyStroke(KeyEvent.VK_END, 0), "moveEnd");
	}
	
	private MoveEndAction(final SelectionHighlighter highlighter) {
		super(highlighter);
	}
	
	@Override
	protected void performOnView(final SortableItem item, 
		final SelectionHighlighter highlighter) {
		
		// Items without a parent do nothing.
		final TreeNodeWrapper parent = item.getParentHolder();
		if (parent == null)
			return;

		performOnHolder(parent, highlighter);
	}
	/**
	 * Performs the movement.
	 * @param parent 
	 * @param highlighter 
	 */
	@Override
	protected void performOnHolder(final TreeNodeWrapper parent, 
		final SelectionHighlighter highlighter) {

		final SortableItem last = ListNodes.findLast(parent);
		// A parent with no children leaves the selection unchanged.
		if (last == null)
			return;

		highlighter.setSelected(last);
	}	
}
