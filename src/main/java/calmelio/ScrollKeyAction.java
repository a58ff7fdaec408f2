/*
 * Installs two text actions, on Ctrl+Up and Ctrl+Down, that scroll a text component by one
 * vertical unit by moving its visible rectangle.
 */
package calmelio;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

final class ScrollKeyAction extends TextComponentAction
{
	public static void install(Keymap keymap)
	{
		ScrollKeyAction action =
			new ScrollKeyAction("scroll-up", -1);
		keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_UP,
			KeyEvent.CTRL_MASK), action);
		action = new ScrollKeyAction("scroll-down", 1);
		keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,
			KeyEvent.CTRL_MASK), action);
	}

	private final int direction;

	private ScrollKeyAction(String name, int direction)
	{
		super(name);
		this.direction = direction;
	}

	@Override
	protected boolean performAction(JTextComponent c, EditorHandler context)
	{
		Rectangle visible = c.getVisibleRect();
		// The component chooses the unit for the direction; for example, a unit of 16 with
		// direction -1 moves the visible rectangle up by 16 pixels.
		int incr = c.getScrollableUnitIncrement(visible, SwingConstants.VERTICAL,
			direction);
		visible.translate(0, direction * incr);
		// Scrolling the shifted rectangle into view changes only the scroll position.
		c.scrollRectToVisible(visible);
		return true;
	}
}
