package calmelio;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JToggleButton;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

/**
 * The Toggle action button has the ability to turn upon or off behavior as
 * well as execute an action.
 */
public class ToggleActionButton extends JToggleButton
{
	/**
	 * Toggle button that runs its action on a mouse release inside the button after a press that
	 * happened while enabled.
	 */
	TimedAction2 action;
	private Point pressPoint;
	private JToolTip toolTip;

	public ToggleActionButton() 
	{
		super();
		setFocusable(false);
		setRequestFocusEnabled(false);
		setRolloverEnabled(true);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	/**
	 * Enabled buttons always show the default cursor.
	 */
	@Override
	public Cursor getCursor()
	{
		if (!isEnabled())
		{
			return super.getCursor();
		}
		else
		{
			return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		}
	}

	/**
	 * Synchronized because pressPoint is shared between events.
	 */
	@Override
	protected synchronized void processMouseEvent(MouseEvent e)
	{
		switch (e.getID())
		{
			case MouseEvent.MOUSE_PRESSED:
				if (isEnabled())
				{
					pressPoint = e.getPoint();
				}
				break;
			case MouseEvent.MOUSE_RELEASED:
				Rectangle r = new Rectangle(getSize());
				// A release outside the button does not fire the action.
				if (isEnabled() && r.contains(e.getPoint()))
				{
					if (pressPoint != null)
					{
						fireAction(e);
					}
				}
				break;
			default:
				break;
		}
		super.processMouseEvent(e);
	}

	@Override
	public Point getToolTipLocation(MouseEvent event)
	{
		// Shows the tooltip centered 8 pixels below the button.
		return new Point((getWidth() / 2), getHeight() + 8);
	}

	@Override
	public void setToolTipText(String text)
	{
		super.setToolTipText(text);
		// Updates a tooltip already on screen so its text does not go stale.
		if ((toolTip != null) && toolTip.isVisible() && toolTip.isValid())
		{
			toolTip.setTipText(text);
			toolTip.setSize(toolTip.getPreferredSize());
		}
	}

	@Override
	public JToolTip createToolTip()
	{
		// Remember the last-created tool tip so that setToolTipText()
		// can update it while it is shown.
		toolTip = super.createToolTip();
		return toolTip;
	}

	// stores the action instead of configuring the button from it
	@Override
	public void  setAction(Action a)
	{
		action = (TimedAction2)a;
	}

	/**
	 * Runs later on the dispatch thread, after the current mouse event finishes.
	 */
	private void fireAction(MouseEvent event)
	{
		if (action != null)
		{
			// Create an event
			ActionEvent evt = new ActionEvent
				(event.getSource(),
				ActionEvent.ACTION_PERFORMED, "mouse clicked",
				event.getModifiers());
			// Handle the event on the dispatch thread.
			SwingUtilities.invokeLater(new ActionEventRunner(this, evt));
		}
	}

}
