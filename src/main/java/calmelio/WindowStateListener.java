/*
 * Calls releaseFrame on the owner frame whenever the window is opened, closed or activated; every
 * other window event keeps WindowAdapter's empty handling.
 */
package calmelio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowStateListener extends WindowAdapter
{

	WindowStateListener(ManagedFrame win)
	{
		this.owner = win;
	}

	@Override
	public void windowOpened(WindowEvent e)
	{
		owner.releaseFrame();
	}

	@Override
	public void windowClosed(WindowEvent e)
	{
		owner.releaseFrame();
	}

	@Override
	public void windowActivated(WindowEvent e)
	{
		owner.releaseFrame();
	}

	final ManagedFrame owner;

}
