package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * CVS operations of the Modify menu run from the program's start on the selection in the project
 * window, against Debian's cvs as a pserver on loopback; the results are read with the cvs command
 * line.
 */
public class OperationsWindowTest {
    /**
     * Each test gets its own empty folder for the repository, the working copies and the program,
     * and the folder is removed afterwards.
     */
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 180000)
    public void commitUpdateSwitchMergeRevertFromTheWindow() throws Exception {
        CvsFixture cvs = repository();
        try (ServerSocket pserver = serve(cvs)) {
            File module = new File(cvs.work, "mod");
            // The working copy is pointed at the pserver rather than at the plain repository path.
            // That gives it a managed root, which is what makes the program ask for the password.
            CvsFixture.write(new File(module, "CVS/Root"), location(cvs, pserver) + "\n");
            // A change of the working copy to commit, and one in the repository to update.
            write(new File(module, "b.txt"), "two\nchanged\n");
            // A second checkout, made with the command line, changes the repository behind the
            // window's back. The window's Update later has to bring this change in.
            File other = new File(tmp.getRoot(), "other");
            other.mkdirs();
            cvs(other, cvs, "checkout", "mod");
            write(new File(other, "mod/a.txt"), "one\nfrom elsewhere\n");
            cvs(new File(other, "mod"), cvs, "commit", "-m", "elsewhere", "a.txt");
            // A branch with a file of its own, to switch to and to merge from.
            cvs(other, cvs, "rtag", "-b", "BR", "mod");
            // Making this copy sticky to BR means m.txt is added and committed on the branch only.
            // The trunk never has m.txt: switching back to the trunk removes it, and merging BR
            // brings it in as added.
            cvs(new File(other, "mod"), cvs, "update", "-r", "BR");
            CvsFixture.write(new File(other, "mod/m.txt"), "on branch\n");
            cvs(new File(other, "mod"), cvs, "add", "m.txt");
            cvs(new File(other, "mod"), cvs, "commit", "-m", "branch", "m.txt");

            // The commit message template the repository hands out with a checkout.
            CvsFixture.write(new File(module, "CVS/Template"), "Summary:\n");
            ProjectWindowTest.forgetUiClasses();
            ProgramFixture program = new ProgramFixture(tmp.getRoot(), module.getPath());
            try {
                // The method is looked up by its name, so this string must stay in step with the
                // static method below.
                program.call(OperationsWindowTest.class, "modifyMenuCommands", module, cvs.root);
            } finally {
                program.close();
            }
        }
    }

    /** Project > Check Out: the wizard checks the module out as "cvs checkout mod" does. */
    @Test(timeout = 180000)
    public void checkoutWizardMakesAWorkingCopy() throws Exception {
        CvsFixture cvs = repository();
        // The module list that "cvs checkout -c" shows.
        Files.write(new File(cvs.root, "CVSROOT/modules").toPath(), "mymod mod\n".getBytes(StandardCharsets.US_ASCII),
                StandardOpenOption.APPEND);
        try (ServerSocket pserver = serve(cvs)) {
            File target = new File(tmp.getRoot(), "target");
            ProjectWindowTest.forgetUiClasses();
            ProgramFixture program = new ProgramFixture(tmp.newFolder("program"));
            try {
                program.call(OperationsWindowTest.class, "checkOut", location(cvs, pserver), target);
            } finally {
                program.close();
            }
            File module = new File(target, "mymod");
            assertEquals("one\n", read(new File(module, "a.txt")));
            // With -n -q, update prints nothing only when the working copy matches the repository.
            assertEquals("", cvs(module, cvs, "-n", "-q", "update"));
            assertTrue(cvs(module, cvs, "status", "b.txt").contains("Up-to-date"));
        }
    }

    static void checkOut(String location, File target) throws Exception {
        ConnectionTest.addProfile(location);
        MainFrame2 frame = ProgramFixture.window();
        answerPasswordPrompts();
        run(frame, "Project", "Check Out");
        Window wizard = dialog("Check Out Project");
        press(wizard, "Next >");
        // The modules page lists the repository's modules (checkout -c); with none chosen, the
        // wizard says what is missing and stays on the page.
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> find(wizard, javax.swing.JTabbedPane.class, "") != null));
        // The repository's structure: its folders, as "cvs ls" lists them (CVSROOT hidden).
        javax.swing.JTree structure = ProjectWindowTest.onEdt(() -> find(wizard, javax.swing.JTree.class, ""));
        // The tree fills in the background, so the test waits for it before asserting its exact
        // rows.
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> treeRows(structure).contains("/mod")));
        assertEquals(java.util.List.of("/", "/mod"), ProjectWindowTest.onEdt(() -> treeRows(structure)));
        onEdt(() -> find(wizard, javax.swing.JTabbedPane.class, "").setSelectedIndex(1));
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> find(wizard, JTable.class, "") != null));
        JTable modules = ProjectWindowTest.onEdt(() -> find(wizard, JTable.class, ""));
        // The table's one row is the mymod entry appended to CVSROOT/modules.
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> modules.getRowCount() == 1));
        // The loaded list brings the repository's tree to the front again.
        onEdt(() -> find(wizard, javax.swing.JTabbedPane.class, "").setSelectedIndex(1));
        press(wizard, "Next >");
        Window missing = dialog("Input Validation");
        assertEquals(CheckOutStrings.moduleRequiredMessage(), ProjectWindowTest.onEdt(() -> HelpMenuTest.text(missing)));
        press(missing, "OK");
        // Choosing a module moves the wizard past the validation that just refused to go on.
        onEdt(() -> modules.setRowSelectionInterval(0, 0));
        press(wizard, "Next >");
        onEdt(() -> fields(wizard).get(0).setText(target.getPath()));
        // These presses accept the defaults of the remaining pages. The count of three is tied to
        // the wizard's page count.
        for (int page = 0; page < 3; page++) {
            press(wizard, "Next >");
        }
        press(wizard, "Finish");
        // The checkout is done once CVS/Entries exists. The window then lists the new working
        // copy.
        ProjectWindowTest.waitFor(() -> new File(target, "mymod/CVS/Entries").isFile()
                && ProjectWindowTest.rows(frame).containsKey("b.txt"));
    }

    /** The texts of the tree's rows, as shown. */
    private static java.util.List<String> treeRows(javax.swing.JTree tree) {
        java.util.List<String> rows = new java.util.ArrayList<>();
        // Only rows that are shown are counted, so children of a collapsed node are not listed.
        for (int row = 0; row < tree.getRowCount(); row++) {
            Object node = tree.getPathForRow(row).getLastPathComponent();
            rows.add(tree.convertValueToText(node, false, false, true, row, false));
        }
        return rows;
    }

    /**
     * Check out as, from the log window. Pin, unpin, change sticky tag, smart commit and the change
     * sets are (Pro) commands that do nothing in the Foundation edition the program runs as (its
     * licence check stays in force).
     */
    @Test(timeout = 180000)
    public void checkOutAsFromTheLogWindow() throws Exception {
        CvsFixture cvs = repository();
        try (ServerSocket pserver = serve(cvs)) {
            File module = new File(cvs.work, "mod");
            CvsFixture.write(new File(module, "CVS/Root"), location(cvs, pserver) + "\n");
            write(new File(module, "a.txt"), "one\nlater\n");
            cvs(module, cvs, "commit", "-m", "later", "a.txt");
            ProjectWindowTest.forgetUiClasses();
            ProgramFixture program = new ProgramFixture(tmp.getRoot(), module.getPath());
            try {
                program.call(OperationsWindowTest.class, "checkOutAs", module);
            } finally {
                program.close();
            }
        }
    }

    static void checkOutAs(File module) throws Exception {
        MainFrame2 frame = ProgramFixture.window();
        // The file must be listed before it can be selected.
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).containsKey("a.txt"));
        answerPasswordPrompts();

        // Check out as: the log window's first revision of a.txt into a file of its own.
        System.setProperty("useJFileChooser", "true");
        select(frame, "a.txt");
        run(frame, "Query", "Log");
        Window log = window("[a.txt] - Log");
        DiagramPanel graph = ProjectWindowTest.onEdt(() -> find(log, DiagramPanel.class, ""));
        ProjectWindowTest.onEdt(() -> {
            // The log's selection is narrowed to a single item. The copy written from it must hold
            // "one\n", the content of the import, not the later commit.
            graph.setItems(java.util.List.of(graph.getSelected().getFirstItem()));
            return null;
        });
        JMenuItem checkOutAs = ProjectWindowTest.onEdt(() -> {
            javax.swing.JMenu file = ((javax.swing.RootPaneContainer) log).getRootPane().getJMenuBar().getMenu(0);
            for (int i = 0; i < file.getItemCount(); i++) {
                if (file.getItem(i) != null && "Check Out As".equals(file.getItem(i).getText())) {
                    return file.getItem(i);
                }
            }
            return null;
        });
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(checkOutAs::isEnabled));
        // The chooser is modal, so the click is posted rather than waited for.
        SwingUtilities.invokeLater(() -> checkOutAs.doClick(0));
        File copy = new File(module.getParentFile(), "a-first.txt");
                javax.swing.JFileChooser chooser = ProjectWindowTest.onEdt(() -> {
            for (Window each : Window.getWindows()) {
                javax.swing.JFileChooser found = each.isShowing() ? find(each, javax.swing.JFileChooser.class, "") : null;
                if (found != null) {
                    return found;
                }
            }
            return null;
        });
        onEdt(() -> {
            chooser.setSelectedFile(copy);
            chooser.approveSelection();
        });
        // The copy holds the chosen revision's content, not the working file's "one\nlater\n".
        ProjectWindowTest.waitFor(() -> copy.isFile() && read(copy).equals("one\n"));
        System.clearProperty("useJFileChooser");
    }

    /** A repository with module mod (a.txt, b.txt), checked out with cvs; user tester, password secret. */
    private CvsFixture repository() throws Exception {
        CvsFixture cvs = new CvsFixture(tmp.getRoot());
        cvs.importModule("mod", "a.txt", "one\n", "b.txt", "two\n");
        String user = System.getProperty("user.name");
        // The crypt(3) form of "secret"; cvs refuses to run as root, so the user maps to nobody.
        CvsFixture.write(new File(cvs.root, "CVSROOT/passwd"),
                "tester:abNANd1rDfiNc:" + (user.equals("root") ? "nobody" : user) + "\n");
        // With SystemAuth=no, the pserver checks users only against CVSROOT/passwd and never
        // against system accounts.
        Files.write(new File(cvs.root, "CVSROOT/config").toPath(), "SystemAuth=no\n".getBytes(StandardCharsets.US_ASCII),
                StandardOpenOption.APPEND);
        // The server may run as the mapped user (nobody when the test runs as root). That user
        // must be able to read and write the repository and the working copies.
        CvsFixture.run(tmp.getRoot(), "chmod", "-R", "a+rwX", tmp.getRoot().getPath());
        return cvs;
    }

    /** Serves the repository as a pserver on a loopback port until the socket is closed. */
    private static ServerSocket serve(CvsFixture cvs) throws Exception {
        // Port 0 takes any free port, and the server listens on loopback only.
        ServerSocket pserver = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread server = new Thread(() -> cvs.servePserver(pserver));
        // As a daemon thread, the server never keeps the JVM alive. It ends when the try block
        // closes the socket.
        server.setDaemon(true);
        server.start();
        return pserver;
    }

    private static String location(CvsFixture cvs, ServerSocket pserver) {
        // For example, port 40000 and repository /tmp/j/repo give
        // ":pserver:tester@localhost:40000/tmp/j/repo". The absolute path supplies the slash after
        // the port.
        return ":pserver:tester@localhost:" + pserver.getLocalPort() + cvs.root.getPath();
    }

    static void modifyMenuCommands(File module, File root) throws Exception {
        MainFrame2 frame = ProgramFixture.window();
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).containsKey("a.txt"));
        answerPasswordPrompts();

        // An unchanged file has nothing to commit, but can be compared and its log shown.
        assertEquals(ChangeType4.UNCHANGED, ProjectWindowTest.rows(frame).get("a.txt"));
        select(frame, "a.txt");
        // Menu states follow the selection asynchronously, so the test waits for them.
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(
                () -> !ProjectWindowTest.menuItem(frame, "Modify", "Commit...").isEnabled()));
        assertCompareAndLogEnabled(frame);

        // Commit: the dialog starts with the template; the message from the dialog goes with the
        // new revision.
        select(frame, "b.txt");
        assertCompareAndLogEnabled(frame);
        run(frame, "Modify", "Commit...");
        Window commit = dialog("Commit");
        assertEquals("Summary:\n", ProjectWindowTest.onEdt(() -> find(commit, JTextComponent.class, "").getText()));
        onEdt(() -> find(commit, JTextComponent.class, "").setText("from the window"));
        press(commit, "OK");
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).get("b.txt") == ChangeType4.UNCHANGED);
        assertTrue(cvs(module, root, "log", "b.txt").contains("from the window"));
        // checkout -p prints the repository's copy, and -Q keeps anything else out of the output.
        assertEquals("two\nchanged\n", cvs(module, root, "-Q", "checkout", "-p", "mod/b.txt"));

        // Update of the project directory: the revision committed elsewhere comes in.
        selectDirectory(frame);
        run(frame, "Modify", "Update...");
        press(dialog("Update"), "OK");
        ProjectWindowTest.waitFor(() -> read(new File(module, "a.txt")).equals("one\nfrom elsewhere\n"));
        assertEquals("", cvs(module, root, "-n", "-q", "update"));

        // Switch to the branch and back to the trunk.
        selectDirectory(frame);
        run(frame, "Modify", "Switch (Special Update)...");
        Window toBranch = dialog("Switch");
        press(toBranch, "Other, specified by");
        onEdt(() -> {
            javax.swing.JComboBox kind = find(toBranch, javax.swing.JComboBox.class, "");
            // The last kind in the list is the one that takes a tag.
            kind.setSelectedIndex(kind.getItemCount() - 1);
            java.util.List<JTextComponent> editors = fields(toBranch);
            // The chosen kind's editor (the tag field) is the last one.
            editors.get(editors.size() - 1).setText("BR");
        });
        press(toBranch, "OK");
        ProjectWindowTest.waitFor(() -> new File(module, "m.txt").isFile());
        assertTrue(cvs(module, root, "status", "a.txt").contains("Sticky Tag:\t\tBR (branch: "));
        selectDirectory(frame);
        run(frame, "Modify", "Switch (Special Update)...");
        Window toTrunk = dialog("Switch");
        press(toTrunk, "Main trunk's head (reset sticky)");
        press(toTrunk, "OK");
        // m.txt exists only on BR, so returning to the trunk deletes it.
        ProjectWindowTest.waitFor(() -> !new File(module, "m.txt").exists());
        assertTrue(cvs(module, root, "status", "a.txt").contains("Sticky Tag:\t\t(none)"));

        // Create a branch and switch to it in one step.
        selectDirectory(frame);
        run(frame, "Tag/Branch", "Create Branch");
        Window branch = dialog("Create Branch");
        onEdt(() -> fields(branch).get(0).setText("BS"));
        // The branch is made from the working copy's revisions, so the update already pulled in is
        // part of BS.
        press(branch, "Revisions specified by local files");
        press(branch, "OK");
        ProjectWindowTest.waitFor(() -> cvs(module, root, "status", "a.txt").contains("Sticky Tag:\t\tBS (branch: "));
        // log -h lists symbolic names, and a branch tag shows as "BS: 1.x.0.y".
        assertTrue(cvs(module, root, "log", "-h", "b.txt").contains("BS: 1."));

        // Merge from the branch: its file comes in as added.
        selectDirectory(frame);
        run(frame, "Modify", "Merge...");
        Window merge = dialog("Merge");
        onEdt(() -> fields(merge).get(0).setText("BR"));
        press(merge, "Merge");
        ProjectWindowTest.waitFor(() -> new File(module, "m.txt").isFile());
        assertEquals("on branch\n", read(new File(module, "m.txt")));
        // The merge stages m.txt for addition without committing it, so update -n reports it as
        // "A".
        assertTrue(cvs(module, root, "-n", "-q", "update").contains("A m.txt"));

        // Revert puts back the repository's content of a changed file.
        write(new File(module, "a.txt"), "local change\n");
        idle(frame);
        // The window does not see the outside write on its own, so it is refreshed.
        ProjectWindowTest.click(frame, "View", "Refresh");
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).get("a.txt") == ChangeType4.MODIFIED);
        select(frame, "a.txt");
        run(frame, "Modify", "Revert...");
        press(dialog("Revert Local Changes"), "Revert");
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).get("a.txt") == ChangeType4.UNCHANGED);
        // Revert restores the BS base revision, which includes the change committed elsewhere.
        assertEquals("one\nfrom elsewhere\n", read(new File(module, "a.txt")));
    }

    private static void assertCompareAndLogEnabled(MainFrame2 frame) throws Exception {
        assertTrue(ProjectWindowTest.onEdt(() -> ProjectWindowTest.menuItem(frame, "Query", "Compare").isEnabled()));
        assertTrue(ProjectWindowTest.onEdt(() -> ProjectWindowTest.menuItem(frame, "Query", "Log").isEnabled()));
    }

    /**
     * A working copy whose CVS/Root names no access method the program knows (a plain path, as
     * "cvs -d /repo checkout" writes it) has no managed root: Commit... still opens its dialog, with
     * fresh settings and no template.
     */
    @Test(timeout = 120000)
    public void commitDialogOpensOnAWorkingCopyWithoutManagedRoot() throws Exception {
        // importModule leaves a plain path in CVS/Root. Nothing here rewrites it to a pserver
        // location.
        File module = new CvsFixture(tmp.getRoot()).importModule("mod", "a.txt", "one\n");
        write(new File(module, "a.txt"), "one\nchanged\n");
        ProgramFixture program = new ProgramFixture(tmp.getRoot(), module.getPath());
        try {
            program.call(OperationsWindowTest.class, "commitDialogOpens");
        } finally {
            program.close();
        }
    }

    static void commitDialogOpens() throws Exception {
        MainFrame2 frame = ProgramFixture.window();
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).get("a.txt") == ChangeType4.MODIFIED);
        select(frame, "a.txt");
        run(frame, "Modify", "Commit...");
        Window commit = dialog("Commit");
        // An empty message means neither a template nor earlier settings were carried over.
        assertEquals("", ProjectWindowTest.onEdt(() -> find(commit, JTextComponent.class, "").getText()));
        press(commit, "Cancel");
    }

    /** The showing text fields of the window, in the order of the form. */
    static java.util.List<JTextComponent> fields(Container container) {
        java.util.List<JTextComponent> result = new java.util.ArrayList<>();
        for (Component each : container.getComponents()) {
            // Text components that are hidden or read-only, such as labels drawn as text areas,
            // are left out. The order is depth-first in the order the components were added.
            if (each instanceof JTextComponent && each.isShowing() && ((JTextComponent) each).isEditable()) {
                result.add((JTextComponent) each);
            } else if (each instanceof Container) {
                result.addAll(fields((Container) each));
            }
        }
        return result;
    }

    private static void select(MainFrame2 frame, String name) throws Exception {
        // The test waits for the window's jobs first, so a job that finishes later cannot reset
        // the selection.
        idle(frame);
        JTable table = frame.getSelectionHandler().getFileTree().getTable();
        onEdt(() -> table.requestFocusInWindow());
        Thread.sleep(300);
        onEdt(() -> {
            // If several rows share the name, the last one stays selected.
            for (int row = 0; row < table.getRowCount(); row++) {
                if (((Entry) table.getValueAt(row, 0)).getName().equals(name)) {
                    table.setRowSelectionInterval(row, row);
                }
            }
        });
        // The selection reaches the window's state asynchronously, so the test waits until the
        // state names the file.
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> {
            Entry entry = frame.getSelectionHandler().getSelection().getState().getEntry();
            return entry != null && entry.getName().equals(name);
        }));
    }

    /** Waits until the window's jobs are done. */
    private static void idle(MainFrame2 frame) throws Exception {
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> frame.getTaskRunner().isReady()));
    }

    /** Selects the project's directory in the tree once the window's jobs are done. */
    static void selectDirectory(MainFrame2 frame) throws Exception {
        idle(frame);
        javax.swing.JTree tree = frame.getSelectionHandler().getFileTree().getTree();
        onEdt(() -> tree.requestFocusInWindow());
        Thread.sleep(300);
        // Row 0 is the project directory. Selecting a directory leaves the state without an entry,
        // which is what the wait below checks.
        onEdt(() -> tree.setSelectionRow(0));
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(
                () -> frame.getSelectionHandler().getSelection().getState().getEntry() == null));
        Thread.sleep(300);
    }

    /** Clicks a menu item; its dialog may be modal, so the click is not waited for. */
    static void run(MainFrame2 frame, String menu, String item) throws Exception {
        JMenuItem menuItem = ProjectWindowTest.onEdt(() -> ProjectWindowTest.menuItem(frame, menu, item));
        // A disabled item is reported by its name instead of being clicked silently.
        assertTrue(item + " is enabled", ProjectWindowTest.onEdt(menuItem::isEnabled));
        SwingUtilities.invokeLater(() -> menuItem.doClick(0));
    }

    /** Answers each pserver password prompt (the password is not stored on disk) until the program is closed. */
    private static void answerPasswordPrompts() {
        Thread answer = new Thread(() -> {
            try {
                // The thread polls every 200 ms for the whole run, because every pserver
                // connection may ask again.
                while (!ProgramFixture.closed) {
                    Thread.sleep(200);
                    SwingUtilities.invokeAndWait(() -> {
                        for (Window each : Window.getWindows()) {
                            if (each.isShowing() && each instanceof Dialog && "CVS-Location".equals(((Dialog) each).getTitle())) {
                                // The password must match the passwd entry written by
                                // repository().
                                find(each, JPasswordField.class, "").setText("secret");
                                ((javax.swing.RootPaneContainer) each).getRootPane().getDefaultButton().doClick(0);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // The prompt stays unanswered; the test's wait for what follows it fails.
            }
        });
        // The thread must not keep the JVM alive if the loop never ends.
        answer.setDaemon(true);
        answer.start();
    }

    /** The showing window (frame or dialog) with the title. */
    static Window window(String title) throws Exception {
        Window[] found = new Window[1];
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> {
            for (Window each : Window.getWindows()) {
                String name = each instanceof Dialog ? ((Dialog) each).getTitle()
                        : each instanceof java.awt.Frame ? ((java.awt.Frame) each).getTitle() : null;
                // The last matching window wins. Windows without a title compare as unequal.
                if (each.isShowing() && title.equals(name)) {
                    found[0] = each;
                }
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /**
     * Like window(String), but only dialogs are matched.
     */
    static Window dialog(String title) throws Exception {
        Window[] found = new Window[1];
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> {
            for (Window each : Window.getWindows()) {
                if (each.isShowing() && each instanceof Dialog && title.equals(((Dialog) each).getTitle())) {
                    found[0] = each;
                }
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /** Presses a button; what it opens may be modal, so the press is not waited for. */
    static void press(Window window, String button) throws Exception {
        AbstractButton found = ProjectWindowTest.onEdt(() -> find(window, AbstractButton.class, button));
        SwingUtilities.invokeLater(() -> found.doClick(0));
        // The pause gives the click time to take effect before the next step looks for its result.
        Thread.sleep(300);
    }

    /** The first showing component of the type in the container (a button by its text). */
    static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component each : container.getComponents()) {
            if (type.isInstance(each) && each.isShowing()
                    && (!(each instanceof AbstractButton) || text.equals(((AbstractButton) each).getText()))) {
                return type.cast(each);
            }
            if (each instanceof Container) {
                T inner = find((Container) each, type, text);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    private static void onEdt(Runnable code) throws Exception {
        // invokeAndWait throws if called on the event dispatch thread, so these helpers run only
        // from the test thread.
        SwingUtilities.invokeAndWait(code);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void write(File file, String content) throws Exception {
        CvsFixture.write(file, content);
        // cvs compares timestamps only to the second. A write in the same second as the checkout
        // could look unchanged, so the modification time is set five seconds ahead.
        file.setLastModified(System.currentTimeMillis() + 5000);
    }

    private static String cvs(File dir, CvsFixture cvs, String... args) throws Exception {
        return cvs(dir, cvs.root, args);
    }

    static String cvs(File dir, File root, String... args) throws Exception {
        // The command is, for example, "cvs -d /tmp/j/repo status a.txt". It reads the repository
        // through its local path, never through the pserver.
        String[] command = new String[args.length + 3];
        command[0] = "cvs";
        command[1] = "-d";
        command[2] = root.getPath();
        System.arraycopy(args, 0, command, 3, args.length);
        return CvsFixture.run(dir, command);
    }
}
