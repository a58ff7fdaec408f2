/*
 * Entry filter that accepts added entries. Its in-directory check reports the parent directory's
 * file to the callbacks for every entry it is given.
 */
package calmelio;

import java.io.File;

class CollectingFilter implements EntryMatcher {
	private final ViewCallbacks callbacks;

	public CollectingFilter(final ViewCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public boolean matchesItem(final CvsEntry state) {
		return state.isAdded();
	}

	@Override
	public boolean matchesItemIn(final RepositoryPath parent, final CvsEntry state,
		final StatusSource provider) {
		// The report happens whether or not the entry is added; only the return value depends on
		// it.
		final boolean matchesItem = state.isAdded();
		final File parentPath = provider.toFile(parent.getRelativePath());
		callbacks.onObject(new FileResource(parent, parentPath));
		return matchesItem;
	}

}
