package calmelio;

import java.io.File;

/**
 * Entry filter that accepts entries scheduled for removal and, on a match, takes back the removal
 * and reports the file.
 */
class ChangeNotifier2 implements EntryMatcher {
	private final ViewCallbacks callbacks;

	public ChangeNotifier2(final ViewCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public boolean matchesItem(final CvsEntry state) {
		return state.isRemoved();
	}

	@Override
	public boolean matchesItemIn(final RepositoryPath parent, final CvsEntry state,
		final StatusSource provider) {
		// The flag is cleared before reporting, so each change is reported once.
		state.setRevision(state.getRevision().substring(1));
		final File parentPath = provider.toFile(parent.getRelativePath());
		callbacks.onObject(new FileResource(parent, parentPath));
		return true;
	}

}
