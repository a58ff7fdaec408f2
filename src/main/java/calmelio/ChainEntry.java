/*
 * Holds one node of a linked hash chain: a cached hash, an immutable key stored in masked form, a
 * replaceable value and a link to the next node.
 */
package calmelio;

/**
 * Entry representing a linked list of objects.
 *
 */
class ChainEntry {

    final int hash;
    final Object key;
    Object value;
    ChainEntry next;

    ChainEntry(int hash, Object key, Object value, ChainEntry next) {
        this.hash = hash;
        this.key = key;
        this.value = value;
        this.next = next;
    }

    public Object getKey() {
        // The key is not returned as stored; it first goes through CustomHashSet.unmaskNull.
        return CustomHashSet.unmaskNull(key);
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
