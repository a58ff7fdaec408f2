package calmelio;

import java.io.File;

class CollectingFilter implements EntryMatcher {
	private final ViewCallbacks callbacks;

	public CollectingFilter(final ViewCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public boolean matchesItem(final EntryState state) {
		return state.isPending();
	}

	@Override
	public boolean matchesItemIn(final RepositoryPath parent, final EntryState state,
		final PathResolver provider) {
		final boolean matchesItem = state.takePending();
		final File parentPath = provider.toFile(parent);
		callbacks.onObject(new FileResource(parent, parentPath));
		return matchesItem;
	}

}
