package calmelio;

import java.util.Collection;
import java.util.Iterator;

/**
 * Iterable over a non-null collection and non-null filter; each iterator call builds a new
 * ProgressIterator over both.
 */
public final class FileIterator implements Iterable {

	private final Collection items;
	private final DoubleHandler filter;

	public FileIterator(Collection items, DoubleHandler filter) {
		this.items = Checks.checkNotNull(items);
		this.filter = Checks.checkNotNull(filter);
	}

	public Iterator iterator() {
		return new ProgressIterator(this.items, this.filter);
	}
}
