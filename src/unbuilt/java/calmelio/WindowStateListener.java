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
		// All three window events trigger the same refresh.
		ManagedFrame.access$000(owner);
	}

	@Override
	public void windowClosed(WindowEvent e)
	{
		ManagedFrame.access$000(owner);
	}

	@Override
	public void windowActivated(WindowEvent e)
	{
		ManagedFrame.access$000(owner);
	}

	final ManagedFrame owner;

}
