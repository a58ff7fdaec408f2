/*
 * Keeps text entries as lines built over one shared segment allocator that wraps the given
 * character source. Each added line is stored first and then acquired from the id allocator.
 * getEntries returns a new list, so callers can't reorder the stored entries.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * A registry for handler entries.
 */
public final class HandlerRegistry2 {
	private final List entries = new ArrayList();

	private final CharSegmentAllocator builder;
	private final RefCountedIdAllocator listener;

	public HandlerRegistry2(final CharSource allocator,
			final RefCountedIdAllocator listener) {
		this.listener = listener;
		builder = new CharSegmentAllocator(allocator);
	}

	/**
	 * @return a copy of the entries
	 */
	public List getEntries() {
		return new ArrayList(entries);
	}

	public void addEntry(final String text) {
		final TextLine line = new TextLine(text,
				builder);
		entries.add(line);

		listener.acquire(line);
	}
}
