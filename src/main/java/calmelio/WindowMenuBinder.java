/*
 * Receives built menus and, for the one with id "window", installs a WindowMenuBuilder over it as
 * the owner frame's cleanup. Any other id, or a second call once cleanup is set, fails the
 * precondition checks.
 */
package calmelio;

import javax.swing.JMenu;

class WindowMenuBinder implements MenuContributor
{

	WindowMenuBinder(ManagedFrame frame)
	{
		this.owner = frame;
	}

	@Override
	public void addMenu(String id, JMenu menu)
	{
		Preconditions.checkTrue("window".equals(id));
		Preconditions.checkTrue(owner.cleanup == null);
		owner.cleanup = new WindowMenuBuilder(menu, owner);
	}

	final ManagedFrame owner;

}
