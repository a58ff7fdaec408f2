package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Clones an object graph of {@link Persistable}s.
 */
public class ObjectCloner extends AbstractTypedStore {
    /** Root object. */
    private final Persistable root;
    /** Duplicated elements. */
    private final IdentityMap cache;
    /** Tracks the changes of the original objects to be cloned. */
    private final WriteTracker registry;
    /** Creates keys for storage. */
    private final ObjectIdRegistry strategy;
    /** Whether {@link #initialize()} was called. */
    private boolean initialized;

    /**
     * Duplicates an object tree.
     *
     * @param object an object to copy
     * @param idFactory creates keys for storage
     */
    public static Persistable copy(Persistable object, ObjectIdRegistry idFactory) {
        // The key factory is required even when the object is null.
        Preconditions.checkNotNull(idFactory);
        if (object == null)
            return null;
        try {
            final ObjectCloner copier = new ObjectCloner(object, idFactory, EMPTY);
            copier.initialize();
            return copier.cloneGraph();
        } catch (PreferenceException ex) {
            throw new FatalError(ex);
        }
    }

    /**
     * Creates a cloner for {@code root} with a new registry.
     *
     * @param root root object of an object tree to clone
     * @param strategy creates additional keys for storage
     */
    protected ObjectCloner(Persistable root, ObjectIdRegistry strategy, EmptyMarker2 marker) {
        this(root, null, new WriteTracker(), strategy, marker);
    }

    /**
     * Creates a cloner for {@code root}.
     *
     * @param root root object of an object tree to clone
     * @param cache cache for duplicated objects. Can be {@code null}
     * @param registry tracks the changes of the original objects to be cloned
     * @param strategy creates additional keys for storage
     */
    protected ObjectCloner(Persistable root, IdentityMap cache, WriteTracker registry, ObjectIdRegistry strategy, EmptyMarker2 marker) {
        super(marker);
        this.root = Preconditions.checkNotNull(root);
        this.registry = registry;
        this.strategy = Preconditions.checkNotNull(strategy);
        registry.resetTo(root);
        // Nested cloners receive their parent's cache, so an original object maps to one copy
        // across the whole graph.
        if (cache == null)
            cache = new IdentityMap(new HashMap());
        this.cache = cache;
    }

    @Override
    protected Persistable readObject(String key) throws PreferenceException {
        return cloneElement(this.getChecked(key, Object.class));
    }

    @Override
    protected Persistable readReference(String key) throws PreferenceException {
        return this.cloneElement(this.getChecked(key, Object.class));
    }

    @Override
    protected Collection readCollection(String key, ObjectFilter2 filter) throws PreferenceException {
        final Collection elements = (Collection) this.getChecked(key, Collection.class);
        if (elements == null)
            return null;
        final List result = new ArrayList(elements.size());
        // With a SyncListener filter, each element is cloned. Otherwise every element must pass
        // the filter, and the original elements are added without copying.
        if (filter instanceof SyncListener) {
            for (Iterator it = elements.iterator(); it.hasNext(); ) {
                result.add(this.cloneElement(it.next()));
            }
        } else {
            for (Iterator it = elements.iterator(); it.hasNext(); ) {
                Object obj = it.next();
                if (!filter.accepts(obj)) {
                    // Fails on the first incompatible element, before any element is added.
                    throw new PreferenceException("Object '" + obj + "' is not compatible to " + filter.toString());
                }
            }
            result.addAll(elements);
        }
        return result;
    }

    @Override
    public void putList(String key, Collection elements) throws PreferenceException {
        // Stores a new list that holds the same element objects.
        this.registry.recordAll(elements, JavaTypes.stringType);
        this.putValue(
                key,
                (elements != null) ? (Object) new ArrayList(elements) : (Object) null);
    }

    @Override
    public void putOptionalList(String key, Collection elements)
            throws PreferenceException {
        this.registry.recordAll(elements, JavaTypes.objectType);
        if (elements == null) {
            this.putValue(key, (Object) null);
            return;
        }
        final Collection copiedElements = new ArrayList(elements.size());
        for (Iterator it = elements.iterator(); it.hasNext();) {
            // Each element gets its own nested cloner. An element that is not a Persistable throws
            // ClassCastException.
            copiedElements.add(this.cloneIfNeeded((Persistable) it.next(), JavaTypes.objectType));
        }
        this.putValue(key, (Object) copiedElements);
    }

    @Override
    public void putObject(String key, Persistable element)
            throws PreferenceException {
        this.registry.record(element, JavaTypes.objectType);
        this.putValue(
                key,
                this.cloneIfNeeded(element, JavaTypes.objectType));
    }

