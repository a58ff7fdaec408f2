/*
 * Builds real CVS conflicts by running the cvs command against a scratch repository made by
 * CvsFixture, then checks how the program splits a marked file. ConflictFiles.createConflictFiles
 * writes the two sides to files whose paths come back in a ConfigPaths, and a GUI test drives the
 * Conflict Solver inside a separate program class loader. The TemporaryFolder holds the
 * repository, both working copies and the output folder, so each test starts from an empty tree.
 * provider() answers getFormat with a UTF-8 codec that ends lines with a single \n, as all
 * expected strings do.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Splitting a file with CVS conflict markers into its two sides.
 */
public class ConflictTest {
    /**
     * JUnit makes a fresh folder before each test and deletes it afterwards, so repositories and
     * checkouts never carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Decodes as UTF-8, the same charset the codec from provider() writes with, so the results
     * compare exactly with the expected literals.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static ContextProvider provider() {
        // Reading and writing are both UTF-8, and the LineBreak of "\n" matches the line ends in
        // the fixtures' text.
        final Handler format = BomAwareCodec.of(in -> new InputStreamReader(in, StandardCharsets.UTF_8),
                out -> new OutputStreamWriter(out, StandardCharsets.UTF_8), new LineBreak("\n"), false);
        // Implements ContextProvider with a dynamic proxy whose handler checks only the method
        // name: getFormat returns the codec above and every other method returns null.
        return (ContextProvider) Proxy.newProxyInstance(ContextProvider.class.getClassLoader(),
                new Class[] {ContextProvider.class}, (proxy, method, args) -> method.getName().equals("getFormat") ? format : null);
    }

    /** Two conflicting commits made with Debian's cvs; the update leaves markers in the file. */
    @Test
    public void splitsCvsConflictIntoOriginalAndExternal() throws Exception {
        CvsFixture cvs = new CvsFixture(tmp.getRoot());
        File first = cvs.importModule("m", "f.txt", "a\nb\nc\n");
        File second = new File(tmp.getRoot(), "second");
        second.mkdirs();
        // A second working copy in its own directory, so its commit moves the repository on while
        // the first copy still holds the imported text.
        CvsFixture.run(second, "cvs", "-d", cvs.root.getPath(), "checkout", "m");
        CvsFixture.write(new File(second, "m/f.txt"), "a\nB2\nc\n");
        CvsFixture.run(new File(second, "m"), "cvs", "-d", cvs.root.getPath(), "commit", "-m", "theirs");
        File file = new File(first, "f.txt");
        // The local edit changes the same line the other commit changed, so the update cannot
        // merge them and writes markers instead.
        CvsFixture.write(file, "a\nB1\nc\n");
        try {
            CvsFixture.run(first, "cvs", "-d", cvs.root.getPath(), "update");
        } catch (java.io.IOException expected) {
            // cvs update exits non-zero when it leaves a conflict
        }
        String merged = read(file);
        // The import made revision 1.1 and the other commit 1.2, so the local side (B1) sits above
        // ======= under the file name and the merged-in side (B2) below it under 1.2.
        assertTrue(merged, merged.contains("<<<<<<< f.txt\nB1\n=======\nB2\n>>>>>>> 1.2\n"));

        // The split sends the local side to the path getRootDir returns, the merged-in side to
        // getOutputDir, and getLogDir gives back the conflicted file itself.
        ConfigPaths paths = ConflictFiles.createConflictFiles(file, tmp.newFolder("solve"), provider());
        assertEquals("a\nB1\nc\n", read(paths.getRootDir()));
        assertEquals("a\nB2\nc\n", read(paths.getOutputDir()));
        assertEquals(file, paths.getLogDir());
    }

