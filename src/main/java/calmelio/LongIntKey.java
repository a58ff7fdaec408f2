/*
 * Immutable key pairing a long timestamp with an int index; two keys match only when both values
 * match.
 */
package calmelio;

final class LongIntKey
{
    private final long timestamp;

    private final int index;

    public LongIntKey(long timestamp, int index)
    {
        this.timestamp = timestamp;
        this.index = index;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public int getIndex()
    {
        return index;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Only an object of exactly this class with the same timestamp and index is equal; null
        // and subclasses give false.
        if (!(obj == null || obj.getClass() != getClass()))
        {
            LongIntKey key = (LongIntKey) obj;
            return key.timestamp == timestamp && key.index == index;
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // Uses only the index, which stays consistent with equals because equal keys share an
        // index; keys that differ only by timestamp get the same hash.
        return index;
    }
}
