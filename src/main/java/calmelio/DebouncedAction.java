/*
 * Calls owner.onMessage(key) once, on the event thread, one second after start, unless cancel came
 * first.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

final class DebouncedAction
		implements ActionListener
{
	
	private final String key;
	private final Timer timer;
	
	private boolean active;
	
	final AsyncOperation owner;

	
	public DebouncedAction(AsyncOperation owner,
			final String key) {

		super();

		this.owner = owner;

		active = true;
		this.key = key;
		this.timer = new Timer(1000, this);

		timer.setRepeats(false);

	}
	

	public synchronized void actionPerformed(ActionEvent e) {
		
		EdtUtils.assertEdt();
		
		if (!active) {
			return;
		}
		owner.onMessage(key);
	}


	/**
	 * Only blocks the callback, since the timer still fires; active is never set back, so the
	 * instance stays silent from then on.
	 */
	public void cancel() {
		EdtUtils.assertEdt();
		active = false;
	}


	public void start() {
		timer.start();
	}
	
	
}