    /**
     * Conflict Solver, behind the licence check, on f.txt whose sides read two and TWO, with the merge
     * line made zwei: View > Ignore Case Change compares again at once, and the line then no longer conflicts.
     */
    @Test(timeout = 120000)
    public void ignoreCaseComparesAgainInSolver() throws Exception {
        CvsFixture cvs = new CvsFixture(tmp.getRoot());
        File wc = cvs.importModule("m", "f.txt", "1\n2\n3\n");
        File other = tmp.newFolder("other");
        CvsFixture.run(other, "cvs", "-d", cvs.root.getPath(), "checkout", "m");
        CvsFixture.write(new File(other, "m/f.txt"), "1\nTWO\n3\n");
        CvsFixture.run(new File(other, "m"), "cvs", "-d", cvs.root.getPath(), "commit", "-m", "theirs");
        CvsFixture.write(new File(wc, "f.txt"), "1\ntwo\n3\n");
        try {
            CvsFixture.run(wc, "cvs", "-d", cvs.root.getPath(), "update");
        } catch (java.io.IOException expected) {
        }
        ProjectWindowTest.forgetUiClasses();
        // The program starts on the working copy that now holds the two/TWO conflict.
        ProgramFixture program = new ProgramFixture(tmp.getRoot(), wc.getPath());
        try {
            program.call(ConflictTest.class, "toggleIgnoreCase");
        } finally {
            // Closed in finally, so the program is shut down whether the solver steps return or
            // throw.
            program.close();
        }
    }

    // Runs inside the program's class loader.
    static void toggleIgnoreCase() throws Exception {
        MainFrame2 frame = ProgramFixture.licensedWindow();
        CompareWindowsTest.select(frame, "f.txt");
        HistoryWindowsTest.clickWhenEnabled(frame, "Query", "Conflict Solver");
        java.awt.Window solver = HistoryWindowsTest.waitForWindow("[f.txt] - Conflict Solver");
        // Takes the second CodeEditor found in the solver window, read on the EDT; the steps below
        // treat it as the merge pane.
        CodeEditor merge = ProjectWindowTest.onEdt(() -> CompareWindowsTest.components(solver, CodeEditor.class)).get(1);
        // The merge line's mark: the marker line first, then the line made zwei.
        ChangeType2[] marks = {ChangeType2.ADDED, ChangeType2.CONFLICTED, ChangeType2.CHANGED, ChangeType2.CONFLICTED};
        // Step 0 only checks the first mark; step 1 rewrites the merge text; steps 2 and 3 each
        // click the same menu item, so the option is switched on and then off again, and the mark
        // goes CHANGED and back to CONFLICTED.
        for (int i = 0; i < marks.length; i++) {
            // An effectively final copy of i for the two lambdas.
            int step = i;
            // invokeAndWait runs the edit or click on the EDT and returns only once it is done, so
            // the wait below sees its effect.
            SwingUtilities.invokeAndWait(() -> {
                if (step == 1) {
                    merge.selectAll();
                    merge.replaceSelection("1\nzwei\n3\n");
                } else if (step > 1) {
                    HistoryWindowsTest.menuItem(solver, "View", "Ignore Case Change for Line Comparison").doClick(0);
                }
            });
            // The mark may settle after the action returns, so the condition is read again on the
            // EDT until it matches marks[step].
            ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> {
                java.util.List<?> lines = merge.getSourceDocument().getRoot().getLineList();
                // A document with fewer than two lines counts as not yet matching instead of
                // failing with an index error.
                ResourceNode line = lines.size() > 1 ? ((DirtyNode) lines.get(1)).getEntry() : null;
                return line != null && line.getKey() == marks[step];
            }));
        }
    }

    /** A marker line for another file name is ordinary text and goes to both sides. */
    @Test
    public void markerForOtherFileIsText() throws Exception {
        File file = tmp.newFile("g.txt");
        // The marker names other.txt rather than g.txt, so it opens no conflict; both written
        // sides must equal the input unchanged.
        CvsFixture.write(file, "x\n<<<<<<< other.txt\ny\n");
        ConfigPaths paths = ConflictFiles.createConflictFiles(file, tmp.newFolder("solve"), provider());
        assertEquals("x\n<<<<<<< other.txt\ny\n", read(paths.getRootDir()));
        assertEquals(read(paths.getRootDir()), read(paths.getOutputDir()));
    }
}
