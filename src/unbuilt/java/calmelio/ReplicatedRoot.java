package calmelio;

/**
 * A {@link RootBase} which registers each of its created {@link FileEntry}s
 * in a given {@link IdentityMap}.
 */
public final class ReplicatedRoot extends RootBase {
    /**
     * Every FileEntry that create produces is recorded here together with its index value.
     */
    private final IdentityMap store;
    private final EmptyMarker2 config;

    public ReplicatedRoot(final FileEntry source, final IdentityMap superStore, final EntryFactory root, final EmptyMarker2 config) throws PreferenceException {
        super(source, root, config);
        store = superStore;
        this.config = config;
        // init runs only after store and config are set, because init may call create, and create
        // writes to store.
        init();
    }

    private ReplicatedRoot(final FileEntry proto,
                           final IdentityMap map,
                           final WriteTracker writer,
                           final EntryFactory root,
                           final IdentityMap superStore,
                           final EmptyMarker2 config)
    {
        super(proto, map, writer, root, config);
        this.store = Preconditions.checkNotNull(superStore);
        this.config = Preconditions.checkNotNull(config);
    }

    @Override
    protected Object copy(final FileEntry proto) throws PreferenceException {
        // The copy shares the map, tracker, factory and store, so entries created by the copy land
        // in the same table.
        final ReplicatedRoot h = new ReplicatedRoot(proto, getMap(), getTracker(), getFactory(), store, config);
        h.init();
        return h;
    }

    /**
     * Adds the Object created by the superclass method to our main table.
     */
    @Override
    protected FileEntry create() throws PreferenceException {
        FileEntry created = super.create();
        store.put(created, getIndexValue());
        return created;
    }
}
