/*
 * Creates a module with two files at its root and one in a subfolder, commits a second revision of
 * a.txt and tags the module. It then runs cvs rlog directly and hands each output line to
 * RlogParser, flagging as error lines those that start with "cvs rlog: ". The checks cover the
 * file paths in output order, a.txt's revisions newest first with message, author, state and tag,
 * and a complete last file once stateChanged has been called.
 */
package calmelio;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rlog output that feeds the transactions data: Debian cvs's rlog of a module with a
 * subfolder, read by RlogParser into one RepositoryFile per file.
 */
public class RlogParserTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void loggers() {
        SettingsRegistry2.setBackend(new RevisionParserFactory());
    }

    @Test
    public void rlogGivesEachFileWithItsRevisionsAndTags() throws Exception {
        CvsFixture cvs = new CvsFixture(tmp.getRoot());
        File module = cvs.importModule("mod", "a.txt", "one\n", "b.txt", "one\n", "sub/c.txt", "one\n");
        CvsFixture.write(new File(module, "a.txt"), "one\ntwo\n");
        CvsFixture.run(module, "cvs", "commit", "-m", "second\nwith two lines", "a.txt");
        CvsFixture.run(module, "cvs", "tag", "REL_1");

        // The server sends "Logging" lines on the error stream, in order with the log itself.
        ProcessBuilder pb = new ProcessBuilder("cvs", "-d", cvs.root.getPath(), "rlog", "mod").redirectErrorStream(true);
        Process process = pb.start();
        String output;
        try (InputStream in = process.getInputStream()) {
            // All output is read before waitFor, so the process cannot block on a full pipe; the
            // exit code must then be 0.
            output = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertEquals(0, process.waitFor());

        List<Object> files = new ArrayList<>();
        RlogParser parser = new RlogParser(new RevisionGraphTest.Collector(files));
        for (String line : output.split("\n")) {
            // The second argument is true only for lines with the "cvs rlog: " prefix.
            parser.setOptions(line, line.startsWith("cvs rlog: "), false);
        }
        parser.stateChanged(false);

        List<String> paths = new ArrayList<>();
        for (Object file : files) {
            paths.add(((RepositoryFile) file).getPath());
        }
        assertEquals(List.of("/mod/a.txt", "/mod/b.txt", "/mod/sub/c.txt"), paths);

        RepositoryFile a = (RepositoryFile) files.get(0);
        List<String> revisions = new ArrayList<>();
        for (Object revision : a.getRevisions()) {
            revisions.add(((LogEntry3) revision).getAuthorName());
        }
        assertEquals(List.of("1.2", "1.1", "1.1.1.1"), revisions);
        LogEntry3 newest = (LogEntry3) a.getRevisions().get(0);
        assertEquals("second\nwith two lines", newest.getMessage());
        assertEquals(System.getProperty("user.name"), newest.getAuthor());
        assertEquals("Exp", newest.getState());
        assertEquals("initial", ((LogEntry3) a.getRevisions().get(2)).getMessage());

        PathMapping tag = (PathMapping) a.getSymbolicNames().get(0);
        // A symbolic name maps the tag as source to its revision as target, here REL_1 to 1.2.
        assertEquals("REL_1 1.2", tag.getSource() + " " + tag.getTarget());
        // The last file of the output is complete too.
        RepositoryFile c = (RepositoryFile) files.get(2);
        // c.txt was never committed again, so it has only the two import revisions, with the
        // import message on the older one.
        assertEquals(2, c.getRevisions().size());
        assertEquals("initial", ((LogEntry3) c.getRevisions().get(1)).getMessage());
    }
}