    @Override
    public void putOptionalObject(String key, Persistable element)
            throws PreferenceException {
        // A reference keeps the original object. When the graph is filled, the cache replaces it
        // with the copy if that object was cloned too.
        this.registry.record(element, JavaTypes.referenceType);
        this.putValue(
                key,
                this.cloneIfNeeded(element, JavaTypes.referenceType));
    }

    /**
     * Returns the strategy used to create keys in {@code register}.
     *
     * @return the strategy used to create keys in {@code register}
     */
    protected final ObjectIdRegistry getStrategy() {
        return this.strategy;
    }

    /**
     * Returns the root object to copy.
     *
     * @return the root object to copy
     */
    protected final Persistable getRoot() {
        return this.root;
    }

    /**
     * Clones the whole graph.
     */
    public final Persistable cloneGraph() throws PreferenceException {
        // The cache is cleared so that a repeated call creates fresh copies. All copies must exist
        // before any object is filled, so references between them resolve to copies.
        this.cache.clear();
        this.copyReferences();
        return this.copyRoot();
    }

    /**
     * Returns the map of cloned objects.
     *
     * @return the map of cloned objects
     */
    protected final IdentityMap getCache() {
        return this.cache;
    }

    /**
     * Returns the registry for changes in the copied objects.
     *
     * @return the registry for changes in the copied objects
     */
    protected final WriteTracker getRegistry() {
        return this.registry;
    }

    /**
     * Lets the root object store its state in this cloner. Must be called only once.
     */
    protected final void initialize() throws PreferenceException {
        // A second call is logged and ignored rather than thrown.
        if (initialized) {
            Preconditions.logError("Cloner must be initialized only once.");
            return;
        }
        this.initialized = true;
        this.root.handleRequest(this);
    }

    protected Persistable copyRoot() throws PreferenceException {
        Persistable cloned = (Persistable) this.lookupCache(this.root);
        // Getting the root back means there is no cache entry, that is, copyReferences() did not
        // run for this root.
        if (cloned == root) {
            throw new PreferenceException("Internal error.");
        }
        try {
            cloned.handleResponse(this);
            return cloned;
        } catch (RuntimeException ex) {
            throw new PreferenceException(ex);
        }
    }

    protected Persistable createRootKey() throws PreferenceException {
        final String key = this.strategy.getIdentifier(this.root);
        return this.strategy.create(key);
    }

    /**
     * Returns an initialized cloner for {@code persistable}.
     *
     * @param persistable object to copy
     */
    protected Object cloneObject(Persistable persistable)
            throws PreferenceException {
        // The child shares this cloner's cache, registry and strategy. It is initialized
        // immediately, so the whole subtree is captured during the parent's initialize().
        final ObjectCloner copier = new ObjectCloner(persistable, this.cache,
                this.registry, this.strategy, EMPTY);
        copier.initialize();
        return copier;
    }

    private Persistable cloneNested(ObjectCloner child) throws PreferenceException {
        return child.copyRoot();
    }

    private Object lookupCache(Object key) {
        Object value = this.cache.get(key);
        // An object without an entry is returned itself, so objects outside the cloned graph are
        // shared, not copied.
        return (value != null) ? value : key;
    }

    private void copyReferences() throws PreferenceException {
        // Registers the new root instance first, then walks the stored values. Nested cloners
        // register their own roots, and collections are expanded in place.
        this.cache.put(this.root, this.createRootKey());

        List stack = new LinkedList();
        stack.addAll(this.values());
        while (stack.size() > 0) {
            // Values are removed from the front, so they are processed in insertion order.
            Object element = stack.remove(0);
            if (element instanceof ObjectCloner) {
                ((ObjectCloner) element).copyReferences();
            } else if (element instanceof Collection) {
                stack.addAll((Collection) element);
            }
        }
    }

    private Persistable cloneElement(Object element) throws PreferenceException {
        if (element == null) {
            return null;
        } else if (element instanceof ObjectCloner) {
            return this.cloneNested((ObjectCloner) element);
        } else if (element instanceof Persistable) {
            return (Persistable) this.lookupCache(element);
        }
        // Any other stored type, such as a String, is rejected.
        throw new PreferenceException("Invalid element type '" + element.getClass()
                + "' encountered.");
    }

    private Object cloneIfNeeded(Persistable persistable, SyncListener type) throws PreferenceException {
        if (persistable == null)
            return null;
        // Only the object type gets a nested cloner. Other types keep the original instance.
        return (type == JavaTypes.objectType)
                ? this.cloneObject(persistable) : persistable;
    }
}
