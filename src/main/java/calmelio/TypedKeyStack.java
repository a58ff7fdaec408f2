/*
 * A last-in, first-out stack of TypedKey values. It keeps the top at index 0 of a list, so push
 * inserts at the front and pop removes from it.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

class TypedKeyStack {

	private final List list = new ArrayList();

	public TypedKeyStack() {
	}

	public void push(TypedKey e) {
		this.list.add(0, e);
	}

	public TypedKey peek() {
		if (this.list.isEmpty()) {
			// peek returns null on an empty stack, but pop on an empty stack throws
			// IndexOutOfBoundsException from ArrayList.remove.
			return null;
		}

		return (TypedKey) this.list.get(0);
	}

	public TypedKey pop() {
		return (TypedKey) this.list.remove(0);
	}

}
