/*
 * Wraps a file callback so that each accepted file first empties the document cache, then runs the
 * pending applier, and only then reaches the wrapped callback. All three collaborators must be
 * non-null at construction.
 */
package calmelio;

import java.io.File;

/**
 * Clears the cache and applies pending changes before passing the file on.
 */
final class ChainedListener implements FileCallback {
	private final DocumentCache first;
	private final PendingApplier second;
	private final FileCallback next;

	public ChainedListener(
		final DocumentCache cache, 
		final PendingApplier applier,
		final FileCallback listener) {
		
		this.first = Preconditions
				.checkNotNull(cache);
		this.second = Preconditions
				.checkNotNull(applier);
		this.next = Preconditions
				.checkNotNull(listener);
	}

	@Override
	public void accept(final File file) {
		first.clear();
		second.apply();
		next.accept(file);
	}
}
