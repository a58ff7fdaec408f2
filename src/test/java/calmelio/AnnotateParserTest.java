/*
 * Builds a CVS module with two revisions in a temporary folder, runs cvs annotate on it and feeds
 * the output line by line into the parser that AnnotateParser.create returns, then checks what
 * reached the collector. Header lines go in first with the second argument true, to match the
 * header's arrival on the error stream. Each output line follows with it false, and
 * stateChanged(false) ends the input. After that, exactly one named list is expected, holding one
 * entry per annotated line.
 */
package calmelio;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Annotate output of Debian's cvs, read by AnnotateParser: the header arrives on the error stream,
 * the annotated lines on the output stream.
 */
public class AnnotateParserTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void loggers() {
        SettingsRegistry2.setBackend(new RevisionParserFactory());
    }

    @Test
    public void annotateGivesRevisionAndAuthorPerLine() throws Exception {
        CvsFixture cvs = new CvsFixture(tmp.getRoot());
        File module = cvs.importModule("mod", "a.txt", "one\ntwo\n");
        CvsFixture.write(new File(module, "a.txt"), "one\nTWO\nthree (x): y\n");
        CvsFixture.run(module, "cvs", "commit", "-m", "second", "a.txt");
        String output = CvsFixture.run(module, "cvs", "annotate", "a.txt");

        List<Object> files = new ArrayList<>();
        LineListener parser = (LineListener) AnnotateParser.create(new RevisionGraphTest.Collector(files),
                stream -> new InputStreamReader(stream, StandardCharsets.UTF_8), true);
        parser.setOptions("", true, false);
        parser.setOptions("Annotations for a.txt", true, false);
        parser.setOptions("***************", true, false);
        // String.split drops trailing empty pieces, so the final newline of the output feeds no
        // blank line.
        for (String line : output.split("\n")) {
            parser.setOptions(line, false, false);
        }
        ((UpdateListener) parser).stateChanged(false);

        assertEquals(1, files.size());
        NamedEntryList annotated = (NamedEntryList) files.get(0);
        assertEquals("a.txt", annotated.getName());
        List<String> lines = new ArrayList<>();
        for (Object item : annotated.getItems()) {
            LogEntry2 entry = (LogEntry2) item;
            assertEquals(System.getProperty("user.name"), entry.getName());
            // getPath carries the revision and getMessage the line text, as the expected list
            // below shows.
            lines.add(entry.getPath() + " " + entry.getMessage());
        }
        assertEquals(List.of("1.1 one", "1.2 TWO", "1.2 three (x): y"), lines);
        // Only the day is compared, in the dd-MMM-yy form annotate prints with US month names,
        // since the commit happened moments before.
        String today = new SimpleDateFormat("dd-MMM-yy", Locale.US).format(new java.util.Date());
        assertEquals(today, new SimpleDateFormat("dd-MMM-yy", Locale.US).format(((LogEntry2) annotated.getItems().get(0)).getDate()));
    }
}
