/*
 * Gives access to a Swing menu bar and a notification hook for when all are closed.
 */
package calmelio;

import javax.swing.JMenuBar;

public interface MenuBarProvider {

	void notifyAllClosed();

	JMenuBar getMenuBar();
}
