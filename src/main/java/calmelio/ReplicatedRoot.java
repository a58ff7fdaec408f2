package calmelio;

/**
 * An {@link ObjectCloner} which registers each of its created {@link Persistable}s
 * in a given {@link IdentityMap}.
 */
public final class ReplicatedRoot extends ObjectCloner {
    /**
     * Every copy that createRootKey produces is recorded here under its original.
     */
    private final IdentityMap store;
    private final EmptyMarker2 config;

    public ReplicatedRoot(final Persistable source, final IdentityMap superStore, final ObjectIdRegistry root, final EmptyMarker2 config) throws PreferenceException {
        super(source, root, config);
        store = superStore;
        this.config = config;
        // initialize runs only after store and config are set, because it may call createRootKey,
        // which writes to store.
        initialize();
    }

    private ReplicatedRoot(final Persistable proto,
                           final IdentityMap map,
                           final WriteTracker writer,
                           final ObjectIdRegistry root,
                           final IdentityMap superStore,
                           final EmptyMarker2 config)
    {
        super(proto, map, writer, root, config);
        this.store = Preconditions.checkNotNull(superStore);
        this.config = Preconditions.checkNotNull(config);
    }

    @Override
    protected Object cloneObject(final Persistable proto) throws PreferenceException {
        // The copy shares the map, tracker, factory and store, so entries created by the copy land
        // in the same table.
        final ReplicatedRoot h = new ReplicatedRoot(proto, getCache(), getRegistry(), getStrategy(), store, config);
        h.initialize();
        return h;
    }

    /**
     * Adds the Object created by the superclass method to our main table.
     */
    @Override
    protected Persistable createRootKey() throws PreferenceException {
        Persistable created = super.createRootKey();
        store.put(getRoot(), created);
        return created;
    }
}
