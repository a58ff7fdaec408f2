package calmelio;

import java.util.Iterator;

/**
 * Generates the names under which objects are written. Each object gets one id; it may be referenced any
 * number of times, but described only once.
 */
public final class ObjectReferenceWriter implements EntryDescriber {
    /**
     * Sign of the stored id: negative means only referenced so far, positive means already
     * described.
     */
    private final IdentityMap refs = new IdentityMap();

    private final ObjectIdRegistry nameResolver;

    /**
     * Ids start at 1 because negation must tell the two states apart, and -0 equals 0.
     */
    private long nextId = 1;

    public ObjectReferenceWriter(ObjectIdRegistry resolver) {
        Preconditions.checkNotNull(resolver);
        this.nameResolver = resolver;
    }

    /**
     * Returns the reference name of the given object. Ids of objects that are referenced but not yet
     * described (using {@link #getDescription}) are stored negated.
     */
    @Override
    public String getName(Persistable object) {
        // Example: the first reference to A yields "_REF_1" and stores -1. Describing A later
        // yields "_ID_1" and stores 1. Further references stay "_REF_1".
        Long ref = (Long)this.refs.get(object);
        long id;
        if (ref != null) {
            id = Math.abs(ref.longValue());
        } else {
            id = this.nextRef();
            ref = new Long(-id);
            this.refs.put(object, ref);
        }
        return "_REF_" + String.valueOf(id);
    }

    /** Returns the definition name of the given object and marks it as described. */
    @Override
    public String getDescription(Persistable object) throws ConfigFormatException {
        return "_ID_" + String.valueOf(this.assignId(object));
    }

    /** Returns the name found for the object's class, prefixed with '@'. */
    @Override
    public String getPath(Persistable object) throws PreferenceException {
        // Fails with PreferenceException when the registry has no name for the object's class.
        String itemName = this.nameResolver.getIdentifier(object);
        if (itemName == null) {
            throw new PreferenceException("No name found for class '" + object.getClass() + "'!");
        }
        return "@" + itemName;
    }

    /**
     * Fails for an object that was only referenced and never described, after printing its reference path
     * from <code>root</code>.
     */
    public void checkWritten(Persistable root) throws ConfigFormatException {
        // Stops at the first object still stored negative: prints its path from root to standard
        // output, then throws. A failing path lookup is only printed, and the exception is still
        // thrown.
        Iterator i = this.refs.keySet().iterator();
        while (i.hasNext()) {
            Persistable obj = (Persistable)i.next();
            Long id = (Long)this.refs.get(obj);
            if (id.longValue() < 0) {
                try {
                    Persistable path[] = new ItemResolver2(root).resolve(obj);
                    System.out.println("references = " + DebugUtils.dumpArray(path));
                } catch (PreferenceException pex) {
                    pex.printStackTrace();
                }
                throw new ConfigFormatException("Object '" + DebugUtils.dump(obj) + "' only written as reference.");
            }
        }
    }

    private long nextRef() {
        long id = this.nextId;
        this.nextId++;
        return id;
    }

    /**
     * A positive stored id means the object was already described, so a second description fails.
     * A negative id is flipped; an unseen object takes the next id.
     */
    private long assignId(Persistable obj) throws ConfigFormatException {
        Long ref = (Long)this.refs.get(obj);
        long id;
        if (ref != null) {
            long value = ref.longValue();
            if (value > 0) {
                throw new ConfigFormatException("object '" + DebugUtils.dump(obj) + "' written twice!");
            }
            id = -value;
        } else {
            id = this.nextRef();
        }
        ref = new Long(id);
        this.refs.put(obj, ref);
        return id;
    }
}
