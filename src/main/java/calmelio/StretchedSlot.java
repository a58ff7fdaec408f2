package calmelio;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Represents a stretched place holder for {@link Component}s.
 */
final class StretchedSlot {

	/**
	 * Fixed at construction; only read back through getSize.
	 */
	private final int size;
	private final StretchMode stretchValue;
	private final ComponentList group;
	private List components;

	/**
	 * Creates a new <code>StretchedSlot</code> instance with given size and
	 * stretch value.
	 * 
	 * @throws NullPointerException
	 *             if <code>stretchValue</code> is <code>null</code>.
	 */
	public StretchedSlot(int size, StretchMode stretchValue, ComponentList group) {
		// Checked before any field is set, so a rejected call never registers the slot with its
		// group.
		if (stretchValue == null)
			throw new NullPointerException("stretchValue must not be null");
		this.size = size;
		this.stretchValue = stretchValue;
		this.group = group;
		// A slot may stand alone; with a group it registers itself here, so each slot joins the
		// group exactly once.
		if (group != null)
			group.addGroup(this);
	}

	@Override
	public String toString() {
		return "size = " + size + ", stretch = " + stretchValue + ", components = " + components;
	}

	public int getSize() {
		return size;
	}

	public StretchMode getStretchValue() {
		return stretchValue;
	}

	/**
	 * Returns all components in this place holder.
	 */
	public Collection getComponents() {
		// The list is created lazily, so a slot that never held a component reports an empty
		// collection instead of null.
		if (components == null)
			return Collections.emptyList();
		return components;
	}

	/**
	 * Returns all components in all place holders that are linked to this one
	 * via a group.
	 */
	public Collection getLinkedComponents() {
		// Without a group only this slot's own components count as linked.
		if (group == null)
			return getComponents();
		return group.getComponents();
	}

	/**
	 * Adds a component to this place holder.
	 */
	public void addComponent(Component component) {
		if (components == null) // avoid creating unnecessary objects
			components = new ArrayList();
		components.add(component);
		// The group is told after every change, even when the removed component was not present.
		if (group != null)
			group.invalidateCache();
	}

	public void removeComponent(Component component) {
		if (components != null)
			components.remove(component);
		if (group != null)
			group.invalidateCache();
	}
}
