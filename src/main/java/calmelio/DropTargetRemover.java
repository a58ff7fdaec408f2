/*
 * Calls DropTargetHandler.attachToParent on every hierarchy change of the table. It removes itself
 * as a hierarchy listener the first time that call returns true, so later changes no longer
 * trigger it.
 */
package calmelio;

import java.awt.dnd.DropTargetListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

final class DropTargetRemover implements HierarchyListener
{
	final AutoScrollTable component;
	final DropTargetListener dropListener;
	
	DropTargetRemover(AutoScrollTable component, DropTargetListener dropListener)
	{
		this.component = component;
		this.dropListener = dropListener;
	}

	@Override
	public void hierarchyChanged(HierarchyEvent e)
	{
		if (DropTargetHandler.attachToParent(component, dropListener))
		{
			component.removeHierarchyListener(this);
		}
	}
}
