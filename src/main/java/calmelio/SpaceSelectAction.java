package calmelio;

import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;

/**
 * An action which toggles the selected item when pressing space.
 */
final class SpaceSelectAction extends TimedAction2 {

	/**
	 * Binds a SpaceSelectAction instance to the space key on a diagram panel.
	 * 
	 * @param diagram
	 *            The diagram panel to modify.
	 */
	public static void bind(DiagramPanel diagram) {

		// Key code 32 with no modifiers is the space bar; the binding is named "select".
		SwingUtils.bindActionTo(diagram, new SpaceSelectAction(diagram),
				KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "select"); //$NON-NLS-1$
	}

	/**
	 * The diagram panel to make changes on.
	 */
	private final DiagramPanel target;

	/**
	 * Private constructor to force binding.
	 */
	private SpaceSelectAction(DiagramPanel diagram) {

		// Rejects a null panel at binding time rather than on the first key press.
		this.target = Preconditions.checkNotNull(diagram);
	}

	@Override
	public void run3() {

		// With nothing selected the key press is ignored.
		ModelHolder item = target.getSelectedItem();
		if (item == null) {
			return;
		}

		target.toggleItem(item);
	}
}
