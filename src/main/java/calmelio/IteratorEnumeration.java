/*
 * Adapts an Iterator to the Enumeration interface by forwarding calls. A null iterator behaves as
 * empty: hasMoreElements returns false and nextElement throws NoSuchElementException.
 */
package calmelio;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An Enumeration instance operating on an iterator.
 */
public class IteratorEnumeration implements Enumeration {

	private final Iterator iterator;

	public IteratorEnumeration(Iterator iterator) {
		this.iterator = iterator;
	}

	@Override
	public boolean hasMoreElements() {
		return iterator != null && iterator.hasNext();
	}

	@Override
	public Object nextElement() {
		if (iterator == null)
			throw new NoSuchElementException();
		return iterator.next();
	}
}
