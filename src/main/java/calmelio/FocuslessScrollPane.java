/*
 * Scroll pane whose frame, viewport and scroll bars never take keyboard focus. A mouse press
 * instead hands focus to the viewed component. A popup trigger shows the menu from getPopupMenu,
 * which returns null here so no menu appears unless a subclass overrides it. Construction must run
 * on the event-dispatch thread.
 */
package calmelio;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JViewport;

public class FocuslessScrollPane extends WheelScrollPane
{
	public static FocuslessScrollPane create(JComponent component, Dimension size)
	{
		FocuslessScrollPane ret = new FocuslessScrollPane(component);
		SwingUtils.setFixedSize(ret, size);
		return ret;
	}

	public FocuslessScrollPane(JComponent component)
	{
		super(component);
		EdtUtils.assertEdt();
		setFocusable(false);
		getViewport().setFocusable(false);
		// Enabling mouse events makes processMouseEvent receive them even when no mouse listener
		// is registered.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	protected JPopupMenu getPopupMenu()
	{
		return null;
	}

	@Override
	protected final JViewport createViewport()
	{
		return new ViewportWithMinimum(this);
	}

	@Override
	public JScrollBar createHorizontalScrollBar()
	{
		JScrollBar bar = super.createHorizontalScrollBar();
		bar.setFocusable(false);
		return bar;
	}

	@Override
	public JScrollBar createVerticalScrollBar()
	{
		JScrollBar bar = super.createVerticalScrollBar();
		bar.setFocusable(false);
		return bar;
	}

	@Override
	protected void processMouseEvent(MouseEvent e)
	{
		if (PopupUtils.isPopupTrigger(this, e))
		{
			JPopupMenu menu = getPopupMenu();
			if (menu != null)
			{
				menu.show(this, e.getX(), e.getY());
			}
		}
		else if (e.getID() == MouseEvent.MOUSE_PRESSED)
		{
			getViewport().getView().requestFocusInWindow();
		}
		// The event is still passed to the superclass so that registered listeners see it too.
		super.processMouseEvent(e);
	}
}
