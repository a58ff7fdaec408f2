/*
 * Describes a named entry with a location, a tag, an enabled flag that starts true, and a list of
 * items. Package code fills the list directly through the field, while callers get only a
 * read-only view.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class NamedEntry2 implements EntryDescriptor {
	final List items;
	private final String name;
	private final String location;
	private final String tag;
	boolean enabled;

	public NamedEntry2(String _name, String _location, String _tag) {
		this.items = new ArrayList();
		this.enabled = true;
		this.name = _name;
		this.location = _location;
		this.tag = _tag;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public String getLocation() {
		return this.location;
	}

	@Override
	public String getTag() {
		return this.tag;
	}

	@Override
	public List getItems() {
		// A read-only view over the live list, so items added later through the field show up in
		// views already handed out.
		return Collections.unmodifiableList(this.items);
	}

	@Override
	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Requires exactly the same class, then compares name, location, tag, items and the enabled
	 * flag.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj.getClass() == getClass()) {
			NamedEntry2 other = (NamedEntry2) obj;
			return Comparisons.equal((Object) this.name, (Object) other.name)
					&& Comparisons.equal((Object) this.location, (Object) other.location)
					&& Comparisons.equal((Object) this.tag, (Object) other.tag)
					&& Comparisons.equal(this.items, other.items)
					&& this.enabled == other.enabled;
		}
		return false;
	}
}
