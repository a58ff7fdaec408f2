/*
 * Collects ByteKey entries in memory as a RecordStore; read fills a new list by passing the stream
 * and buffer to a LineSplitter, which appends through write.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

final class EntryList2 implements RecordStore {

    public static EntryList2 read(InputStream stream, byte[] buffer) throws IOException {
        final EntryList2 entries = new EntryList2();
        new LineSplitter(buffer).readLines(stream, entries);
        return entries;
    }

    private final List entries = new ArrayList();

    public EntryList2() {
    }

    public void write(ByteKey entry) {
        this.entries.add(entry);
    }

    public int size() {
        return this.entries.size();
    }

    public int readAt(int offset) {
        return 0;
    }

    public ByteKey read(int index) {
        // The index must lie between 0 and size()-1, otherwise the list's get throws
        // IndexOutOfBoundsException.
        return (ByteKey) this.entries.get(index);
    }

    public void flush() {
    }

}
