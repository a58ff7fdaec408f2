/*
 * Keeps a directory's cache entries in memory, keyed by name, and syncs them with two files
 * derived from the directory: a data file and an index file. reload fills the store from the data
 * file and then lets ChangedFileParser apply the index file to that store. write saves the store
 * to the data file and then deletes the index file.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

/** Represents a cache file for a directory. */
public final class CacheFile {
    private final EntryStore store = new EntryStore();
    private final File dataFile;
    private final File indexFile;

    public CacheFile(File dir) {
        Checks.notNull(dir);
        this.dataFile = CacheLocations.dataFileFor(dir);
        this.indexFile = CacheLocations.indexFileFor(dir);
    }

    public Collection getEntries() {
        return this.store.values();
    }

    public CvsEntry getEntry(ResourcePath file) {
        return this.findEntry(file.getName());
    }

    public CvsEntry findEntry(String file) {
        return this.store.get(file);
    }

    public void addEntry(CvsEntry entry) {
        this.store.add(entry);
    }

    public boolean removeEntry(ResourcePath file) {
        return this.store.remove(file.getName());
    }

    /**
     * Loads the data file first so the index file is parsed against the freshly loaded entries.
     * Returns the parser's result, which writeIfModified treats as the sign that the store
     * changed.
     */
    public boolean reload() throws IOException {
        this.store.load(this.dataFile);
        ChangedFileParser parser = new ChangedFileParser();
        return parser.parseChangedFiles(this.indexFile, this.store);
    }

    public void write(TextWriter output) throws IOException {
        // The store is saved before the index file is deleted.
        this.store.save(this.dataFile, output);
        this.indexFile.delete();
    }

    public void writeIfModified(TextWriter output) throws IOException {
        // Writes only when reload reports true, so an unchanged cache is not rewritten.
        if (this.reload()) {
            this.write(output);
        }
    }
}
