/*
 * Runs cvs history output through a HistoryLineParser into a HistoryTracker and checks which files
 * of one module changed after the tracker's start time. Two modules are imported and one file in
 * each is committed again, so the output holds changes of both modules.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The history that refreshes the transactions data: Debian cvs's history output read by
 * HistoryLineParser into a HistoryTracker, which keeps the files of one module touched since a time.
 */
public class HistoryTrackerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs once before the tests, so the settings backend is set before any parser is built.
     */
    @BeforeClass
    public static void loggers() {
        SettingsRegistry2.setBackend(new RevisionParserFactory());
    }

    @Test
    public void historyGivesFilesOfModuleSinceTime() throws Exception {
        CvsFixture cvs = new CvsFixture(tmp.getRoot());
        File module = cvs.importModule("mod", "a.txt", "one\n", "b.txt", "one\n");
        File other = cvs.importModule("other", "c.txt", "one\n");
        CvsFixture.write(new File(module, "a.txt"), "one\ntwo\n");
        CvsFixture.run(module, "cvs", "commit", "-m", "second", "a.txt");
        CvsFixture.write(new File(other, "c.txt"), "one\ntwo\n");
        CvsFixture.run(other, "cvs", "commit", "-m", "second", "c.txt");
        // -x AMR keeps added, modified and removed records, -a takes every user's, and -z +0000
        // prints times in UTC.
        String output = CvsFixture.run(module, "cvs", "history", "-x", "AMR", "-a", "-z", "+0000");

        HistoryTracker tracker = new HistoryTracker(System.currentTimeMillis() - 3600000L);
        // The module is given as MOD while the repository has mod, and the mod entry is still
        // expected.
        HistoryLineParser parser = new HistoryLineParser(tracker, "MOD");
        for (String line : output.split("\n")) {
            parser.setOptions(line, false, false);
        }
        parser.stateChanged(false);

        Set entries = tracker.getEntries();
        assertEquals(1, entries.size());
        assertEquals(RepoPath.parse("/mod/a.txt"), entries.iterator().next());
        assertTrue(tracker.getLatestTime() > System.currentTimeMillis() - 3600000L);
        // The hash is that of revision 1.2, made by the second commit of a.txt.
        assertEquals("1.2".hashCode(), tracker.getLatestHash());

        // A cutoff an hour ahead makes every record too old, so nothing is kept.
        HistoryTracker later = new HistoryTracker(System.currentTimeMillis() + 3600000L);
        HistoryLineParser again = new HistoryLineParser(later, "mod");
        for (String line : output.split("\n")) {
            again.setOptions(line, false, false);
        }
        assertTrue(later.getEntries().isEmpty());
    }
}
