package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The Professional-edition windows, behind the licence check (ProgramFixture.licensedWindow), on a
 * working copy checked out by Debian's cvs over pserver on loopback; what they show is compared
 * with the cvs command line.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProWindowsTest {
    private static File dir;
    private static CvsFixture cvs;
    private static ServerSocket pserver;
    private static String root;
    private static File wc;
    private static ProgramFixture program;

    @BeforeClass
    public static void start() throws Exception {
        dir = Files.createTempDirectory("pro").toFile();
        cvs = new CvsFixture(dir);
        String user = System.getProperty("user.name");
        CvsFixture.write(new File(cvs.root, "CVSROOT/passwd"),
                "tester:abNANd1rDfiNc:" + (user.equals("root") ? "nobody" : user) + "\n");
        Files.write(new File(cvs.root, "CVSROOT/config").toPath(), "SystemAuth=no\n".getBytes("US-ASCII"),
                StandardOpenOption.APPEND);
        cvs.importModule("mod", "a.txt", "one\n", "b.txt", "bee\n", "k.txt", "1\n2\n3\n", ".cvsignore", "*.o\n", "m.txt", "em\n",
                "r.txt", "ar\n", "old.txt", "old\n");
        CvsFixture.run(dir, "chmod", "-R", "a+rwX", dir.getPath());
        pserver = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread serve = new Thread(() -> cvs.servePserver(pserver));
        serve.setDaemon(true);
        serve.start();
        root = ":pserver:tester:secret@localhost:" + pserver.getLocalPort() + cvs.root.getPath();
        // The later revisions are the pserver user's: a.txt changes, new.txt comes and old.txt goes between REL_1 and REL_2.
        File other = checkout("other");
        cli(other, "tag", "REL_1");
        CvsFixture.write(new File(other, "a.txt"), "one\ntwo\n");
        CvsFixture.write(new File(other, "new.txt"), "1\n2\n3\n4\n5\n");
        cli(other, "add", "new.txt");
        new File(other, "old.txt").delete();
        cli(other, "remove", "old.txt");
        cli(other, "commit", "-m", "second");
        cli(other, "tag", "REL_2");
        wc = checkout("wc");
        // After the checkout another working copy commits b.txt (only the repository has it), k.txt and a.txt
        // (also changed in the working copy, on other lines).
        CvsFixture.write(new File(other, "b.txt"), "bee\nremote\n");
        CvsFixture.write(new File(other, "a.txt"), "zero\none\ntwo\n");
        CvsFixture.write(new File(other, "k.txt"), "1\nTWO\n3\n");
        cli(other, "commit", "-m", "remote change");
        // k.txt is changed on the same line in the working copy: the update leaves it in conflict.
        CvsFixture.write(new File(wc, "k.txt"), "1\nzwei\n3\n");
        cli(wc, "update", "k.txt");
        // m.txt modified, n.txt added, r.txt removed; junk.o is ignored as cvs ignores it.
        CvsFixture.write(new File(wc, "m.txt"), "em\nmore\n");
        CvsFixture.write(new File(wc, "a.txt"), "one\ntwo\nlocal\n");
        CvsFixture.write(new File(wc, "n.txt"), "en\n");
        cli(wc, "add", "n.txt");
        new File(wc, "r.txt").delete();
        cli(wc, "remove", "r.txt");
        CvsFixture.write(new File(wc, "junk.o"), "junk\n");
        for (String name : new String[] {"a.txt", "m.txt", "n.txt"}) {
            new File(wc, name).setLastModified(System.currentTimeMillis() + 5000);
        }
        // The program reads no password from CVS/Root: it asks for it.
        CvsFixture.write(new File(wc, "CVS/Root"), root.replace(":secret@", "@") + "\n");
        ProjectWindowTest.forgetUiClasses();
        program = new ProgramFixture(dir, wc.getPath());
        program.call(ProWindowsTest.class, "open");
    }

    @AfterClass
    public static void stop() throws Exception {
        if (program != null) {
            program.close();
        }
        System.clearProperty("useJFileChooser");
        pserver.close();
    }

    private static File checkout(String name) throws Exception {
        File into = new File(dir, name);
        into.mkdirs();
        CvsFixture.run(into, "cvs", "-d", root, "checkout", "mod");
        return new File(into, "mod");
    }

    private static String cli(File in, String... args) throws Exception {
        String[] command = new String[args.length + 3];
        command[0] = "cvs";
        command[1] = "-d";
        command[2] = root;
        System.arraycopy(args, 0, command, 3, args.length);
        return CvsFixture.run(in, command);
    }

    /**
     * Query > Annotate on a.txt (modified here, and since in the repository) and on new.txt (unchanged):
     * each line's revision and author in the working revision, as "cvs annotate -r" has them.
     */
    @Test(timeout = 60000)
    public void annotate() throws Exception {
        for (String[] file : new String[][] {{"a.txt", "1.2"}, {"new.txt", "1.1"}}) {
            String name = file[0];
            List<String> expected = new ArrayList<>();
            for (String line : cli(wc, "annotate", "-r", file[1], name).split("\n")) {
                // "1.2          (tester   01-Jan-26): two"
                expected.add(line.replaceAll("^(\\S+)\\s+\\((\\S+)\\s.*?\\): ", "$1 $2 "));
            }
            assertEquals(expected, program.call(ProWindowsTest.class, "annotateLines", name));
        }
    }

    /**
     * Query > Conflict Solver on k.txt, left in conflict by the update: the three sides show, the
     * repository's block is taken, the result is saved and the file no longer shows as a conflict.
     */
    @Test(timeout = 60000)
    public void conflictSolver() throws Exception {
        assertEquals(List.of("1\nzwei\n3\n", "1\n<<<<<<< k.txt\nzwei\n=======\nTWO\n>>>>>>> 1.2\n3\n", "1\nTWO\n3\n"),
                program.call(ProWindowsTest.class, "solveConflict"));
        assertEquals("1\nTWO\n3\n", CompareWindowsTest.read(new File(wc, "k.txt")));
    }

    /**
     * Query > Change Report on the project's folder: the local changes, the repository changes
     * (b.txt, committed from another checkout) and both; the sides that each report's revision
     * columns and compare panes name; the local report's patch export.
     */
    @Test(timeout = 120000)
    public void changeReport() throws Exception {
        File report = new File(dir, "report.patch");
        assertEquals(List.of("a.txt", "k.txt", "m.txt", "n.txt", "r.txt"), program.call(ProWindowsTest.class, "changeReport", "Local changes", report));
        assertEquals(List.of("a.txt", "b.txt"), program.call(ProWindowsTest.class, "changeReport", "Repository changes", null));
        assertEquals(List.of("a.txt", "b.txt", "k.txt", "m.txt", "n.txt", "r.txt"),
                program.call(ProWindowsTest.class, "changeReport", "Local and repository changes", null));
        // Each report's revision columns and compare panes name their sides: b.txt is changed only in
        // the repository (1.1.1.1 checked out, 1.2 committed since), m.txt only locally, a.txt on both sides.
        assertEquals(List.of("a.txt 1.3 1.2 | Changed (Repository File): zero\none\ntwo\n | Changed (Local File): one\ntwo\nlocal\n",
                "b.txt 1.2 1.1.1.1 | Changed (Repository File): bee\nremote\n | Changed (Local File): bee\n",
                "m.txt 1.1.1.1 1.1.1.1 | Changed (Repository File): em\n | Changed (Local File): em\nmore\n"),
                program.call(ProWindowsTest.class, "reportSides", "Local and repository changes", new String[] {"a.txt", "b.txt", "m.txt"}));
        assertEquals(List.of("m.txt 1.1.1.1 1.1.1.1 | Changed (Repository File): em\n | Changed (Local File): em\nmore\n"),
                program.call(ProWindowsTest.class, "reportSides", "Local changes", new String[] {"m.txt"}));
        assertEquals(List.of("b.txt 1.2 1.1.1.1 | Changed (Repository File of Current Revision): bee\n | Changed (Latest Repository File): bee\nremote\n"),
                program.call(ProWindowsTest.class, "reportSides", "Repository changes", new String[] {"b.txt"}));
        // The local report's File > Create Patch (its only export) of all rows: each file with its
        // working revision as "cvs status" has it.
        List<String> expected = new ArrayList<>();
        java.util.regex.Matcher status = java.util.regex.Pattern.compile("File: (?:no file )?(\\S+).*\n\\s*\n?\\s*Working revision:\\s+(\\S+)")
                .matcher(cli(wc, "status", "a.txt", "k.txt", "m.txt", "n.txt", "r.txt"));
        while (status.find()) {
            expected.add(status.group(1) + " " + status.group(2).replace("New", "0"));
        }
        List<String> written = new ArrayList<>();
        java.util.regex.Matcher header = java.util.regex.Pattern.compile("\n\\+\\+\\+ (\\S+)\t\\(revision (\\S+)\\)").matcher(CompareWindowsTest.read(report));
        while (header.find()) {
            written.add(header.group(1) + " " + header.group(2));
        }
        java.util.Collections.sort(written);
        assertEquals(expected, written);
        // new.txt changed here on lines 2 and 5: the change list of its row gives each change's line, counted from 1, and count.
        CvsFixture.write(new File(wc, "new.txt"), "1\nB\n3\n4\nE\n");
        new File(wc, "new.txt").setLastModified(System.currentTimeMillis() + 10000);
        assertEquals(List.of("Changed 2 1", "Changed 5 1"), program.call(ProWindowsTest.class, "changeList", "new.txt"));
    }

    /**
     * In the local changes report, File > Move to Change Set of m.txt into a new change set: the
     * report's Change Set column shows it on m.txt only.
     */
    @Test(timeout = 60000)
    public void changeSets() throws Exception {
        assertEquals(List.of("a.txt ", "k.txt ", "m.txt moved", "n.txt ", "new.txt ", "r.txt "), program.call(ProWindowsTest.class, "moveToChangeSet", "m.txt", "moved"));
    }

    /** Query > List Repository Files: each file of the module with its head revision, as "cvs rlog" has them. */
    @Test(timeout = 60000)
    public void listRepositoryFiles() throws Exception {
        List<String> expected = new ArrayList<>();
        String name = null;
        for (String line : cli(wc, "rlog", "-h", "mod").split("\n")) {
            if (line.startsWith("RCS file: ")) {
                name = line.substring(line.lastIndexOf('/') + 1, line.length() - 2);
            } else if (line.startsWith("head: ")) {
                expected.add(name + " " + line.substring(6).trim());
            }
        }
        java.util.Collections.sort(expected);
        assertEquals(expected, program.call(ProWindowsTest.class, "repositoryQuery", "List Repository Files", new String[0]));
    }

    /** Query > Compare Repository Files between REL_1 and REL_2: as "cvs rdiff -s" has them. */
    @Test(timeout = 60000)
    public void compareRepositoryFiles() throws Exception {
        assertEquals("File mod/a.txt changed from revision 1.1.1.1 to 1.2\n"
                + "File mod/new.txt is new; REL_2 revision 1.1\n"
                + "File mod/old.txt is removed; REL_1 revision 1.1.1.1\n", cli(wc, "rdiff", "-s", "-r", "REL_1", "-r", "REL_2", "mod"));
        assertEquals(List.of("a.txt Modified 1.1.1.1 1.2", "new.txt Added null 1.1", "old.txt Removed 1.1.1.1 null"),
                program.call(ProWindowsTest.class, "repositoryQuery", "Compare Repository Files", new String[] {"REL_1", "REL_2"}));
    }

    /**
     * Query > Transactions of the last two weeks, then from the tag REL_1 on: the commits grouped
     * by author, message and time, as "cvs log" has them; the commit of which the working copy has
     * only k.txt is marked " !", the one of which it has nothing (later.txt) " *".
     */
    @Test(timeout = 60000)
    public void transactions() throws Exception {
        String log = cli(wc, "log", "-N");
        for (String message : new String[] {"Initial revision", "initial", "second", "remote change", "later"}) {
            assertTrue(message, log.contains("\n" + message + "\n"));
        }
        String user = System.getProperty("user.name");
        List<String> all = new ArrayList<>(List.of(user + " Initial revision 7", user + " initial 7", "tester second 3", "tester remote change 3",
                "tester later 1 *"));
        java.util.Collections.sort(all);
        // Only the names here: r.txt, removed in the working copy, marks the first two.
        @SuppressWarnings("unchecked")
        List<String> rows = (List<String>) program.call(ProWindowsTest.class, "repositoryQuery", "Transactions", new String[0]);
        rows.replaceAll(row -> row.replace(" !", ""));
        assertEquals(all, rows);
        assertEquals(List.of("tester later 1 *", "tester remote change 3 !", "tester second 3"),
                program.call(ProWindowsTest.class, "repositoryQuery", "Transactions", new String[] {"REL_1"}));
        // With b.txt and new.txt selected: their commits, not "later" of later.txt.
        @SuppressWarnings("unchecked")
        List<String> selected = (List<String>) program.call(ProWindowsTest.class, "selectedTransactions", (Object) new String[] {"b.txt", "new.txt"});
        selected.replaceAll(row -> row.replace(" !", ""));
        all.remove("tester later 1 *");
        assertEquals(all, selected);
    }

    /**
     * Query > Create Patch of m.txt (modified), n.txt (added) and r.txt (removed), which the
     * selection summary lets it take: the file applies with "patch -p0" to a clean checkout, which
     * then holds the working copy's m.txt and n.txt and no r.txt.
     */
    @Test(timeout = 60000)
    public void patches() throws Exception {
        File patch = new File(dir, "local.patch");
        program.call(ProWindowsTest.class, "createPatch", patch);
        File clean = checkout("clean");
        CvsFixture.run(clean, "patch", "-p0", "-i", patch.getPath());
        assertEquals("em\nmore\n", CompareWindowsTest.read(new File(clean, "m.txt")));
        assertEquals("en\n", CompareWindowsTest.read(new File(clean, "n.txt")));
        assertFalse(new File(clean, "r.txt").exists());
        // Modify > Apply Patch of the same file, on another clean checkout opened as the project.
        File applied = checkout("applied");
        program.call(ProWindowsTest.class, "applyPatch", patch, applied);
        for (String name : new String[] {"a.txt", "m.txt", "n.txt", "r.txt"}) {
            assertEquals(name, new File(clean, name).exists(), new File(applied, name).exists());
            if (new File(clean, name).exists()) {
                assertEquals(name, CompareWindowsTest.read(new File(clean, name)), CompareWindowsTest.read(new File(applied, name)));
            }
        }
    }

    /**
     * Query > Create Patch saved under a name without extension: the file chooser adds the filter's
     * ".diff", and asks before it overwrites that file.
     */
    @Test(timeout = 60000)
    public void patchFileNameAndOverwrite() throws Exception {
        File written = new File(dir, "again.diff");
        CvsFixture.write(written, "kept\n");
        assertTrue(((String) program.call(ProWindowsTest.class, "createPatchOver", new File(dir, "again"), written)).contains("m.txt"));
        assertFalse(new File(dir, "again").exists());
    }

    /**
     * Compare Two Files, put on the toolbar on Preferences' Toolbar page (no menu holds it), on
     * a.txt and m.txt: the compare window shows both files, their lines in one changed block.
     */
    @Test(timeout = 60000)
    public void compareTwoFiles() throws Exception {
        assertEquals(List.of("one\ntwo\nlocal\n", "em\nmore\n", "1 change"), program.call(ProWindowsTest.class, "compareTwo", "a.txt", "m.txt"));
        // One block, as diff has it.
        assertEquals("1,3c1,2\n", CvsFixture.run(wc, "sh", "-c", "diff a.txt m.txt; true").replaceAll("(?m)^[<>-].*\n", ""));
    }

    /**
     * Query > Refresh Remote State on the project's folder, after another checkout added
     * later.txt: b.txt, which that checkout changed, needs an update, m.txt is the latest, and
     * later.txt shows as remote-only; View > Remote-Only Files hides it and shows it again.
     */
    @Test(timeout = 60000)
    public void remoteState() throws Exception {
        File other = new File(dir, "other/mod");
        CvsFixture.write(new File(other, "later.txt"), "later\n");
        cli(other, "add", "later.txt");
        cli(other, "commit", "-m", "later");
        assertEquals(List.of("Needs Update", "Latest"), program.call(ProWindowsTest.class, "refreshRemoteState"));
    }

    /**
     * View > Unchanged Files hides the unchanged files and shows them again; View > Ignored Files
     * shows junk.o, which .cvsignore ignores.
     */
    @Test(timeout = 60000)
    public void viewFilters() throws Exception {
        program.call(ProWindowsTest.class, "toggleViewFilters");
    }

    // What follows runs inside the program's class loader.

    private static MainFrame2 frame;

    static void open() throws Exception {
        HistoryWindowsTest.answerPassword("secret");
        // The save commands ask with Swing's file chooser.
        System.setProperty("useJFileChooser", "true");
        frame = ProgramFixture.licensedWindow();
    }

    static List<String> annotateLines(String name) throws Exception {
        CompareWindowsTest.select(frame, name);
        HistoryWindowsTest.clickWhenEnabled(frame, "Query", "Annotate");
        return HistoryWindowsTest.annotatedLines(HistoryWindowsTest.waitForWindow("[" + name + "] - Annotated view"));
    }

    static List<String> solveConflict() throws Exception {
        CompareWindowsTest.select(frame, "k.txt");
        HistoryWindowsTest.clickWhenEnabled(frame, "Query", "Conflict Solver");
        Window solver = HistoryWindowsTest.waitForWindow("[k.txt] - Conflict Solver");
        List<CodeEditor> editors = ProjectWindowTest.onEdt(() -> CompareWindowsTest.components(solver, CodeEditor.class));
        List<String> texts = new ArrayList<>();
        for (CodeEditor each : editors) {
            texts.add(ProjectWindowTest.onEdt(each::getText));
        }
        CodeEditor merge = editors.get(1);
        ProjectWindowTest.onEdt(merge::requestFocusInWindow);
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(merge::isFocusOwner));
        // The merge document holds the conflict markers; the blocks are taken from the repository's side.
        for (int i = 0; i < 12 && !ProjectWindowTest.onEdt(merge::getText).equals("1\nTWO\n3\n"); i++) {
            CompareWindowsTest.press(solver, "Next Change");
            Thread.sleep(500);
            if (ProjectWindowTest.onEdt(() -> HistoryWindowsTest.menuItem(solver, "Edit", "Take Right").isEnabled())) {
                CompareWindowsTest.press(solver, "Take Right");
                Thread.sleep(500);
                ProjectWindowTest.onEdt(() -> {
                    merge.setCaretPosition(0);
                    return null;
                });
            }
        }
        CompareWindowsTest.press(solver, "Save");
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).get("k.txt") == ChangeType4.SOLVED_CONFLICT);
        ProjectWindowTest.onEdt(() -> {
            HistoryWindowsTest.menuItem(solver, "File", "Close").doClick(0);
            return null;
        });
        return texts;
    }

    /** Runs the repository query on the project's folder. */
    static List<String> repositoryQuery(String command, String[] tags) throws Exception {
        selectFolder();
        return query(command, tags);
    }

    /** Query > Transactions of the last two weeks on the files selected in the file table. */
    static List<String> selectedTransactions(String[] names) throws Exception {
        CompareWindowsTest.select(frame, names);
        return query("Transactions", new String[0]);
    }

    /** Runs the repository query on the selection, with the tags typed in, and reads its window's table. */
    static List<String> query(String command, String[] tags) throws Exception {
        click("Query", command);
        Window dialog = HistoryWindowsTest.waitForWindow(command, javax.swing.JDialog.class);
        if (command.equals("Transactions") && tags.length > 0) {
            CompareWindowsTest.press(dialog, "From Tag");
        }
        List<javax.swing.text.JTextComponent> fields = ProjectWindowTest.onEdt(() -> CompareWindowsTest.components(dialog, javax.swing.text.JTextComponent.class));
        ProjectWindowTest.onEdt(() -> {
            for (int i = 0; i < tags.length; i++) {
                fields.get(fields.size() - (command.equals("Transactions") ? 2 : 2 - i)).setText(tags[i]);
            }
            return null;
        });
        CompareWindowsTest.press(dialog, "OK");
        Window window = HistoryWindowsTest.waitForWindow(command, ScreenLimitedDialog.class, true);
        JTable table = ProjectWindowTest.onEdt(() -> CompareWindowsTest.components(window, JTable.class).get(0));
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> table.getRowCount() > 0));
        Thread.sleep(500);
        List<String> rows = ProjectWindowTest.onEdt(() -> {
            List<String> result = new ArrayList<>();
            for (int row = 0; row < table.getRowCount(); row++) {
                Object value = table.getValueAt(row, 0);
                if (value instanceof LabeledFlagNode) {
                    result.add(((LabeledFlagNode) value).getDescriptor().getName() + " " + ((LabeledFlagNode) value).getName());
                } else if (value instanceof NamedKeyNode) {
                    NamedKeyNode node = (NamedKeyNode) value;
                    result.add(node.getDescriptor().getName() + " " + node.getKey() + " " + node.getPrimaryName() + " " + node.getSecondaryName());
                } else {
                    FileMatcher2 transaction = (FileMatcher2) value;
                    // The date column's mark: " !" when the working copy has only some of the transaction's files.
                    result.add(transaction.getAuthor() + " " + transaction.getMessage() + " " + transaction.getChangeCount()
                            + (transaction.isFullyMerged() ? " !" : transaction.isPartial() ? " *" : ""));
                }
            }
            java.util.Collections.sort(result);
            return result;
        });
        ProjectWindowTest.onEdt(() -> {
            window.dispose();
            return null;
        });
        return rows;
    }

    static void createPatch(File patch) throws Exception {
        CompareWindowsTest.select(frame, "m.txt", "n.txt", "r.txt");
        click("Query", "Create Patch...");
        saveAs(patch);
    }

    /** Saves to the file in the file chooser that the command opens. */
    static void saveAs(File file) throws Exception {
        choose(file);
        ProjectWindowTest.waitFor(() -> file.length() > 0);
        Thread.sleep(500);
    }

    /** Create Patch saved as the name, answered Overwrite when asked: what the file the save wrote holds. */
    static String createPatchOver(File name, File written) throws Exception {
        CompareWindowsTest.select(frame, "m.txt", "n.txt", "r.txt");
        click("Query", "Create Patch...");
        choose(name);
        ProjectWindowTest.press("Save Patch File", MessageText.getOverwriteButton());
        ProjectWindowTest.waitFor(() -> !CompareWindowsTest.read(written).equals("kept\n"));
        return CompareWindowsTest.read(written);
    }

    /** Chooses the file in the file chooser that the command opens, as its Save button does. */
    static void choose(File file) throws Exception {
        javax.swing.JFileChooser chooser = null;
        while (chooser == null) {
            Thread.sleep(100);
            chooser = ProjectWindowTest.onEdt(() -> {
                for (Window each : Window.getWindows()) {
                    javax.swing.JFileChooser found = each.isShowing() ? HistoryWindowsTest.find(each, javax.swing.JFileChooser.class) : null;
                    if (found != null) {
                        return found;
                    }
                }
                return null;
            });
        }
        javax.swing.JFileChooser shown = chooser;
        // Later: the save may ask first, in a modal dialog.
        SwingUtilities.invokeLater(() -> {
            shown.setSelectedFile(file);
            shown.approveSelection();
        });
    }

    /** Opens the working copy as the window's project, applies the patch on its folder, then opens the first project again. */
    static void applyPatch(File patch, File applied) throws Exception {
        Project first = frame.getSelectionHandler().getProject();
        Project project = Project.load(frame.getSession().getSettings());
        project.setRootPath(applied.getPath());
        ProjectWindowTest.onEdt(() -> {
            OpenOtherProjectAction.openProject(project, frame, Boolean.FALSE);
            return null;
        });
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> frame.getSelectionHandler().getProject() == project)
                && ProjectWindowTest.rows(frame).containsKey("m.txt"));
        selectFolder();
        click("Modify", "Apply Patch");
        Window wizard = HistoryWindowsTest.waitForWindow("Apply Patch");
        // Next with no patch file, then with a missing one: the page refuses each with its message and stays.
        File missing = new File(dir, "missing.patch");
        for (String[] refusal : new String[][] {{"", "Input Validation", "Please select a patch file."},
                {missing.getPath(), "Select Patch File", MessageText.getFileDoesNotExistMessage(missing)}}) {
            HelpMenuTest.fill(wizard, refusal[0]);
            HelpMenuTest.press(wizard, "Next");
            Window refused = HelpMenuTest.await(HelpMenuTest.titled(refusal[1]));
            assertEquals(refusal[2], ProjectWindowTest.onEdt(() -> HelpMenuTest.text(refused)));
            HelpMenuTest.press(refused, "OK");
            ProjectWindowTest.waitFor(() -> !refused.isShowing());
            assertTrue(ProjectWindowTest.onEdt(() -> HistoryWindowsTest.window("Internal Error") == null
                    && HelpMenuTest.find(wizard, child -> child instanceof JTable && child.isShowing()) == null));
        }
        HelpMenuTest.fill(wizard, patch.getPath());
        HelpMenuTest.press(wizard, "Next");
        HelpMenuTest.await(window -> window == wizard && HelpMenuTest.find(wizard, child -> child instanceof JTable && child.isShowing()) != null);
        HelpMenuTest.press(wizard, "Next");
        HelpMenuTest.press(wizard, "Finish");
        ProjectWindowTest.waitFor(() -> !new File(applied, "r.txt").exists() && new File(applied, "n.txt").exists());
        ProjectWindowTest.onEdt(() -> {
            OpenOtherProjectAction.openProject(first, frame, Boolean.FALSE);
            return null;
        });
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> frame.getSelectionHandler().getProject() == first));
        selectFolder();
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).containsKey("k.txt"));
    }

    static List<String> compareTwo(String one, String two) throws Exception {
        CompareWindowsTest.select(frame, one, two);
        javax.swing.JDialog dialog = PreferencesDialogTest.openPreferences(frame);
        java.awt.Container page = PreferencesDialogTest.page(dialog, PreferencesDialogTest.find(dialog, javax.swing.JTree.class, 0), "Toolbar");
        ProjectWindowTest.onEdt(() -> {
            JTable available = PreferencesDialogTest.find(page, JTable.class, 0);
            int row = PreferencePagesTest.rowOf(available, 0, "Compare Two Files");
            available.setRowSelectionInterval(row, row);
            return null;
        });
        ProjectWindowTest.onEdt(() -> {
            PreferencesDialogTest.withText(page, javax.swing.JButton.class, "Add").doClick();
            return null;
        });
        PreferencesDialogTest.press(dialog, "OK");
        ProjectWindowTest.waitFor(() -> !dialog.isShowing());
        ProjectWindowTest.waitFor(() -> PreferencePagesTest.toolbarButton(frame, "Compare Two Files") != null);
        List<Window> before = ProjectWindowTest.onEdt(() -> List.of(Window.getWindows()));
        CompareWindowsTest.press(frame.getContentPane(), "Compare Two Files");
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> window(CodeEditor.class, before) != null));
        Window view = ProjectWindowTest.onEdt(() -> window(CodeEditor.class, before));
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> CompareWindowsTest.find(view, "1 change") != null));
        List<String> shown = new ArrayList<>();
        for (CodeEditor each : ProjectWindowTest.onEdt(() -> CompareWindowsTest.components(view, CodeEditor.class))) {
            shown.add(ProjectWindowTest.onEdt(each::getText));
        }
        shown.add("1 change");
        ProjectWindowTest.onEdt(() -> {
            view.dispose();
            return null;
        });
        return shown;
    }

    /** The showing window, not one of those before, that holds a component of the type. */
    private static Window window(Class<? extends java.awt.Component> type, List<Window> before) {
        for (Window each : Window.getWindows()) {
            if (each.isShowing() && !before.contains(each) && !CompareWindowsTest.components(each, type).isEmpty()) {
                return each;
            }
        }
        return null;
    }

    static List<String> refreshRemoteState() throws Exception {
        assertFalse(ProjectWindowTest.rows(frame).containsKey("later.txt"));
        selectFolder();
        click("Query", "Refresh Remote State");
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).get("later.txt") == ChangeType4.REMOTE_ONLY);
        click("View", "Remote-Only Files");
        ProjectWindowTest.waitFor(() -> !ProjectWindowTest.rows(frame).containsKey("later.txt"));
        click("View", "Remote-Only Files");
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).containsKey("later.txt"));
        return List.of(remoteStatus("b.txt").toString(), remoteStatus("m.txt").toString());
    }

    private static UpdateStatus remoteStatus(String name) throws Exception {
        return ProjectWindowTest.onEdt(() -> {
            JTable table = frame.getSelectionHandler().getFileTree().getTable();
            for (int row = 0; row < table.getRowCount(); row++) {
                Entry entry = (Entry) table.getValueAt(row, 0);
                if (entry.getName().equals(name)) {
                    return entry.getRemoteStatus();
                }
            }
            return null;
        });
    }

    static void toggleViewFilters() throws Exception {
        CompareWindowsTest.select(frame, "b.txt");
        click("View", "Unchanged Files");
        ProjectWindowTest.waitFor(() -> !ProjectWindowTest.rows(frame).containsKey("b.txt"));
        assertTrue(ProjectWindowTest.rows(frame).containsKey("m.txt"));
        selectFolder();
        click("View", "Unchanged Files");
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).containsKey("b.txt"));
        assertFalse(ProjectWindowTest.rows(frame).containsKey("junk.o"));
        click("View", "Ignored Files");
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).get("junk.o") == ChangeType4.IGNORED);
        click("View", "Ignored Files");
        ProjectWindowTest.waitFor(() -> !ProjectWindowTest.rows(frame).containsKey("junk.o"));
    }

    /** Opens the change report of the mode on the project's folder, once its table has rows. */
    static Window report(String mode) throws Exception {
        selectFolder();
        click("Query", "Change Report...");
        Window dialog = HistoryWindowsTest.waitForWindow("Change Report");
        CompareWindowsTest.press(dialog, mode);
        CompareWindowsTest.press(dialog, "OK");
        Window report = HistoryWindowsTest.waitForWindow(frame.getSelectionHandler().getProject().getName(), ScreenLimitedDialog.class, true);
        JTable table = ProjectWindowTest.onEdt(() -> CompareWindowsTest.components(report, JTable.class).get(0));
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> table.getRowCount() > 0));
        return report;
    }

    /** The files that the change report of the mode lists; File > Create Patch saves its patch, unless null. */
    static List<String> changeReport(String mode, File patch) throws Exception {
        Window report = report(mode);
        JTable table = ProjectWindowTest.onEdt(() -> CompareWindowsTest.components(report, JTable.class).get(0));
        List<String> rows = ProjectWindowTest.onEdt(() -> {
            List<String> result = new ArrayList<>();
            for (int row = 0; row < table.getRowCount(); row++) {
                result.add(((TreeItem) table.getValueAt(row, 0)).getComparison().getPath());
            }
            java.util.Collections.sort(result);
            return result;
        });
        // The report's table is shown in its window, not laid out to nothing, and paints its rows;
        // below it the two compare panes fill the window, beyond the 250x150 they start from.
        java.awt.Rectangle shown = ProjectWindowTest.onEdt(() -> ((javax.swing.JComponent) SwingUtilities.getAncestorOfClass(javax.swing.JScrollPane.class, table)).getVisibleRect());
        assertTrue(mode + " shown " + shown, shown.width > 300 && shown.height > 100);
        List<java.awt.Rectangle> panes = ProjectWindowTest.onEdt(() -> {
            table.paintImmediately(table.getVisibleRect());
            List<java.awt.Rectangle> result = new ArrayList<>();
            for (CodeEditor editor : CompareWindowsTest.components(report, CodeEditor.class)) {
                result.add(((javax.swing.JComponent) SwingUtilities.getAncestorOfClass(javax.swing.JScrollPane.class, editor)).getVisibleRect());
            }
            return result;
        });
        assertEquals(mode + " " + panes, 2, panes.stream().filter(pane -> pane.width > 300 && pane.height > 200).count());
        if (patch != null) {
            ProjectWindowTest.onEdt(() -> {
                table.selectAll();
                return null;
            });
            ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> HistoryWindowsTest.menuItem(report, "File", "Create Patch").isEnabled()));
            SwingUtilities.invokeLater(() -> HistoryWindowsTest.menuItem(report, "File", "Create Patch").doClick(0));
            saveAs(patch);
        }
        ProjectWindowTest.onEdt(() -> {
            report.dispose();
            return null;
        });
        return rows;
    }

    /**
     * For each file's row of the change report of the mode: its "Repos. Rev." and "Local Rev." cells,
     * then the title and text of the left and the right compare pane.
     */
    static List<String> reportSides(String mode, String[] names) throws Exception {
        Window report = report(mode);
        JTable table = ProjectWindowTest.onEdt(() -> CompareWindowsTest.components(report, JTable.class).get(0));
        List<String> result = new ArrayList<>();
        for (String name : names) {
            int[] row = {-1};
            ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> {
                for (int each = 0; each < table.getRowCount(); each++) {
                    if (((TreeItem) table.getValueAt(each, 0)).getComparison().getPath().equals(name)) {
                        table.setRowSelectionInterval(each, each);
                        row[0] = each;
                    }
                }
                return row[0] >= 0;
            }));
            List<CodeEditor> panes = ProjectWindowTest.onEdt(() -> CompareWindowsTest.components(report, CodeEditor.class));
            panes.sort(java.util.Comparator.comparingInt(pane -> pane.getLocationOnScreen().x));
            List<javax.swing.JLabel> labels = ProjectWindowTest.onEdt(() -> CompareWindowsTest.components(report, javax.swing.JLabel.class));
            ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> panes.stream().allMatch(pane -> pane.getText() != null && !pane.getText().isEmpty())
                    && labels.stream().anyMatch(label -> label.getLabelFor() == panes.get(0) && label.getText().trim().length() > 0)));
            Thread.sleep(500);
            result.add(ProjectWindowTest.onEdt(() -> {
                StringBuilder line = new StringBuilder(name);
                for (String column : new String[] {"Repos. Rev.", "Local Rev."}) {
                    line.append(' ').append(PreferencePagesTest.cell(table, row[0], table.getColumnModel().getColumnIndex(column)));
                }
                for (CodeEditor pane : panes) {
                    line.append(" | ").append(labels.stream().filter(label -> label.getLabelFor() == pane).findFirst().get().getText())
                            .append(": ").append(pane.getText());
                }
                return line.toString();
            }));
        }
        ProjectWindowTest.onEdt(() -> {
            report.dispose();
            return null;
        });
        return result;
    }

    /** After View > Refresh, the Change, Line and Count cells of the local changes report's change list for the file. */
    static List<String> changeList(String name) throws Exception {
        selectFolder();
        ProjectWindowTest.click(frame, "View", "Refresh");
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).get(name) == ChangeType4.MODIFIED);
        Window report = report("Local changes");
        List<JTable> tables = ProjectWindowTest.onEdt(() -> CompareWindowsTest.components(report, JTable.class));
        JTable list = ProjectWindowTest.onEdt(() -> tables.stream().filter(each -> "Line".equals(each.getColumnName(1))).findFirst().get());
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> {
            for (int row = 0; row < tables.get(0).getRowCount(); row++) {
                if (((TreeItem) tables.get(0).getValueAt(row, 0)).getComparison().getPath().equals(name) && !tables.get(0).isRowSelected(row)) {
                    tables.get(0).setRowSelectionInterval(row, row);
                }
            }
            return list.getRowCount() > 0;
        }));
        return ProjectWindowTest.onEdt(() -> {
            List<String> result = new ArrayList<>();
            for (int row = 0; row < list.getRowCount(); row++) {
                result.add(PreferencePagesTest.cell(list, row, 0) + " " + PreferencePagesTest.cell(list, row, 1) + " " + PreferencePagesTest.cell(list, row, 2));
            }
            report.dispose();
            return result;
        });
    }

    /** Moves the file to a new change set from the local changes report; each row's name and Change Set column. */
    static List<String> moveToChangeSet(String name, String changeSet) throws Exception {
        Window report = report("Local changes");
        JTable table = ProjectWindowTest.onEdt(() -> CompareWindowsTest.components(report, JTable.class).get(0));
        // The report's rows come one by one, and a row that comes clears the selection: the file's
        // row is selected again until the command is enabled for it. The command follows the table's
        // selection while the table has the focus, as after a click on it.
        String move = ChangeSetActionText.getMoveToChangeSetLabel();
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> {
            if (!table.isFocusOwner()) {
                report.toFront();
                table.requestFocus();
                return false;
            }
            for (int row = 0; row < table.getRowCount(); row++) {
                if (((TreeItem) table.getValueAt(row, 0)).getComparison().getPath().equals(name)) {
                    if (!table.isRowSelected(row) || table.getSelectedRowCount() != 1) {
                        table.setRowSelectionInterval(row, row);
                    }
                    return HistoryWindowsTest.menuItem(report, "File", move).isEnabled();
                }
            }
            return false;
        }));
        SwingUtilities.invokeLater(() -> HistoryWindowsTest.menuItem(report, "File", move).doClick(0));
        Window moveDialog = HistoryWindowsTest.waitForWindow("Move to Change Set");
        HelpMenuTest.fill(moveDialog, changeSet);
        CompareWindowsTest.press(moveDialog, "OK");
        int column = ProjectWindowTest.onEdt(() -> table.getColumnModel().getColumnIndex("Change Set"));
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                if (changeSet.equals(PreferencePagesTest.cell(table, row, column))) {
                    return true;
                }
            }
            return false;
        }));
        List<String> rows = ProjectWindowTest.onEdt(() -> {
            List<String> result = new ArrayList<>();
            for (int row = 0; row < table.getRowCount(); row++) {
                String shown = PreferencePagesTest.cell(table, row, column);
                result.add(((TreeItem) table.getValueAt(row, 0)).getComparison().getPath() + " " + (shown == null ? "" : shown));
            }
            java.util.Collections.sort(result);
            report.dispose();
            return result;
        });
        return rows;
    }

    /** Waits for the menu command to be enabled and clicks it (later: it may open a modal dialog). */
    static void click(String menu, String item) throws Exception {
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> ProjectWindowTest.menuItem(frame, menu, item).isEnabled()));
        SwingUtilities.invokeLater(() -> ProjectWindowTest.menuItem(frame, menu, item).doClick(0));
    }

    /** Selects the project's folder in the tree, as a click on it does. */
    static void selectFolder() throws Exception {
        javax.swing.JTree tree = frame.getSelectionHandler().getFileTree().getTree();
        ProjectWindowTest.onEdt(() -> {
            frame.toFront();
            tree.requestFocus();
            return null;
        });
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(tree::isFocusOwner));
        ProjectWindowTest.onEdt(() -> {
            tree.clearSelection();
            tree.setSelectionRow(0);
            return null;
        });
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> {
            FileEntry state = frame.getSelectionHandler().getSelection().getState();
            return state != null && state.getDirectory() != null && state.getEntry() == null;
        }));
    }
}
