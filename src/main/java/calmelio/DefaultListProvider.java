/*
 * Supplies the item list of an ItemList.
 */
package calmelio;

import java.util.List;

public class DefaultListProvider implements ListSource {

	public List itemsOf(ItemList source) {
		return source.getItems();
	}

	@Override
	public List listFor(Object target) {
		// Any target that is not an ItemList fails the cast.
		return this.itemsOf((ItemList)target);
	}
}
