package calmelio;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Names the objects of a settings document while it is written: the type is "@" plus the type key
 * of the registry, an object gets the id "_ID_n" and a reference to it "_REF_n".
 */
final class IdTrackingDescriber implements EntryDescriber {

	private final ObjectIdRegistry registry;
	private final Map ids = new IdentityHashMap();

	IdTrackingDescriber(ObjectIdRegistry registry) {
		this.registry = Preconditions.checkNotNull(registry);
	}

	@Override
	public String getName(Persistable entry) {
		return "_REF_" + idOf(entry);
	}

	@Override
	public String getDescription(Persistable entry) {
		return "_ID_" + idOf(entry);
	}

	@Override
	public String getPath(Persistable entry) throws PreferenceException {
		return "@" + registry.getIdentifier(entry);
	}

	/**
	 * Forgets the written objects once the document is complete.
	 */
	public void finish(Persistable root) {
		ids.clear();
	}

	private Long idOf(Persistable entry) {
		Long id = (Long) ids.get(entry);
		if (id == null) {
			id = Long.valueOf(ids.size() + 1);
			ids.put(entry, id);
		}
		return id;
	}
}
