package calmelio;

import java.util.Arrays;
import java.util.List;

/**
 * A "collection" element; its type names the type of the items held as children.
 */
final class CollectionElement extends TypedKey {

	/**
	 * One fixed-size list shared by every caller; Arrays.asList rejects adding or removing.
	 */
	private static final List ATTRIBUTES = Arrays.asList(new String[] { "key", "type" });

	public CollectionElement() {
		super("collection");
	}

	@Override
	public List getAttributeNames() {
		return ATTRIBUTES;
	}
}
