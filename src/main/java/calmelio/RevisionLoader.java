/*
 * An ObjectCloner that checks an IdentityMap before building a root key. createRootKey returns the
 * map's entry for getRoot() when one exists and otherwise defers to the superclass. cloneObject
 * creates a child loader that shares this loader's cache, registry, strategy, marker and map, then
 * initializes it.
 */
package calmelio;

public final class RevisionLoader extends ObjectCloner {
	private final IdentityMap cacheProvider;
	private final EmptyMarker2 resolver;

	public RevisionLoader(Persistable config, ObjectIdRegistry locator,
						   EmptyMarker2 marker, IdentityMap cache)
			throws PreferenceException {
		super(config, locator, marker);
		this.cacheProvider = cache;
		this.resolver = marker;
		initialize();
	}

	/**
	 * Unlike the public constructor, this one does not call initialize; cloneObject calls it once
	 * construction is complete.
	 */
	private RevisionLoader(Persistable config, IdentityMap settingsMap,
							WriteTracker references, ObjectIdRegistry locator,
							EmptyMarker2 marker, IdentityMap cache) {
		super(config, settingsMap, references,
				locator, marker);
		this.cacheProvider = (Preconditions.checkNotNull(cache));
		this.resolver = marker;
	}

	@Override
	protected Object cloneObject(Persistable config) throws PreferenceException {
		RevisionLoader loader = new RevisionLoader(config, getCache(), getRegistry(),
				getStrategy(), this.resolver, this.cacheProvider);
		loader.initialize();
		return loader;
	}

	@Override
	protected Persistable createRootKey() throws PreferenceException {
		Persistable cached = (Persistable) this.cacheProvider.get(getRoot());
		if (cached != null) {
			return cached;
		}

		return super.createRootKey();
	}
}
