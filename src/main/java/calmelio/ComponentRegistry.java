/*
 * Maps each viewer's handle to the viewer in a HashMap. Registering a second viewer with the same
 * handle replaces the first. getAll returns a new set, so callers can iterate it while viewers are
 * registered or unregistered.
 */
package calmelio;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Registry of view providers by their handle.
 */
public final class ComponentRegistry {

	private final Map entries = new HashMap();

	public ViewProvider find(RepoPath handle) {
		return (ViewProvider) entries.get(handle);
	}

	public void register(FileRevisionPair viewer) {
		entries.put(viewer.getHandle(), viewer);
	}

	public void unregister(ViewProvider viewer) {
		// The entry is removed first, and the check then fails if that handle held nothing or held
		// a different viewer.
		Preconditions.checkTrue(viewer == entries.remove(viewer.getHandle()));
	}

	public Collection getAll() {
		return new HashSet(entries.values());
	}

	public void clear() {
		entries.clear();
	}
}
