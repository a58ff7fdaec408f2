package calmelio;

import java.util.HashMap;
import java.util.Map;

/**
 * Assigns "IDs" to entries in a reference counted way.
 * <p/>
 * You do not explicitly assign or unassign IDs, instead you have to acquire
 * and release entries explicitly.
 * <p/>
 * This class is not thread safe. You have to synchronize all usage manually.
 *
 */
public final class RefCountedIdAllocator implements MergeHandler {

    /**
     * Packed "ID" and reference count per key.
     */
    private final Map refCounts = new HashMap();

    /**
     * The next "ID" we will assign.
     */
    private int nextId;

    /**
     * Handles a change: acquires the old entry and releases the new one.
     *
     * @param oldEntry The entry as it was before the change.
     * @param newEntry The entry as it is after the change.
     * @param edit The edit describing the change.
     */
    public void onChange(IndexedEntry oldEntry, IndexedEntry newEntry,
                         LineEdit edit) {
        if (oldEntry != null) {
            // The old entry is acquired and the new one released, as the names state; a null entry
            // skips its step.
            acquire(oldEntry);
        }

        if (newEntry != null) {
            release(newEntry);
        }
    }

    /**
     * @return The "ID" that the next newly acquired entry will get.
     */
    public int getNextId() {
        return nextId;
    }

    /**
     * Acquires the given line and assigns its "ID".
     *
     * @param f The entry to acquire.
     */
    public void acquire(LineSegment f) {
        f.setPosition(allocate(new HashedKey(f)));
    }

    /**
     * Releases a line again. We do complain when there was no such a
     * line found.
     *
     * @param f The entry to release.
     */
    public void release(LineSegment f) {
        Preconditions.checkTrue(releaseKey(new HashedKey(f)));
        // -1 marks an entry that holds no ID.
        f.setPosition(-1);
    }

    /**
     * Adds one reference to a key and returns its "ID".
     *
     * @param key  The key for which to register one instance.
     * @return The "ID" of this key.
     */
    private int allocate(HashedKey key) {
        Long packed = (Long)this.refCounts.get(key);
        int id;
        int refCount;
        if (packed == null) {
            // fresh key:
            id = nextId;
            refCount = 1;
            // also set nextId counter:
            nextId++;
        } else {
            // key was added before.
            id = unpackId(packed.longValue());
            refCount = unpackCount(packed.longValue()) + 1;
        }
        long newPacked = pack(id, refCount);
        this.refCounts.put(key, new Long(newPacked));
        return id;
    }

    /**
     * Removes one reference to a <code>key</code> and returns whether
     * this was successful.
     *
     * @param key  Key to release.
     * @return Whether this was successful. The method may fail when there were
     * more invocations of the release-methods than of acquire-methods.
     */
    private boolean releaseKey(HashedKey key) {
        Long packed = (Long)this.refCounts.get(key);
        if (packed == null) {
            return false;
        }
        int id = unpackId(packed.longValue());
        int refCount = unpackCount(packed.longValue()) - 1;
        Preconditions.checkTrue(refCount >= 0);
        // The key is dropped at zero, so a later acquire gets a new ID.
        if (refCount == 0) {
            // remove reference entirely, if necessary:
            this.refCounts.remove(key);
        } else {
            long newPacked = pack(id, refCount);
            this.refCounts.put(key, new Long(newPacked));
        }
        return true;
    }

    /**
     * Count in the high 32 bits, ID in the low 32; for ID 5 and count 2 this gives
     * 0x0000000200000005. A negative ID would sign-extend into the count bits.
     */
    private long pack(int id, int count) {
        return ((long)count << 32) | (long)id;
    }

    private int unpackId(long packed) {
        return (int)packed;
    }

    private int unpackCount(long packed) {
        return (int)(packed >> 32);
    }


    @Override
    public void onChange(DocumentElement oldElement, DocumentElement newElement, LineEdit edit) {
        onChange((IndexedEntry) oldElement, (IndexedEntry) newElement, edit);
    }
}
