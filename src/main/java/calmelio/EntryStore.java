/*
 * Keeps CVS entries in a map keyed by each entry's key, one entry per key. load reads lines
 * starting with 'D' or '/' into entries. save writes all entries, sorted, to a temporary file
 * beside the target and then replaces the target with it.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class EntryStore {

    private final Map entries = new HashMap();

    public void add(CvsEntry entry) {
        Checks.notNull(entry);
        Checks.notNull((Object) entry.getKey());
        // A later entry with the same key replaces the earlier one.
        this.entries.put(entry.getKey(), entry);
    }

    public boolean remove(String key) {
        Checks.notNull((Object) key);
        return this.entries.remove(key) != null;
    }

    public CvsEntry get(String key) {
        return (CvsEntry) this.entries.get(key);
    }

    public Collection values() {
        return Collections.unmodifiableCollection(this.entries.values());
    }

    public void load(File entriesFile) throws IOException {
        Reader reader = new FileReader(entriesFile);
        try {
            this.loadFrom(reader);
        } finally {
            reader.close();
        }
    }

    public void loadFrom(Reader reader) throws IOException {
        BufferedReader in = new BufferedReader(reader);
        for (String line = in.readLine(); line != null; line = in
                .readLine()) {
            // Empty lines and lines with any other first character are skipped, as are lines
            // CvsEntry.parse rejects or that yield no key.
            if (line.length() != 0) {
                char firstChar = line.charAt(0);
                switch (firstChar) {
                case 'D':
                case '/':
                    CvsEntry entry = CvsEntry.parse(line);
                    if (entry != null && entry.getKey() != null) {
                        this.add(entry);
                    }
                    continue;
                default:
                }
            }
        }
    }

    public void save(File entriesFile, TextWriter newLine)
            throws IOException {
        // Writing to "<name>~" first means a failure while writing leaves the existing file
        // untouched.
        File tempFile = new File(entriesFile.getAbsolutePath()
                + "~");
        Writer out = new BufferedWriter(new FileWriter(tempFile));
        try {
            this.writeTo(out, newLine);
        } finally {
            out.close();
        }
        // If the old file cannot be deleted, the temporary file is left in place and the original
        // is kept.
        if (entriesFile.exists() && !entriesFile.delete()) {
            throw new IOException("Could not delete file "
                    + entriesFile.getAbsolutePath());
        }
        renameWithRetry(tempFile, entriesFile);
    }

    private static void renameWithRetry(File src, File dest)
            throws IOException {
        // Ten attempts 0.1 seconds apart give the rename about a second in total before it fails
        // with an IOException.
        for (int i = 0; i < 10; ++i) {
            if (src.renameTo(new File(dest.getAbsolutePath()))) {
                return;
            }
            ThreadUtil.sleepSeconds(0.1D);
        }
        throw new IOException("Could not rename file "
                + src.getAbsolutePath() + " to "
                + dest.getAbsolutePath());
    }

    public void writeTo(Writer out, TextWriter newLine) throws IOException {
        // Entries are sorted with EntryComparator so repeated saves produce the same order
        // whatever the HashMap's order; an empty store writes a single "D" line so the file is
        // never empty.
        if (this.entries.size() > 0) {
            CvsEntry[] bag = new CvsEntry[this.entries.size()];
            this.entries.values().toArray(bag);
            Arrays.sort(bag, new EntryComparator());
            CvsEntry[] eList = bag;
            for (int i = 0; i < eList.length; ++i) {
                CvsEntry entry = eList[i];
                out.write(entry.toString());
                newLine.writeTo(out);
            }
        } else {
            out.write("D");
            newLine.writeTo(out);
        }
        out.flush();
    }
}
