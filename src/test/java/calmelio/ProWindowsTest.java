package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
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
        CvsFixture.write(new File(other, "new.txt"), "new\n");
        cli(other, "add", "new.txt");
        new File(other, "old.txt").delete();
        cli(other, "remove", "old.txt");
        cli(other, "commit", "-m", "second");
        cli(other, "tag", "REL_2");
        wc = checkout("wc");
        // After the checkout another working copy commits b.txt (only the repository has it) and k.txt.
        CvsFixture.write(new File(other, "b.txt"), "bee\nremote\n");
        CvsFixture.write(new File(other, "k.txt"), "1\nTWO\n3\n");
        cli(other, "commit", "-m", "remote change");
        // k.txt is changed on the same line in the working copy: the update leaves it in conflict.
        CvsFixture.write(new File(wc, "k.txt"), "1\nzwei\n3\n");
        cli(wc, "update", "k.txt");
        // m.txt modified, n.txt added, r.txt removed; junk.o is ignored as cvs ignores it.
        CvsFixture.write(new File(wc, "m.txt"), "em\nmore\n");
        CvsFixture.write(new File(wc, "n.txt"), "en\n");
        cli(wc, "add", "n.txt");
        new File(wc, "r.txt").delete();
        cli(wc, "remove", "r.txt");
        CvsFixture.write(new File(wc, "junk.o"), "junk\n");
        for (String name : new String[] {"m.txt", "n.txt"}) {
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

    /** Query > Annotate on a.txt: each line's revision and author as "cvs annotate" has them. */
    @Test(timeout = 60000)
    public void annotate() throws Exception {
        List<String> expected = new ArrayList<>();
        for (String line : cli(wc, "annotate", "a.txt").split("\n")) {
            // "1.2          (tester   01-Jan-26): two"
            expected.add(line.replaceAll("^(\\S+)\\s+\\((\\S+)\\s.*?\\): ", "$1 $2 "));
        }
        assertEquals(expected, program.call(ProWindowsTest.class, "annotateLines"));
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
     * (b.txt, committed from another checkout) and both.
     */
    @Test(timeout = 90000)
    public void changeReport() throws Exception {
        assertEquals(List.of("k.txt", "m.txt", "n.txt", "r.txt"), program.call(ProWindowsTest.class, "changeReport", "Local changes"));
        assertEquals(List.of("b.txt"), program.call(ProWindowsTest.class, "changeReport", "Repository changes"));
        assertEquals(List.of("b.txt", "k.txt", "m.txt", "n.txt", "r.txt"),
                program.call(ProWindowsTest.class, "changeReport", "Local and repository changes"));
    }

    // What follows runs inside the program's class loader.

    private static MainFrame2 frame;

    static void open() throws Exception {
        HistoryWindowsTest.answerPassword("secret");
        frame = ProgramFixture.licensedWindow();
    }

    static List<String> annotateLines() throws Exception {
        CompareWindowsTest.select(frame, "a.txt");
        HistoryWindowsTest.clickWhenEnabled(frame, "Query", "Annotate");
        return HistoryWindowsTest.annotatedLines(HistoryWindowsTest.waitForWindow("a.txt"));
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

    static void explore() throws Exception {
    }

    /** The files that the change report of the mode lists, with the state of each. */
    static List<String> changeReport(String mode) throws Exception {
        selectFolder();
        click("Query", "Change Report...");
        Window dialog = HistoryWindowsTest.waitForWindow("Change Report");
        CompareWindowsTest.press(dialog, mode);
        CompareWindowsTest.press(dialog, "OK");
        Window report = HistoryWindowsTest.waitForWindow(frame.getSelectionHandler().getProject().getName(), ScreenLimitedDialog.class, true);
        JTable table = ProjectWindowTest.onEdt(() -> CompareWindowsTest.components(report, JTable.class).get(0));
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> table.getRowCount() > 0));
        List<String> rows = ProjectWindowTest.onEdt(() -> {
            List<String> result = new ArrayList<>();
            for (int row = 0; row < table.getRowCount(); row++) {
                result.add(((TreeItem) table.getValueAt(row, 0)).getComparison().getPath());
            }
            java.util.Collections.sort(result);
            return result;
        });
        ProjectWindowTest.onEdt(() -> {
            report.dispose();
            return null;
        });
        return rows;
    }

    static void dumpWindows() throws Exception {
        ProjectWindowTest.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof javax.swing.RootPaneContainer && !(w instanceof MainFrame2)) {
                    System.out.println("  WINDOW " + w.getClass().getSimpleName() + " " + (w instanceof java.awt.Dialog ? ((java.awt.Dialog) w).getTitle() : ((java.awt.Frame) w).getTitle()));
                    for (java.awt.Component c : HistoryWindowsTest.all(w)) {
                        if (c instanceof javax.swing.AbstractButton && c.isShowing()) System.out.println("    B " + c.getClass().getSimpleName() + " " + ((javax.swing.AbstractButton) c).getText() + " sel=" + ((javax.swing.AbstractButton) c).isSelected() + " en=" + c.isEnabled());
                        if (c instanceof javax.swing.JLabel && c.isShowing()) System.out.println("    L " + ((javax.swing.JLabel) c).getText());
                        if (c instanceof javax.swing.text.JTextComponent && c.isShowing()) System.out.println("    T " + c.getClass().getSimpleName() + " " + String.valueOf(((javax.swing.text.JTextComponent) c).getText()).replace("\n", "|"));
                        if (c instanceof javax.swing.JComboBox && c.isShowing()) System.out.println("    C " + ((javax.swing.JComboBox) c).getSelectedItem());
                        if (c instanceof javax.swing.JTree && c.isShowing()) {
                            javax.swing.JTree t = (javax.swing.JTree) c;
                            for (int r = 0; r < t.getRowCount(); r++) System.out.println("    TREE " + t.getPathForRow(r));
                        }
                        if (c instanceof javax.swing.JTable && c.isShowing()) {
                            javax.swing.JTable t = (javax.swing.JTable) c;
                            StringBuilder h = new StringBuilder("    TABLE " + t.getClass().getSimpleName() + " rows=" + t.getRowCount() + " cols:");
                            for (int col = 0; col < t.getColumnCount(); col++) h.append(" | ").append(t.getColumnName(col));
                            System.out.println(h);
                            for (int r = 0; r < t.getRowCount(); r++) {
                                StringBuilder row = new StringBuilder("      ");
                                for (int col = 0; col < t.getColumnCount(); col++) row.append(" | ").append(t.getValueAt(r, col) instanceof TreeItem ? ((TreeItem) t.getValueAt(r, col)).getComparison().getPath() + " " + ((TreeItem) t.getValueAt(r, col)).getComparison().getResult() : t.getValueAt(r, col));
                                System.out.println(row);
                            }
                        }
                    }
                    javax.swing.JMenuBar bar = ((javax.swing.RootPaneContainer) w).getRootPane().getJMenuBar();
                    for (int m = 0; bar != null && m < bar.getMenuCount(); m++) for (int i = 0; i < bar.getMenu(m).getItemCount(); i++) if (bar.getMenu(m).getItem(i) != null) System.out.println("    MENU " + bar.getMenu(m).getText() + " > " + bar.getMenu(m).getItem(i).getText());
                    w.dispose();
                }
            }
            return null;
        });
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

    static void dumpButtons(Window w) throws Exception {
        ProjectWindowTest.onEdt(() -> {
            for (javax.swing.AbstractButton b : CompareWindowsTest.components(w, javax.swing.AbstractButton.class)) System.out.println("BUTTON " + b.getText() + " " + b.getToolTipText());
            javax.swing.JMenuBar bar = ((javax.swing.RootPaneContainer) w).getRootPane().getJMenuBar();
            for (int m = 0; bar != null && m < bar.getMenuCount(); m++) for (int i = 0; i < bar.getMenu(m).getItemCount(); i++) if (bar.getMenu(m).getItem(i) != null) System.out.println("MENU " + bar.getMenu(m).getText() + " > " + bar.getMenu(m).getItem(i).getText());
            return null;
        });
    }

    static void dumpMenus() throws Exception {
        JMenuBar bar = frame.getJMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++) {
            JMenu menu = bar.getMenu(m);
            StringBuilder s = new StringBuilder(menu.getText() + ":");
            for (int i = 0; i < menu.getItemCount(); i++) {
                if (menu.getItem(i) != null) {
                    s.append(" | ").append(menu.getItem(i).getText()).append(menu.getItem(i).isEnabled() ? "" : "(off)");
                }
            }
            System.out.println(s);
        }
        System.out.println(ProjectWindowTest.rows(frame));
    }
}
