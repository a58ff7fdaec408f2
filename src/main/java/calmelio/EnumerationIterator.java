package calmelio;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * Wrapper class that makes an {@link Enumeration} usable as an {@link Iterator}.
 */
public class EnumerationIterator implements Iterator {

	private final Enumeration enumeration;

	public EnumerationIterator(final Enumeration enumeration) {
		this.enumeration= enumeration;
	}

	@Override
	public boolean hasNext() {
		return enumeration.hasMoreElements();
	}

	@Override
	public Object next() {
		// Exhausted enumerations throw NoSuchElementException, matching the Iterator contract.
		return enumeration.nextElement();
	}

	@Override
	public void remove() {
		// Enumerations cannot remove elements.
		throw new UnsupportedOperationException();
	}

}
