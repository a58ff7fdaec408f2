package calmelio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EntriesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A file written into CVS/Entries as scheduled for addition is committed by Debian's cvs. */
    @Test
    public void addedEntryIsCommittedByCvs() throws Exception {
        CvsFixture cvs = new CvsFixture(tmp.getRoot());
        File module = cvs.importModule("mod", "a.txt", "one\n");
        CvsFixture.write(new File(module, "b.txt"), "new\n");

        CacheFile entries = new CacheFile(module);
        entries.reload();
        entries.addEntry(CvsEntry.parse("/b.txt/0/Initial b.txt//"));
        entries.write(LineBreak.LINE_SEPARATOR);

        CvsFixture.run(module, "cvs", "commit", "-m", "add b", "b.txt");
        String status = CvsFixture.run(module, "cvs", "status", "b.txt");
        assertTrue(status, status.contains("Status: Up-to-date"));
        assertTrue(status, status.contains("Working revision:\t1.1\t"));
    }

    /** The pending lines of CVS/Entries.Log count, and writing folds them in and drops the log. */
    @Test
    public void entriesLogIsFoldedIn() throws Exception {
        CvsFixture cvs = new CvsFixture(tmp.getRoot());
        File module = cvs.importModule("mod", "a.txt", "one\n", "c.txt", "three\n");
        CvsFixture.write(new File(module, "b.txt"), "new\n");
        File log = CacheLocations.indexFileFor(module);
        CvsFixture.write(log, "A /b.txt/0/Initial b.txt//\nR /c.txt/1.1.1.1/dummy//\n");

        CacheFile entries = new CacheFile(module);
        assertTrue(entries.reload());
        entries.write(LineBreak.LINE_SEPARATOR);

        assertFalse(log.exists());
        String update = CvsFixture.run(module, "cvs", "-n", "-q", "update");
        assertTrue(update, update.contains("A b.txt"));
        assertTrue(update, update.contains("U c.txt"));
        assertFalse(update, update.contains("a.txt"));
    }
}
