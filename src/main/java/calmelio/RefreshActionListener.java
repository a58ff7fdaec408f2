package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Expands the hovered node when this action is invoked.
 */
class RefreshActionListener implements ActionListener {
    final TreeDragDropHandler2 owner;

	RefreshActionListener(TreeDragDropHandler2 owner) {
		this.owner = owner;
    }

	/**
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Timer ticks expand whichever node the drag is hovering over at that moment.
		owner.expandHovered();
	}
}
