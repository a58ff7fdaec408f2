/*
 * Exercises the static helpers of CvsLogParser2, first on the log that a real cvs run writes and
 * then on hand-made lines. In the first test each log line goes in turn through parseRevision, the
 * date and author split, parseHead and isSeparatorLine. Every line that is not a revision is then
 * added to a ServerMessageBuffer, so parseRevision can judge a line by the line before it. The
 * second test checks that rule directly, along with the two date forms parseDate accepts.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CvsLogParser2Test {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Reads the revisions out of the log that Debian's cvs writes for a file with two commits. */
    @Test
    public void parsesRevisionsOfRealCvsLog() throws Exception {
        CvsFixture cvs = new CvsFixture(tmp.getRoot());
        File module = cvs.importModule("mod", "a.txt", "one\n");
        CvsFixture.write(new File(module, "a.txt"), "one\ntwo\n");
        // The second commit makes 1.2 the head revision, so the log lists 1.2 before 1.1.
        CvsFixture.run(module, "cvs", "commit", "-m", "second", "a.txt");
        String log = CvsFixture.run(module, "cvs", "log", "a.txt");

        ServerMessageBuffer buffer = new ServerMessageBuffer();
        List<String> revisions = new ArrayList<>();
        List<String> authors = new ArrayList<>();
        String head = null;
        boolean separator = false;
        for (String line : log.split("\n")) {
            // This is called before the line is added to the buffer, so the buffer's last line is
            // still the previous one; a matched revision line skips addLine through the continue.
            String revision = CvsLogParser2.parseRevision(line, buffer);
            if (revision != null) {
                revisions.add(revision);
                continue;
            }
            if (line.startsWith("date: ")) {
                // The date line's fields are split on ';', with the date first and the author
                // second; only those two are read.
                String[] fields = CvsLogParser2.parseDateLine(line).split(";");
                // The result is discarded: the call is here only so that a date in neither
                // accepted form throws ParseException and fails the test.
                CvsLogParser2.parseDate(fields[0].trim());
                authors.add(CvsLogParser2.parseAuthor(fields[1]));
            }
            if (head == null) {
                head = CvsLogParser2.parseHead(line);
            }
            separator |= CvsLogParser2.isSeparatorLine(line);
            buffer.addLine(line);
        }
        assertEquals("1.2", head);
        // Only the first two revisions are compared, because the import's vendor revision may
        // follow them.
        assertEquals(List.of("1.2", "1.1"), revisions.subList(0, 2));
        // The first author belongs to the newest revision, which was committed under the account
        // running the test.
        assertEquals(System.getProperty("user.name"), authors.get(0));
        assertTrue(separator);
    }

    /** A revision line counts only right after a dashed separator, and dates come in two lengths. */
    @Test
    public void revisionNeedsSeparatorAndDatesHaveTwoForms() throws Exception {
        ServerMessageBuffer buffer = new ServerMessageBuffer();
        buffer.addLine("description:");
        assertNull(CvsLogParser2.parseRevision("revision 1.3", buffer));
        buffer.addLine("----------------------------");
        // The tab and the locking suffix after the number are not part of the result.
        assertEquals("1.3", CvsLogParser2.parseRevision("revision 1.3\tlocked by: joe;", buffer));
        // After the successful parse the buffer ends at the line before the separator again, so
        // the test expects the separator to have been taken off.
        assertEquals("description:", buffer.lastLine());

        // The slash form without a zone and the dash form with +0000 must give equal results.
        assertEquals(CvsLogParser2.parseDate("2024/01/02 03:04:05"),
                CvsLogParser2.parseDate("2024-01-02 03:04:05 +0000"));
        try {
            CvsLogParser2.parseDate("2024-01-02");
            // This assertion always fails; it is reached only if the short date was parsed without
            // throwing.
            assertFalse("short date accepted", true);
        } catch (ParseException expected) {
            // neither form matches
        }
        assertFalse(CvsLogParser2.isSeparatorLine(null));
    }
}
