/*
 * Applies a text file of added and removed entries to an EntryStore and reports whether anything
 * changed. A line starting with "A " is parsed and added, a line starting with "R " is parsed and
 * its name removed, and every other line is ignored.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

final class ChangedFileParser {
    public boolean parseChangedFiles(File file, EntryStore entryStore) throws IOException {
        Checks.notNull(file);
        Checks.notNull(entryStore);
        // A missing file counts as no change, not as an error.
        if (!file.exists()) {
            return false;
        }
        BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
        boolean changed = false;
        try {
            for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {
                if (line.startsWith("A ")) {
                    entryStore.add(CvsEntry.parse(line.substring("A ".length())));
                    changed = true;
                } else if (line.startsWith("R ")) {
                    CvsEntry record = CvsEntry.parse(line.substring("R ".length()));
                    // A removal line that CvsEntry.parse turns into null is skipped and does not
                    // count as a change.
                    if (record != null) {
                        entryStore.remove(record.getName());
                        changed = true;
                    }
                }
            }
        } finally {
            // The reader is closed even if parsing throws; a failure during close is swallowed so
            // it cannot hide the result or an earlier exception.
            try {
                bufferedReader.close();
            } catch (IOException e) {
            }
        }
        return changed;
    }
}
