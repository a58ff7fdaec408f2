package calmelio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EntriesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The pending lines of CVS/Entries.Log count, and writing folds them in and drops the log. */
    @Test
    public void entriesLogIsFoldedIn() throws Exception {
        CvsFixture cvs = new CvsFixture(tmp.getRoot());
        File module = cvs.importModule("mod", "a.txt", "one\n", "c.txt", "three\n");
        CvsFixture.write(new File(module, "b.txt"), "new\n");
        File log = CacheLocations.indexFileFor(module);
        // The log adds an entry for b.txt (A) and drops the one for c.txt (R).
        CvsFixture.write(log, "A /b.txt/0/Initial b.txt//\nR /c.txt/1.1.1.1/dummy//\n");

        CacheFile entries = new CacheFile(module);
        assertTrue(entries.reload());
        // Writing is what folds the log into the entries; reload alone leaves the log file in
        // place.
        entries.write(LineBreak.LINE_SEPARATOR);

        assertFalse(log.exists());
        // -n keeps cvs from changing the working copy, so the check leaves the folder as it is.
        String update = CvsFixture.run(module, "cvs", "-n", "-q", "update");
        assertTrue(update, update.contains("A b.txt"));
        // With its entry gone, c.txt is unknown to the working copy and cvs would fetch it again.
        assertTrue(update, update.contains("U c.txt"));
        // a.txt keeps its entry and is unchanged, so cvs does not list it.
        assertFalse(update, update.contains("a.txt"));
    }

    /**
     * A module folder made the way a checkout's responses make it (folder, then file and entry) is
     * a working copy that Debian's cvs updates and commits.
     */
    @Test
    public void checkedOutFolderIsAWorkingCopyForCvs() throws Exception {
        CvsFixture cvs = new CvsFixture(tmp.getRoot());
        cvs.importModule("mod", "a.txt", "one\n");
        File work = tmp.newFolder("own");
        SyncHandler handler = OutputParsers.create(new DirectoryRoot(work), new DirectoryRoot(work),
                LineBreak.LINE_SEPARATOR);

        // The folder must exist before the file is written into it and the entry is recorded for
        // it.
        handler.onDetail(Path.parse("mod"), "mod", new CacheKey(null, cvs.root.getPath(), cvs.root.getPath()));
        File file = new File(work, "mod/a.txt");
        CvsFixture.write(file, "one\n");
        CvsEntry entry = CvsEntry.parse("/a.txt/1.1.1.1///");
        // The entry's time must match the file's modification time, or cvs treats the file as
        // changed.
        entry.setDate(new Date(file.lastModified()));
        handler.onEntry(RepositoryPath.of("/mod/a.txt"), entry);

        File module = new File(work, "mod");
        String update = CvsFixture.run(module, "cvs", "-n", "-q", "update");
        assertFalse(update, update.contains("a.txt"));
        CvsFixture.write(file, "one\ntwo\n");
        // A change within the same second as the entry's time would look unchanged to cvs.
        file.setLastModified(file.lastModified() + 2000);
        CvsFixture.run(module, "cvs", "commit", "-m", "second", "a.txt");
        String status = CvsFixture.run(module, "cvs", "status", "a.txt");
        assertTrue(status, status.contains("Working revision:\t1.2"));
    }
}
