/*
 * Hands out TextSlice regions for char arrays from a growing list of writers over one CharSource,
 * each holding at least 8192 chars, and appends to the last writer while it has room.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

public final class CharSegmentAllocator
{
	private final List chunks;
    private final CharSource source;

    public CharSegmentAllocator(CharSource source)
    {
        this.source = source;
        chunks = new ArrayList();
        chunks.add(new CharSegmentWriter(source, 8192, 0));
    }

    public TextSlice allocate(char chars[])
    {
        CharSegmentWriter writer = (CharSegmentWriter)chunks.get(chunks.size() - 1);
        // start a new chunk when the last one has no room left
        if(writer.remaining() < chars.length)
        {
            // A larger array gets a chunk of exactly its length, for example 10000 chars gives a
            // 10000-char chunk, and each chunk is given its index in the list.
            writer = new CharSegmentWriter(source, Math.max(chars.length, 8192), chunks.size());
            chunks.add(writer);
        }
        return writer.write(chars);
    }
}
