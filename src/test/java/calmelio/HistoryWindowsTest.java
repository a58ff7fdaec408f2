package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The history windows run from the program's start on a working copy checked out over pserver
 * (Debian's cvs on loopback): a file with three trunk revisions by two authors, a tag on the
 * second and third revision and a branch with a commit from the second.
 */
public class HistoryWindowsTest {
    /** The crypt(3) form of the password "secret". */
    private static final String SECRET_CRYPT = "abNANd1rDfiNc";

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    private static File repository;
    private static CvsFixture cvs;
    private static ServerSocket pserver;
    /** The working copy, checked out over pserver; its CVS/Root has no password. */
    private static File wc;

    @BeforeClass
    public static void repository() throws Exception {
        repository = Files.createTempDirectory("history").toFile();
        cvs = new CvsFixture(repository);
        // A session cannot run as root under pserver, so a root test run maps tester to nobody.
        String user = System.getProperty("user.name");
        CvsFixture.write(new File(cvs.root, "CVSROOT/passwd"),
                "tester:" + SECRET_CRYPT + ":" + (user.equals("root") ? "nobody" : user) + "\n");
        // With SystemAuth=no only CVSROOT/passwd is checked, not the machine's accounts.
        Files.write(new File(cvs.root, "CVSROOT/config").toPath(), "SystemAuth=no\n".getBytes("US-ASCII"),
                StandardOpenOption.APPEND);
        // The first revision is the local user's, the later ones are the pserver user's.
        cvs.importModule("mod", "a.txt", "one\n", "b.txt", "bee\n");
        // The mapped system user must be able to read the repository and write its lock files.
        CvsFixture.run(repository, "chmod", "-R", "a+rwX", repository.getPath());
        pserver = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread serve = new Thread(() -> cvs.servePserver(pserver));
        // A daemon thread, so it cannot keep the JVM running after the tests.
        serve.setDaemon(true);
        serve.start();
        String root = ":pserver:tester:secret@localhost:" + pserver.getLocalPort() + cvs.root.getPath();
        File wcs = new File(repository, "wc");
        wcs.mkdirs();
        CvsFixture.run(wcs, "cvs", "-d", root, "checkout", "mod");
        wc = new File(wcs, "mod");
        CvsFixture.write(new File(wc, "a.txt"), "one\ntwo\n");
        CvsFixture.run(wc, "cvs", "-d", root, "commit", "-m", "second", "a.txt");
        CvsFixture.run(wc, "cvs", "-d", root, "tag", "REL_1");
        // The branch is made from the working copy's revision 1.2, so its first commit becomes
        // 1.2.2.1.
        CvsFixture.run(wc, "cvs", "-d", root, "tag", "-b", "BR_1");
        CvsFixture.run(wc, "cvs", "-d", root, "update", "-r", "BR_1");
        CvsFixture.write(new File(wc, "a.txt"), "one\ntwo\nbranch\n");
        CvsFixture.run(wc, "cvs", "-d", root, "commit", "-m", "on branch", "a.txt");
        // -A clears the sticky branch tag, so the next commit goes to the trunk as 1.3.
        CvsFixture.run(wc, "cvs", "-d", root, "update", "-A");
        CvsFixture.write(new File(wc, "a.txt"), "one\ntwo\nthree\n");
        CvsFixture.run(wc, "cvs", "-d", root, "commit", "-m", "third", "a.txt");
        CvsFixture.run(wc, "cvs", "-d", root, "tag", "REL_2");
        // c.txt is added from another working copy after REL_2: only the repository has it.
        File other = new File(repository, "other");
        other.mkdirs();
        CvsFixture.run(other, "cvs", "-d", root, "checkout", "mod");
        CvsFixture.write(new File(other, "mod/c.txt"), "sea\n");
        CvsFixture.run(new File(other, "mod"), "cvs", "-d", root, "add", "c.txt");
        CvsFixture.run(new File(other, "mod"), "cvs", "-d", root, "commit", "-m", "fourth", "c.txt");
        // b.txt is changed in the working copy only.
        CvsFixture.write(new File(wc, "b.txt"), "bee\nlocal\n");
        // Five seconds ahead, so the time differs from the entry's even when the edit falls in the
        // same second as the checkout.
        new File(wc, "b.txt").setLastModified(System.currentTimeMillis() + 5000);
        // The program reads no password from CVS/Root: it asks for it.
        CvsFixture.write(new File(wc, "CVS/Root"), root.replace(":secret@", "@") + "\n");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        pserver.close();
        // The repository lies outside the rule's temporary folder, so the class removes it itself.
        CvsFixture.run(repository.getParentFile(), "rm", "-rf", repository.getPath());
    }

    /**
     * The log window and, from it, annotate; the tag browser. Annotate from the Query menu, Change
     * Report, List Repository Files, Compare Repository Files and Transactions are (Pro) items that
     * do nothing in the Foundation edition the program runs as; their parsers are tested on their own.
     */
    @Test(timeout = 120000)
    public void logWindowAndAnnotate() throws Exception {
        ProjectWindowTest.forgetUiClasses();
        ProgramFixture program = new ProgramFixture(tmp.getRoot(), wc.getPath());
        try {
            // The password answerer starts first, because jobs ask for the password as soon as
            // they run. The order of the calls after it matters too: the author column needs the
            // meta-cache that the tag browser test refreshes.
            program.call(HistoryWindowsTest.class, "answerPassword", "secret");
            program.call(HistoryWindowsTest.class, "tagBrowserListsTheTags");
            program.call(HistoryWindowsTest.class, "authorColumnShowsTheRevisionsAuthor", System.getProperty("user.name"));
            program.call(HistoryWindowsTest.class, "logWindowShowsGraphWithBranchAndTags", System.getProperty("user.name"));
        } finally {
            program.close();
        }
    }

    /**
     * Query > Log on a.txt: the log window's graph holds the trunk, the tags and the branch; its
     * Annotate on revision 1.2 shows the revision and author of each line of that revision.
     */
    static void logWindowShowsGraphWithBranchAndTags(String user) throws Exception {
        MainFrame2 frame = ProgramFixture.window();
        selectFile(frame, "a.txt");
        clickWhenEnabled(frame, "Query", "Log");
        Window log = waitForWindow("[a.txt] - Log");
        DiagramPanel graph = ProjectWindowTest.onEdt(() -> find(log, DiagramPanel.class));
        // The graph's view takes most of the window (DialogLayoutTest checks the dialogs).
        assertTrue(ProjectWindowTest.onEdt(() -> graph.getParent().getHeight() > log.getHeight() / 2
                && graph.getParent().getWidth() > log.getWidth() * 9 / 10));
        ProjectWindowTest.onEdt(() -> {
            TreeNodeWrapper trunk = graph.getSelected();
            List<String> revisions = new ArrayList<>();
            SortableItem base = null;
            // Walks the trunk's revisions in order and keeps the 1.2 item, where the branch
            // starts.
            for (SortableItem item = trunk.getFirstItem(); item != null; item = item.getNextSibling()) {
                BranchInfo info = (BranchInfo) item.getItem();
                revisions.add(info.getName() + " " + info.getRevision() + " " + info.getLabels());
                if (info.getName().equals("1.2")) {
                    base = item;
                }
            }
            // 1.1 is by the local user who imported it; the later revisions are by the pserver
            // user.
            assertEquals(List.of("1.1 " + user + " []", "1.2 tester [REL_1]", "1.3 tester [REL_2]"), revisions);
            TreeNodeWrapper branch = (TreeNodeWrapper) base.getChildren().get(0);
            assertEquals("BR_1", ((RevisionLabel) branch.getValue()).getLabel());
            assertEquals("1.2.2.1", ((BranchInfo) branch.getFirstItem().getItem()).getName());
            // The branch has a box in the drawn graph.
            assertNotNull(graph.getModel().getPageView(branch));
            // Annotate the file as it was at 1.2, not at the head revision.
            graph.setItems(List.of(base));
            return null;
        });
        clickWhenEnabled(log, "File", "Annotate");
        // At 1.2 the file has only two lines; the "three" line from 1.3 must not appear.
        assertEquals(List.of("1.1 " + user + " one", "1.2 tester two"), annotatedLines(waitForWindow("[a.txt] - Annotated view")));
    }

    /** The lines of an annotate window: the revision and author its gutter shows, and the text. */
    static List<String> annotatedLines(Window annotate) throws Exception {
        return ProjectWindowTest.onEdt(() -> {
            javax.swing.text.Document text = find(annotate, javax.swing.text.JTextComponent.class).getDocument();
            List<String> result = new ArrayList<>();
            javax.swing.text.Element root = text.getDefaultRootElement();
            for (int i = 0; i < root.getElementCount(); i++) {
                Object owner = ((DocumentElement) root.getElement(i)).getOwner();
                // Only elements owned by a LogEntry are lines of the file.
                if (owner instanceof LogEntry) {
                    LogEntry entry = (LogEntry) owner;
                    result.add(entry.getRepository().getValue() + " " + entry.getLabel() + " " + entry.getComment());
                }
            }
            return result;
        });
    }

    /** Waits for the menu command {@code menu > item} of the window to be enabled and runs it. */
    static void clickWhenEnabled(Window window, String menu, String item) throws Exception {
        // The command is clicked only once it is enabled; clicking it earlier would do nothing.
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> menuItem(window, menu, item).isEnabled()));
        ProjectWindowTest.onEdt(() -> {
            menuItem(window, menu, item).doClick(0);
            return null;
        });
    }

    static JMenuItem menuItem(Window window, String menu, String item) {
        JMenuBar bar = ((RootPaneContainer) window).getRootPane().getJMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++) {
            if (bar.getMenu(m).getText().equals(menu)) {
                for (int i = 0; i < bar.getMenu(m).getItemCount(); i++) {
                    JMenuItem each = bar.getMenu(m).getItem(i);
                    // getItem gives null for separators.
                    if (each != null && each.getText().equals(item)) {
                        return each;
                    }
                }
            }
        }
        throw new AssertionError("no menu item " + menu + " > " + item);
    }

    /**
     * Query > Refresh Meta-Cache, then Tag/Branch > Tag Browser on the module's directory: the
     * browser lists the tags and the branch read into the meta-cache.
     */
    static void tagBrowserListsTheTags() throws Exception {
        MainFrame2 frame = ProgramFixture.window();
        selectDirectory(frame);
        clickWhenEnabled(frame, "Query", "Refresh Meta-Cache");
        // The refresh runs in the background; the user waits for it before browsing.
        File cache = new File(System.getProperty("calmelio.home"), "metadata-cache/r0/entries.cache");
        // Browsing before the cache file exists would show no tags.
        ProjectWindowTest.waitFor(cache::isFile);
        clickWhenEnabled(frame, "Tag/Branch", "Tag Browser");
        Window browser = waitForWindow("Tag Browser");
        List<String> names = ProjectWindowTest.onEdt(() -> {
            List<String> result = new ArrayList<>();
            JTable table = find(browser, JTable.class);
            for (int row = 0; row < table.getRowCount(); row++) {
                result.add(((BaseDescriptor) table.getValueAt(row, 0)).getLabel());
            }
            return result;
        });
        assertTrue(names.toString(), names.containsAll(List.of("REL_1", "REL_2", "BR_1")));
        // The table's pane opens at a usable size beside the buttons (not a few pixels wide).
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> find(browser, JTable.class).getParent().getParent().getWidth() > 100));
        // The filter menu offers the three filters; Tags only lists the tags alone.
        ProjectWindowTest.press("Tag Browser", BranchFilter.BRANCHES_AND_TAGS.getLabel());
        // An array holds the popup because the lambda cannot assign a local variable; the last
        // showing popup found wins.
        javax.swing.JPopupMenu[] shown = new javax.swing.JPopupMenu[1];
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> {
            for (Window each : Window.getWindows()) {
                javax.swing.JPopupMenu popup = each.isShowing() ? find(each, javax.swing.JPopupMenu.class) : null;
                if (popup != null && popup.isShowing()) {
                    shown[0] = popup;
                }
            }
            return shown[0] != null;
        }));
        javax.swing.JPopupMenu filters = shown[0];
        assertEquals(3, ProjectWindowTest.onEdt(() -> filters.getComponentCount()).intValue());
        ProjectWindowTest.onEdt(() -> {
            for (Component each : filters.getComponents()) {
                if (((JMenuItem) each).getText().equals(BranchFilter.TAGS_ONLY.getLabel())) {
                    ((JMenuItem) each).doClick(0);
                }
            }
            return null;
        });
        // Sorted because the row order is not part of the check; BR_1 is the branch and must be
        // gone.
        assertEquals(List.of("REL_1", "REL_2", "start"), ProjectWindowTest.onEdt(() -> {
            List<String> result = new ArrayList<>();
            JTable table = find(browser, JTable.class);
            for (int row = 0; row < table.getRowCount(); row++) {
                result.add(((BaseDescriptor) table.getValueAt(row, 0)).getLabel());
            }
            result.sort(null);
            return result;
        }));
        ProjectWindowTest.press("Tag Browser", "Close");
        // Close must hide the browser, not just leave it behind.
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> window("Tag Browser") == null));
    }

    /**
     * After Refresh Meta-Cache (run by tagBrowserListsTheTags) the file table's Author column shows
     * the author of each file's revision (a.txt at 1.3 by the pserver user, b.txt at 1.1.1.1
     * imported by the local user).
     */
    static void authorColumnShowsTheRevisionsAuthor(String user) throws Exception {
        MainFrame2 frame = ProgramFixture.window();
        JTable table = ProjectWindowTest.onEdt(() -> frame.getSelectionHandler().getFileTree().getTable());
        java.util.concurrent.Callable<List<String>> authors = () -> ProjectWindowTest.onEdt(() -> {
            List<String> result = new ArrayList<>();
            int column = table.getColumnModel().getColumnIndex(ColumnNames.authorColumn());
            for (int row = 0; row < table.getRowCount(); row++) {
                String name = ((Entry) table.getValueAt(row, 0)).getName();
                Component cell = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
                result.add(name + " " + ((javax.swing.JLabel) cell).getText());
            }
            return result;
        });
        List<String> expected = List.of("a.txt tester", "b.txt " + user);
        // The column fills in after background work; the loop polls for up to 20 seconds and stops
        // as soon as both rows match.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !authors.call().containsAll(expected);) {
            Thread.sleep(100);
        }
        // The message shows the column as last read.
        assertTrue(authors.call().toString(), authors.call().containsAll(expected));
    }

    /** The component and all components below it. */
    static List<Component> all(Component parent) {
        List<Component> result = new ArrayList<>();
        result.add(parent);
        if (parent instanceof Container) {
            for (Component child : ((Container) parent).getComponents()) {
                result.addAll(all(child));
            }
        }
        return result;
    }

    /** Selects the module's directory in the tree, as a click on it does. */
    static void selectDirectory(MainFrame2 frame) throws Exception {
        javax.swing.JTree tree = ProjectWindowTest.onEdt(() -> frame.getSelectionHandler().getFileTree().getTree());
        ProjectWindowTest.onEdt(() -> {
            frame.toFront();
            return tree.requestFocusInWindow();
        });
        // The selection counts only once the tree holds the focus.
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> tree.isFocusOwner()));
        ProjectWindowTest.onEdt(() -> {
            // Row 0 is the module's directory.
            tree.setSelectionRow(0);
            return null;
        });
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> {
            FileEntry state = frame.getSelectionHandler().getSelection().getState();
            // A directory with no entry means that the directory itself is selected, not a file in
            // it.
            return state != null && state.getDirectory() != null && state.getEntry() == null;
        }));
    }

    static void selectFile(MainFrame2 frame, String name) throws Exception {
        JTable table = ProjectWindowTest.onEdt(() -> frame.getSelectionHandler().getFileTree().getTable());
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> table.getRowCount() > 0));
        // The program takes the selection of the part (tree or table) that holds the focus.
        ProjectWindowTest.onEdt(() -> {
            frame.toFront();
            return table.requestFocusInWindow();
        });
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> table.isFocusOwner()));
        ProjectWindowTest.onEdt(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                if (((Entry) table.getValueAt(row, 0)).getName().equals(name)) {
                    table.setRowSelectionInterval(row, row);
                }
            }
            return null;
        });
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> {
            Entry entry = frame.getSelectionHandler().getSelection().getState().getEntry();
            return entry != null && entry.getName().equals(name);
        }));
    }

    /** Waits for the program's window (a frame or a dialog) with the given title. */
    static Window waitForWindow(String title) throws Exception {
        return waitForWindow(title, Window.class);
    }

    /** Waits for the program's window of the given type with the given title. */
    static Window waitForWindow(String title, Class<? extends Window> type) throws Exception {
        return waitForWindow(title, type, false);
    }

    static Window waitForWindow(String title, Class<? extends Window> type, boolean prefix) throws Exception {
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> window(title, type, prefix) != null));
        // The window is looked up again after the wait, on the event thread.
        return ProjectWindowTest.onEdt(() -> window(title, type, prefix));
    }

    static Window window(String title) {
        return window(title, Window.class);
    }

    static Window window(String title, Class<? extends Window> type) {
        return window(title, type, false);
    }

    /**
     * The showing window of the type whose title is the given one (or starts with it). Only this
     * program's windows count: a window that an earlier program in this JVM opened after it was
     * closed may have the same title.
     */
    static Window window(String title, Class<? extends Window> type, boolean prefix) {
        for (Window each : Window.getWindows()) {
            if (each.getClass().getClassLoader() != HistoryWindowsTest.class.getClassLoader()) {
                continue;
            }
            String shown = each instanceof java.awt.Frame ? ((java.awt.Frame) each).getTitle()
                    : each instanceof java.awt.Dialog ? ((java.awt.Dialog) each).getTitle() : null;
            if (each.isShowing() && type.isInstance(each) && shown != null
                    && (prefix ? shown.startsWith(title) : shown.equals(title))) {
                return each;
            }
        }
        return null;
    }

    /** Answers the program's password prompts for the repository as the user types it, until the program is closed. */
    static void answerPassword(String password) {
        Thread answer = new Thread(() -> {
            try {
                // Polls every 200 ms until the program is closed.
                while (!ProgramFixture.closed) {
                    Thread.sleep(200);
                    SwingUtilities.invokeAndWait(() -> {
                        // The newest prompt is the one on top (two jobs may ask at once).
                        Window prompt = null;
                        for (Window each : Window.getWindows()) {
                            if (each instanceof JDialog && each.isShowing() && "CVS-Location".equals(((JDialog) each).getTitle())) {
                                prompt = each;
                            }
                        }
                        if (prompt != null) {
                            find(prompt, JPasswordField.class).setText(password);
                            ((RootPaneContainer) prompt).getRootPane().getDefaultButton().doClick(0);
                        }
                    });
                }
            } catch (Exception e) {
                // The prompt stays unanswered; the test's wait for what follows it fails.
            }
        });
        answer.setDaemon(true);
        answer.start();
    }

    /**
     * The component itself counts, before its children, depth first.
     */
    static <T> T find(Component parent, Class<T> type) {
        if (type.isInstance(parent)) {
            return type.cast(parent);
        }
        if (parent instanceof Container) {
            for (Component child : ((Container) parent).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
