package calmelio;

import java.io.File;

/**
 * Entry filter that accepts changed entries and, on a match, clears the flag and reports the
 * parent folder.
 */
class ChangeNotifier2 implements EntryMatcher {
	private final ViewCallbacks callbacks;

	public ChangeNotifier2(final ViewCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public boolean matchesItem(final CvsEntry state) {
		return state.hasChange();
	}

	@Override
	public boolean matchesItemIn(final RepositoryPath parent, final CvsEntry state,
		final StatusSource provider) {
		// The flag is cleared before reporting, so each change is reported once.
		state.resetChange();
		final File parentPath = provider.toFile(parent.getRelativePath());
		callbacks.onObject(new FileResource(parent, parentPath));
		return true;
	}

}
