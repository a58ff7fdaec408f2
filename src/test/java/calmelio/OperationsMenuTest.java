package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The CVS operations of the project window run from the program's start: a working copy checked
 * out by Debian's cvs over pserver on loopback is opened, the menu command runs on the selection,
 * its dialog is filled and confirmed, and the repository and working copy are then read back with
 * the cvs command line.
 */
public class OperationsMenuTest {
    /**
     * One repository, pserver and working copy serve every test of the class, so each test leaves
     * the working copy as the others expect.
     */
    private static File dir;
    private static CvsFixture cvs;
    private static ServerSocket pserver;
    private static File wc;
    private static ProgramFixture program;

    @BeforeClass
    public static void start() throws Exception {
        dir = Files.createTempDirectory("opmenu").toFile();
        cvs = new CvsFixture(dir);
        File src = new File(dir, "import");
        CvsFixture.write(new File(src, "a.txt"), "one\n");
        CvsFixture.write(new File(src, "b.txt"), "two\n");
        // Each file serves one test; its content is its own name and a newline, which later writes
        // and checks build on.
        for (String name : new String[] {"gone.txt", "del.txt", "rm.txt", "sub/c.txt", "sub/d.txt", "up.txt"}) {
            CvsFixture.write(new File(src, name), name + "\n");
        }
        CvsFixture.run(src, "cvs", "-d", cvs.root.getPath(), "import", "-m", "initial", "mod", "vendor", "start");
        // CVS refuses to run as root, so the pserver user maps to an ordinary system user.
        String user = System.getProperty("user.name");
        // The passwd line holds the pserver user, its crypted password and the system user the
        // server runs as.
        CvsFixture.write(new File(cvs.root, "CVSROOT/passwd"),
                "tester:abNANd1rDfiNc:" + (user.equals("root") ? "nobody" : user) + "\n");
        // With SystemAuth=no, pserver checks users against CVSROOT/passwd alone, not against
        // system accounts.
        Files.write(new File(cvs.root, "CVSROOT/config").toPath(),
                "SystemAuth=no\n".getBytes("US-ASCII"), StandardOpenOption.APPEND);
        // The server runs as another system user, so it must be able to write the repository and
        // its lock files.
        CvsFixture.run(dir, "chmod", "-R", "a+rwX", dir.getPath());
        // Port 0 picks a free port, and binding to loopback keeps the server local.
        pserver = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> cvs.servePserver(pserver));
        // A daemon thread, so the accept loop cannot keep the JVM alive after the tests.
        thread.setDaemon(true);
        thread.start();
        CvsFixture.run(cvs.work, "cvs", "-d", ":pserver:tester:secret@localhost:" + pserver.getLocalPort()
                + cvs.root.getPath(), "checkout", "mod");
        wc = new File(cvs.work, "mod");
        // The working copy names the repository as the cvs command line does after "cvs login".
        for (String folder : new String[] {"CVS", "sub/CVS"}) {
            // Root without the password, so the program asks for it once through its login dialog,
            // which login() answers.
            CvsFixture.write(new File(wc, folder + "/Root"),
                    ":pserver:tester@localhost:" + pserver.getLocalPort() + cvs.root.getPath() + "\n");
        }
        // A new text file and a new binary file to add, and a file deleted outside to remove.
        CvsFixture.write(new File(wc, "n.txt"), "new\n");
        // The control bytes make the file binary, so automatic detection must choose -kb.
        CvsFixture.write(new File(wc, "z.bin"), "\0\1\2\3");
        new File(wc, "gone.txt").delete();
        program = new ProgramFixture(dir, wc.getPath());
        // Runs in the program's class loader and returns only once the file table shows rows.
        program.call(OperationsMenuTest.class, "open");
    }

    @AfterClass
    public static void stop() throws Exception {
        if (program != null) {
            program.close();
        }
        pserver.close();
    }

    /** Add Tag on two files: "cvs tag" of their checked-out revisions. */
    @Test(timeout = 60000)
    public void addTag() throws Exception {
        program.call(OperationsMenuTest.class, "addTag", wc);
    }

    /** Remove Tag on the project's folder: "cvs tag -d" of a tag that the cvs command line set. */
    @Test(timeout = 60000)
    public void removeTag() throws Exception {
        // The tag is set with the command line first; cli() then makes the new repository files
        // writable for the server.
        cli("rtag", "OLD_TAG", "mod");
        program.call(OperationsMenuTest.class, "removeTag", wc);
    }

    /** Create Branch on two files: a branch tag as "cvs tag -b" makes it, and the switch to it. */
    @Test(timeout = 60000)
    public void createBranch() throws Exception {
        program.call(OperationsMenuTest.class, "createBranch", wc);
    }

    /**
     * Remove on a file, then Commit of the removal from the row that shows "Removed" (Revert and
     * Update take the row too), as "cvs remove" and "cvs commit" do; then Commit of a folder, which
     * holds no conflict, commits the changed file without a warning; with a conflict that "cvs
     * update" left, it warns first.
     */
    @Test(timeout = 60000)
    public void commitRemovedFileAndFolder() throws Exception {
        program.call(OperationsMenuTest.class, "commitRemovedFileAndFolder", wc);
    }

    /**
     * Commit of a file that another checkout (the cvs command line) committed first: the server's
     * error ("Up-to-date check failed") shows in the window's Output pane, and the file stays
     * Modified, as "cvs status" finds it ("Needs Merge").
     */
    @Test(timeout = 60000)
    public void commitOutdatedFile() throws Exception {
        File other = new File(dir, "outdated");
        // A second checkout, straight from the repository, commits up.txt first, so the program's
        // commit is out of date.
        CvsFixture.run(dir, "cvs", "-d", cvs.root.getPath(), "checkout", "-d", "outdated", "mod");
        CvsFixture.write(new File(other, "up.txt"), "up.txt\nelsewhere\n");
        CvsFixture.run(other, "cvs", "-d", cvs.root.getPath(), "commit", "-m", "elsewhere", "up.txt");
        // The local commit wrote files as the test's user; the pserver user must be able to write
        // them too.
        CvsFixture.run(dir, "chmod", "-R", "a+rwX", cvs.root.getPath());
        CvsFixture.write(new File(wc, "up.txt"), "up.txt\nhere\n");
        // The modification time is set 5 s ahead, so it differs from the time in CVS/Entries even
        // when the write falls in the checkout's second.
        new File(wc, "up.txt").setLastModified(System.currentTimeMillis() + 5000);
        try {
            program.call(OperationsMenuTest.class, "commitOutdatedFile", wc);
        } finally {
            // Deleting the file and updating it restores the head revision for the other tests.
            new File(wc, "up.txt").delete();
            cli("update", "up.txt");
        }
    }

    /**
     * Add Tag and Create Branch on the project's folder reach its subfolder as "cvs tag" and
     * "cvs tag -b" do; Create Branch starts from the local files, and the switch to the new branch
     * leaves the files as "cvs update -r" does (no backup copies).
     */
    @Test(timeout = 60000)
    public void tagAndBranchTheFolder() throws Exception {
        try {
            program.call(OperationsMenuTest.class, "tagAndBranchTheFolder", wc);
        } finally {
            // -C replaces modified files with clean copies and -A clears the sticky branch tag, so
            // the working copy is back on the trunk.
            cli("update", "-C", "-A");
        }
    }

    /**
     * Add on a new text file and a new binary file, with automatic detection and the keyword mode
     * chosen in the Add dialog: scheduled as "cvs add -kk" and "cvs add -kb" do.
     */
    @Test(timeout = 60000)
    public void addWithKeywordMode() throws Exception {
        program.call(OperationsMenuTest.class, "add", wc);
        // Undone, as cvs refuses to tag a folder with files added but not committed.
        cli("remove", "-f", "n.txt", "z.bin");
    }

    /**
     * Add on the file of a new folder adds the folder first, as "cvs add newdir newdir/zeta.txt"
     * does; Commit then puts the file into the repository, and table and tree show both under CVS.
     */
    @Test(timeout = 60000)
    public void addNewFolder() throws Exception {
        CvsFixture.write(new File(wc, "newdir/zeta.txt"), "zeta\n");
        program.call(OperationsMenuTest.class, "addNewFolder", wc);
        assertTrue(new File(cvs.root, "mod/newdir/zeta.txt,v").isFile());
    }

    /** Remove on a file deleted outside: scheduled for removal, as "cvs remove" does. */
    @Test(timeout = 60000)
    public void remove() throws Exception {
        program.call(OperationsMenuTest.class, "remove", wc);
    }

    /** Delete Local Files: the file is gone from the working copy, its entry stays. */
    @Test(timeout = 60000)
    public void deleteLocalFile() throws Exception {
        program.call(OperationsMenuTest.class, "deleteLocalFile", wc);
    }

    /**
     * Project > Create Module: the repository profile is added with the wizard's Manage button (no
     * master password prompt on a password store without one), the module is created as "cvs import"
     * of the empty folder creates it, as the wizard says, and the folder becomes its working copy,
     * which the window then shows as its project.
     */
    @Test(timeout = 60000)
    public void createModule() throws Exception {
        File folder = new File(dir, "newmod");
        CvsFixture.write(new File(folder, "a.txt"), "one\n");
        program.call(OperationsMenuTest.class, "createModule", folder,
                ":pserver:tester@localhost:" + pserver.getLocalPort() + cvs.root.getPath());
        assertTrue(new File(cvs.root, "newmod").isDirectory());
        assertEquals("newmod", new String(Files.readAllBytes(new File(folder, "CVS/Repository").toPath()), "UTF-8").trim());
        // As after "cvs checkout" of the new module into the folder: its file is not yet added.
        assertEquals("? a.txt", CvsFixture.run(folder, "cvs", "-d", cvs.root.getPath(), "-n", "-q", "update").trim());
    }

    /**
     * Export Backup (bound to its command in the window, though no menu lists it): the selected
     * files are copied into a folder, the others are not.
     */
    @Test(timeout = 60000)
    public void exportBackup() throws Exception {
        File target = new File(dir, "backup");
        program.call(OperationsMenuTest.class, "exportBackup", target);
        assertEquals("one\n", new String(Files.readAllBytes(new File(target, "a.txt").toPath()), "UTF-8"));
        assertEquals("two\n", new String(Files.readAllBytes(new File(target, "b.txt").toPath()), "UTF-8"));
        assertFalse(new File(target, "del.txt").exists());
    }

    // The commands of the Admin menu (edit, unedit, editors, watch, watchers, lock, keyword mode)
    // are Professional features: in the Foundation edition that the program runs as (its licence
    // check stays in force) their menu items do nothing, so they are not run from here.

    /** The cvs command line on the repository; the pserver's user may write what it wrote. */
    private static void cli(String... args) throws Exception {
        // Runs "cvs -d <repository> args" in the working copy; the repository is given as a local
        // path, so the pserver is bypassed.
        String[] command = new String[args.length + 3];
        command[0] = "cvs";
        command[1] = "-d";
        command[2] = cvs.root.getPath();
        System.arraycopy(args, 0, command, 3, args.length);
        CvsFixture.run(wc, command);
        // Every command line run may write repository files that the pserver user must write
        // later.
        CvsFixture.run(dir, "chmod", "-R", "a+rwX", cvs.root.getPath());
    }

    // What follows runs inside the program's class loader.

    private static MainFrame2 frame;

    static void open() throws Exception {
        frame = ProgramFixture.window();
        waitFor("the project's files", () -> frame.getSelectionHandler().getFileTree().getTable().getRowCount() > 0);
    }

    static void addTag(File wc) throws Exception {
        selectFiles("a.txt", "b.txt");
        JDialog dialog = command("Add Tag", "Add Tag");
        type(dialog, 0, "MENU_TAG");
        press(dialog, "OK");
        // idle() is checked first, so "cvs log" does not take read locks while a job of the
        // program is still running.
        waitFor("the tag", () -> idle() && log(wc, "a.txt").contains("MENU_TAG: 1.1.1.1"));
        noDialog();
    }

    static void createBranch(File wc) throws Exception {
        selectFiles("a.txt", "b.txt");
        JDialog dialog = command("Create Branch", "Create Branch");
        type(dialog, 0, "MENU_BR");
        // The branch starts from the checked-out revisions, so its magic number is 1.1.1.1.0.2 and
        // its files sit on 1.1.1.1.2.
        press(dialog, "Revisions specified by local files");
        press(dialog, "OK");
        waitFor("the branch", () -> idle() && log(wc, "b.txt").contains("MENU_BR: 1.1.1.1.0.2"));
        // "Switch to newly created branch" was on: the files are sticky on the branch, as after
        // "cvs update -r MENU_BR".
        waitFor("the switch", () -> idle() && cvs(wc, "status", "a.txt").contains("Sticky Tag:\t\tMENU_BR (branch: 1.1.1.1.2)"));
        noDialog();
    }

    static void commitRemovedFileAndFolder(File wc) throws Exception {
        selectFiles("rm.txt");
        // Remove opens no dialog, hence no title.
        command("Remove", null);
        // "-n -q update" reports state without changing the working copy; "R" marks a file
        // scheduled for removal.
        waitFor("the removed file", () -> idle() && cvs(wc, "-n", "-q", "update", "rm.txt").contains("R rm.txt"));
        waitFor("the refreshed table", () -> row("rm.txt").getState() == ChangeType4.REMOVED);
        selectFiles("rm.txt");
        // Revert and Update must also be enabled on a row whose state is Removed.
        for (String item : new String[] {"Revert...", "Update..."}) {
            waitFor("the enabled menu item " + item, () -> menuItem(item).isEnabled());
        }
        JDialog dialog = command("Commit...", "Commit");
        type(dialog, 0, "removed");
        press(dialog, "OK");
        // The committed removal becomes revision 1.2, so "head: 1.2" shows it reached the
        // repository.
        waitFor("the committed removal", () -> idle() && cvs(wc, "log", "-h", "rm.txt").contains("head: 1.2"));
        assertEquals("", cvs(wc, "-n", "-q", "update", "rm.txt"));

        CvsFixture.write(new File(wc, "sub/d.txt"), "sub/d.txt\nchanged\n");
        new File(wc, "sub/d.txt").setLastModified(System.currentTimeMillis() + 5000);
        // The table reads file states afresh only on a refresh.
        SwingUtilities.invokeAndWait(() -> frame.handleEvent(CommandIds.REFRESH));
        selectFolder("sub");
        waitFor("the modified file", () -> row("d.txt") != null && row("d.txt").getState() == ChangeType4.MODIFIED);
        dialog = command("Commit...", "Commit");
        StringBuilder shown = new StringBuilder();
        texts(dialog, shown);
        // Commit of the folder is expected to show no conflict warning here.
        assertFalse(shown.toString(), shown.toString().contains("conflicts"));
        type(dialog, 0, "from the folder");
        press(dialog, "OK");
        waitFor("the committed file", () -> idle() && cvs(wc, "log", "-h", "sub/d.txt").contains("head: 1.2"));
        noDialog();

        // A conflict left by "cvs update": Commit of the folder warns first.
        String root = new File(wc, "../../cvsroot").getCanonicalPath();
        File other = new File(wc, "../../other").getCanonicalFile();
        // The second checkout commits first, so the update below merges two changes to the same
        // line and leaves a conflict.
        CvsFixture.run(other.getParentFile(), "cvs", "-d", root, "checkout", "-d", "other", "mod");
        CvsFixture.write(new File(other, "sub/d.txt"), "sub/d.txt\nelsewhere\n");
        CvsFixture.run(other, "cvs", "-d", root, "commit", "-m", "elsewhere", "sub/d.txt");
        CvsFixture.run(wc, "chmod", "-R", "a+rwX", root);
        CvsFixture.write(new File(wc, "sub/d.txt"), "sub/d.txt\nhere\n");
        try {
            cvs(wc, "update", "sub/d.txt");
            SwingUtilities.invokeAndWait(() -> frame.handleEvent(CommandIds.REFRESH));
            selectFolder("sub");
            waitFor("the conflict", () -> row("d.txt") != null && row("d.txt").getState() == ChangeType4.CONFLICT);
            dialog = command("Commit...", "Commit");
            StringBuilder warning = new StringBuilder();
            texts(dialog, warning);
            assertTrue(warning.toString(), warning.toString().contains("unresolved conflicts"));
            // The warning is closed without committing; the conflict must not reach the
            // repository.
            dialog.dispose();
        } finally {
            // Deleting and updating restores the head revision, without the conflict, for the
            // other tests.
            new File(wc, "sub/d.txt").delete();
            cvs(wc, "update", "sub/d.txt");
        }
    }

    static void commitOutdatedFile(File wc) throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.handleEvent(CommandIds.REFRESH));
        selectFolder();
        waitFor("the modified file", () -> row("up.txt") != null && row("up.txt").getState() == ChangeType4.MODIFIED);
        selectFiles("up.txt");
        JDialog dialog = command("Commit...", "Commit");
        type(dialog, 0, "outdated");
        press(dialog, "OK");
        // The server's message as it appears in the Output pane, with cvs's backquote and quote
        // around the file name.
        waitFor("the server's error in the Output pane", () -> HelpMenuTest.find(frame.getContentPane(), each -> each instanceof javax.swing.JTextArea
                && ((javax.swing.JTextArea) each).getText().contains("Up-to-date check failed for `up.txt'")) != null);
        // The row state and "cvs status" are read only after the failed job has finished.
        waitFor("the window's jobs", () -> frame.getTaskRunner().isReady());
        assertEquals(ChangeType4.MODIFIED, row("up.txt").getState());
        assertTrue(cvs(wc, "status", "up.txt").contains("Status: Needs Merge"));
        noDialog();
    }

    static void tagAndBranchTheFolder(File wc) throws Exception {
        selectFolder();
        JDialog dialog = command("Add Tag", "Add Tag");
        type(dialog, 0, "FOLDER_TAG");
        // As "cvs tag" without -c: a file removed by another test is left out.
        press(dialog, "Check that not modified");
        press(dialog, "OK");
        waitFor("the tag", () -> idle() && log(wc, "sub/c.txt").contains("FOLDER_TAG: 1.1.1.1"));
        assertTrue(log(wc, "b.txt").contains("FOLDER_TAG: 1.1.1.1"));
        noDialog();

        // A local change goes along to the new branch.
        CvsFixture.write(new File(wc, "sub/c.txt"), "sub/c.txt\nlocal\n");
        new File(wc, "sub/c.txt").setLastModified(System.currentTimeMillis() + 5000);
        selectFolder();
        dialog = command("Create Branch", "Create Branch");
        type(dialog, 0, "FOLDER_BR");
        // Pressed here as for the tag above; the local change to sub/c.txt is carried onto the
        // branch.
        press(dialog, "Check that not modified");
        press(dialog, "OK");
        // Only the prefix is checked: the branch number of sub/c.txt depends on which branches
        // were made on it before.
        waitFor("the branch", () -> idle() && log(wc, "sub/c.txt").contains("FOLDER_BR: 1.1.1.1.0."));
        waitFor("the switch", () -> idle() && cvs(wc, "status", "sub/c.txt").contains("Sticky Tag:\t\tFOLDER_BR (branch: "));
        // The switch keeps the local change in the file.
        assertEquals("sub/c.txt\nlocal\n", new String(Files.readAllBytes(new File(wc, "sub/c.txt").toPath()), "UTF-8"));
        for (File folder : new File[] {wc, new File(wc, "sub")}) {
            // No ".#" files: cvs update writes such backup copies when it merges into a modified
            // file, and the switch must not leave any.
            assertEquals(java.util.Arrays.asList(), java.util.Arrays.asList(folder.list((d, name) -> name.startsWith(".#"))));
        }
        // The cvs command line then works on the repository alone (a waiting lock costs cvs 30 s).
        waitFor("the window's jobs", () -> frame.getTaskRunner().isReady());
        noDialog();
    }

    static void removeTag(File wc) throws Exception {
        selectFolder();
        JDialog dialog = command("Remove Tag", "Remove Tag");
        type(dialog, 0, "OLD_TAG");
        press(dialog, "OK");
        // No idle() check: the loop simply polls until the log no longer lists the tag.
        waitFor("the removed tag", () -> !log(wc, "a.txt").contains("OLD_TAG"));
        assertFalse(log(wc, "b.txt").contains("OLD_TAG"));
        noDialog();
    }

    static void add(File wc) throws Exception {
        selectFiles("n.txt", "z.bin");
        JDialog dialog = command("Add", "Add");
        // Only the text file takes the chosen mode; detection still marks the binary file -kb.
        press(dialog, "Keyword compression (-kk)");
        press(dialog, "Add");
        // In CVS/Entries, revision 0 marks a file added but not yet committed.
        waitFor("the added files", () -> entries(wc).contains("/n.txt/0/") && entries(wc).contains("/z.bin/0/"));
        // (?s) lets .* span lines, while [^\n]* keeps the -kb match on the entry line of z.bin.
        assertTrue(entries(wc), entries(wc).matches("(?s).*/z\\.bin/0/[^\n]*/-kb/.*"));
        assertTrue(entries(wc), entries(wc).matches("(?s).*/n\\.txt/0/[^\n]*/-kk/.*"));
        String status = cvs(wc, "-n", "-q", "update", "n.txt", "z.bin");
        assertTrue(status, status.contains("A n.txt") && status.contains("A z.bin"));
        waitFor("the refreshed table", () -> row("n.txt").getState() == ChangeType4.ADDED);
        noDialog();
    }

    static void addNewFolder(File wc) throws Exception {
        // The new folder appears in the tree only after a refresh.
        SwingUtilities.invokeAndWait(() -> frame.handleEvent(CommandIds.REFRESH));
        selectFolder("newdir");
        waitFor("the new file", () -> row("zeta.txt") != null);
        selectFiles("zeta.txt");
        press(command("Add", "Add"), "Add");
        waitFor("the added folder and file", () -> idle() && cvs(wc, "-n", "-q", "update", "newdir").contains("A newdir/zeta.txt"));
        waitFor("the refreshed table", () -> row("zeta.txt").getState() == ChangeType4.ADDED);
        selectFiles("zeta.txt");
        JDialog dialog = command("Commit...", "Commit");
        type(dialog, 0, "new folder");
        press(dialog, "OK");
        waitFor("the committed file", () -> idle() && cvs(wc, "log", "-h", "newdir/zeta.txt").contains("head: 1.1"));
        waitFor("the refreshed table", () -> row("zeta.txt").getState() == ChangeType4.UNCHANGED);
        javax.swing.JTree tree = frame.getSelectionHandler().getFileTree().getTree();
        waitFor("the folder under CVS in the tree", () -> {
            for (int r = 0; r < tree.getRowCount(); r++) {
                Object node = tree.getPathForRow(r).getLastPathComponent();
                if ("newdir".equals(String.valueOf(node))) {
                    // The folder counts as under CVS once its node's directory state is managed.
                    return ((CvsTreeNode) ((ObjectNode) node).getUserObject()).getClassicCvsDirectory().getState().isManaged();
                }
            }
            return false;
        });
        // The other jobs run on the project's folder.
        selectFolder();
        waitFor("the project's files again", () -> row("b.txt") != null);
        noDialog();
    }

    static void remove(File wc) throws Exception {
        selectFiles("gone.txt");
        command("Remove", null);
        waitFor("the removed file", () -> idle() && cvs(wc, "-n", "-q", "update", "gone.txt").contains("R gone.txt"));
        waitFor("the refreshed table", () -> row("gone.txt").getState() == ChangeType4.REMOVED);
        noDialog();
    }

    static void deleteLocalFile(File wc) throws Exception {
        selectFiles("del.txt");
        JDialog dialog = command("Delete Local Files...", "Delete Local Files");
        press(dialog, "Delete");
        waitFor("the deleted file", () -> !new File(wc, "del.txt").exists());
        assertTrue(cvs(wc, "-n", "-q", "update", "del.txt").contains("U del.txt"));
        noDialog();
    }

    static void createModule(File folder, String location) throws Exception {
        // Kept so the project can be opened again after the wizard switches to the new module.
        Project before = frame.getSelectionHandler().getProject();
        JDialog wizard = command("Create Module", "Create Module");
        // The wizard says what Create Module does: an empty module, the folder its working copy.
        assertTrue(HelpMenuTest.text(wizard), HelpMenuTest.text(wizard).contains("files are not imported"));
        HelpMenuTest.fill(wizard, folder.getPath());
        press(wizard, "Next >");
        // The repository page is shown once a combo box is showing.
        waitFor("the repository page", () -> HelpMenuTest.find(wizard, each -> each instanceof JComboBox && each.isShowing()) != null);
        HelpMenuTest.press(wizard, "Manage");
        Window profiles = HelpMenuTest.await(HelpMenuTest.titled("Repository Profiles"));
        HelpMenuTest.press(profiles, "Add");
        Window add = HelpMenuTest.await(HelpMenuTest.titled("Add Repository Profile"));
        HelpMenuTest.enterLocation(add, location);
        HelpMenuTest.press(add, "Next");
        // After the first Next, the password field of the profile dialog must be showing.
        HelpMenuTest.await(window -> window == add && HelpMenuTest.find(add, each -> each instanceof JPasswordField && each.isShowing()) != null);
        HelpMenuTest.fill(add, "secret");
        HelpMenuTest.press(add, "Next");
        // After the second Next, the password page must be gone.
        HelpMenuTest.await(window -> window == add && HelpMenuTest.find(add, each -> each instanceof JPasswordField && each.isShowing()) == null);
        HelpMenuTest.press(add, "Use CVS-Location");
        HelpMenuTest.press(add, "Finish");
        waitFor("the added profile", () -> !add.isShowing());
        HelpMenuTest.press(profiles, "OK");
        waitFor("the profiles closed", () -> !profiles.isShowing());
        SwingUtilities.invokeAndWait(() -> {
            // Combo items are TreeNode2; the profile added above is found by its location key.
            JComboBox combo = (JComboBox) HelpMenuTest.find(wizard, JComboBox.class);
            for (int i = 0; i < combo.getItemCount(); i++) {
                if (((TreeNode2) combo.getItemAt(i)).getLocationKey().equals(location)) {
                    combo.setSelectedIndex(i);
                }
            }
        });
        for (String page : new String[] {"Module Name", "Project Name", "Summary"}) {
            press(wizard, "Next >");
            // The exact class TruncatingLabel is required, so other labels with the same text do
            // not count as the page heading.
            waitFor("the page " + page, () -> HelpMenuTest.find(wizard, each -> each.getClass() == TruncatingLabel.class
                    && page.equals(((JLabel) each).getText())) != null);
        }
        press(wizard, "Finish");
        // NON_CVS: the file lies in the new module's folder but was not imported.
        waitFor("the new module's project", () -> "newmod".equals(frame.getSelectionHandler().getProject().getName())
                && row("a.txt") != null && row("a.txt").getState() == ChangeType4.NON_CVS);
        // The other jobs run on the project that was open before.
        SwingUtilities.invokeAndWait(() -> OpenOtherProjectAction.openProject(before, frame, Boolean.FALSE));
        waitFor("the project again", () -> frame.getSelectionHandler().getProject() == before);
        selectFolder();
        waitFor("the project's files again", () -> row("b.txt") != null);
        noDialog();
    }

    static void exportBackup(File target) throws Exception {
        selectFiles("a.txt", "b.txt");
        // The command is sent to the window directly; invokeLater lets this thread go on to find
        // the dialog it opens.
        SwingUtilities.invokeLater(() -> frame.handleEvent(CommandIds.EXPORT_BACKUP));
        JDialog dialog = dialog("Export Backup");
        press(dialog, "Into directory");
        // The target directory is the fourth text component of the dialog, counted depth-first.
        type(dialog, 3, target.getPath());
        press(dialog, "OK");
        waitFor("the copied files", () -> new File(target, "a.txt").isFile() && new File(target, "b.txt").isFile());
        noDialog();
    }

    /** Selects the project's folder in the tree, as a click on it does. */
    private static void selectFolder() throws Exception {
        selectFolder(null);
    }

    /** Selects the named subfolder of the project's folder in the tree (null: that folder). */
    private static void selectFolder(String name) throws Exception {
        javax.swing.JTree tree = frame.getSelectionHandler().getFileTree().getTree();
        // The table or tree holding focus decides the selection; the pause lets the focus move
        // first.
        SwingUtilities.invokeAndWait(() -> tree.requestFocusInWindow());
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> {
            tree.clearSelection();
            tree.expandRow(0);
            for (int row = 0; row < tree.getRowCount(); row++) {
                // A null name selects row 0, the project's folder.
                if (name == null ? row == 0 : name.equals(String.valueOf(tree.getPathForRow(row).getLastPathComponent()))) {
                    tree.setSelectionRow(row);
                }
            }
        });
        waitFor("the folder selection", () -> {
            // The window takes the selection of the focused tree or table.
            if (!tree.isFocusOwner()) {
                tree.requestFocus();
                return false;
            }
            FileEntry state = frame.getSelectionHandler().getSelection().getState();
            // A folder selection holds no file revisions and has a merge source.
            return state != null && state.getRevisions().isEmpty() && state.hasMergeSource();
        });
    }

    /** Selects the table rows of the given files, as a click in the file table does. */
    private static void selectFiles(String... names) throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.getSelectionHandler().getFileTree().getTable().requestFocusInWindow());
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> {
            javax.swing.JTable table = frame.getSelectionHandler().getFileTree().getTable();
            table.clearSelection();
            for (int r = 0; r < table.getRowCount(); r++) {
                // Column 0 holds the file's Entry.
                if (java.util.Arrays.asList(names).contains(((Entry) table.getValueAt(r, 0)).getName())) {
                    table.addRowSelectionInterval(r, r);
                }
            }
        });
        waitFor("the selection", () -> {
            javax.swing.JTable table = frame.getSelectionHandler().getFileTree().getTable();
            if (!table.isFocusOwner()) {
                table.requestFocus();
                return false;
            }
            FileEntry state = frame.getSelectionHandler().getSelection().getState();
            // Done once every named file is in the selection; a name with no row means a timeout.
            return state != null && state.getRevisions().size() == names.length;
        });
    }

    /** The file table's row of the named file (null while it is not shown). */
    private static Entry row(String name) {
        javax.swing.JTable table = frame.getSelectionHandler().getFileTree().getTable();
        for (int r = 0; r < table.getRowCount(); r++) {
            if (((Entry) table.getValueAt(r, 0)).getName().equals(name)) {
                return (Entry) table.getValueAt(r, 0);
            }
        }
        return null;
    }

    private static String entries(File wc) throws Exception {
        // Only the top folder's Entries file; files in subfolders are listed in their own CVS
        // folders.
        return new String(Files.readAllBytes(new File(wc, "CVS/Entries").toPath()), "UTF-8");
    }

    /** The cvs command line in the working copy, on the repository itself. */
    private static String cvs(File wc, String... args) throws Exception {
        String[] command = new String[args.length + 3];
        command[0] = "cvs";
        command[1] = "-d";
        // Found from the working copy, as the static cvs field is unset in this class loader.
        command[2] = new File(wc, "../../cvsroot").getCanonicalPath();
        System.arraycopy(args, 0, command, 3, args.length);
        return CvsFixture.run(wc, command);
    }

    private static String log(File wc, String file) throws Exception {
        return cvs(wc, "log", "-h", file);
    }

    /** The menu bar's item with the text. */
    private static JMenuItem menuItem(String item) {
        JMenuBar bar = frame.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            for (Component each : bar.getMenu(i).getMenuComponents()) {
                if (each instanceof JMenuItem && item.equals(((JMenuItem) each).getText())) {
                    return (JMenuItem) each;
                }
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** Clicks the menu item, which must be enabled, and returns the dialog it opens. */
    private static JDialog command(String item, String title) throws Exception {
        JMenuItem[] menuItem = new JMenuItem[1];
        // The menus are searched on every poll, as an item may exist but be enabled only later;
        // the last item with the text wins.
        waitFor("the enabled menu item " + item, () -> {
            JMenuBar bar = frame.getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                for (Component each : bar.getMenu(i).getMenuComponents()) {
                    if (each instanceof JMenuItem && item.equals(((JMenuItem) each).getText())) {
                        menuItem[0] = (JMenuItem) each;
                    }
                }
            }
            return menuItem[0] != null && menuItem[0].isEnabled();
        });
        // invokeLater, so a modal dialog opened by the click does not block this thread.
        SwingUtilities.invokeLater(() -> menuItem[0].doClick());
        // With a null title no dialog is expected, and null is returned.
        return title == null ? null : dialog(title);
    }

    private static JDialog dialog(String title) throws Exception {
        JDialog[] found = new JDialog[1];
        // The last showing dialog with the title wins.
        waitFor("the dialog " + title, () -> {
            for (Window each : Window.getWindows()) {
                if (each instanceof JDialog && each.isShowing() && title.equals(((JDialog) each).getTitle())) {
                    found[0] = (JDialog) each;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void type(Container dialog, int index, String text) throws Exception {
        // The index counts text components depth-first across the dialog.
        SwingUtilities.invokeAndWait(() -> ((JTextComponent) find(dialog, JTextComponent.class, index)).setText(text));
    }

    private static void press(Container dialog, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // No upper bound: when no button has the text, find throws and invokeAndWait passes
            // the error on.
            for (int i = 0;; i++) {
                AbstractButton button = (AbstractButton) find(dialog, AbstractButton.class, i);
                if (text.equals(button.getText())) {
                    // The click is queued, so a modal dialog it opens does not hold up
                    // invokeAndWait.
                    SwingUtilities.invokeLater(button::doClick);
                    return;
                }
            }
        });
    }

    private static Component find(Container in, Class<?> type, int index) {
        // One counter shared by the whole depth-first walk; a component is counted before its
        // children.
        int[] left = {index};
        Component found = find(in, type, left);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " #" + index);
        }
        return found;
    }

    private static Component find(Container in, Class<?> type, int[] left) {
        for (Component each : in.getComponents()) {
            // The post-decrement matches when the counter reaches 0, so index 0 is the first
            // match.
            if (type.isInstance(each) && left[0]-- == 0) {
                return each;
            }
            if (each instanceof Container) {
                Component found = find((Container) each, type, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Whether the window's jobs are done: the repository is read with the cvs command line only
     * then, as its read locks make a command of the program that writes wait 30 s for them.
     */
    private static boolean idle() {
        return frame.getTaskRunner().isReady();
    }

    /** Waits up to 30 s; on failure names what is showing (an error dialog tells why). */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // 150 polls 200 ms apart make about 30 s, plus the time the checks and logins take.
        for (int i = 0; i < 150; i++) {
            Boolean[] ok = new Boolean[1];
            Exception[] failed = new Exception[1];
            // The condition reads Swing state, so it runs on the event thread; an exception counts
            // as not yet.
            SwingUtilities.invokeAndWait(() -> {
                try {
                    ok[0] = condition.call();
                } catch (Exception e) {
                    failed[0] = e;
                    ok[0] = false;
                }
            });
            if (ok[0]) {
                return;
            }
            // The login dialog can appear at any command, so it is answered between polls.
            login();
            Thread.sleep(200);
        }
        // On timeout the message lists the text of every showing dialog and of the window.
        StringBuilder showing = new StringBuilder();
        for (Window each : Window.getWindows()) {
            if (each instanceof JDialog && each.isShowing()) {
                showing.append(" [").append(((JDialog) each).getTitle()).append(": ");
                texts((JDialog) each, showing);
                showing.append(']');
            }
        }
        showing.append(" [window: ");
        texts(frame.getContentPane(), showing);
        throw new AssertionError("no " + what + showing + "]");
    }

    /** The job ended without an error: no dialog is left open (an error opens one). */
    private static void noDialog() throws Exception {
        StringBuilder showing = new StringBuilder();
        SwingUtilities.invokeAndWait(() -> {
            for (Window each : Window.getWindows()) {
                if (each instanceof JDialog && each.isShowing()) {
                    showing.append(" [").append(((JDialog) each).getTitle()).append(": ");
                    texts((JDialog) each, showing);
                    showing.append(']');
                    // Any dialog left open is closed so it cannot block the next test; the
                    // assertion fails afterwards.
                    each.dispose();
                }
            }
        });
        assertTrue("dialog shown:" + showing, showing.length() == 0);
    }

    /**
     * Counts login dialogs over the whole session.
     */
    private static int logins;

    /**
     * Answers the program's login dialog, as the user does at the first command; the password
     * entered is kept for the session, so the dialog must not come again.
     */
    private static void login() throws Exception {
        for (Window each : Window.getWindows()) {
            if (each instanceof JDialog && each.isShowing() && "CVS-Location".equals(((JDialog) each).getTitle())) {
                // A second login dialog fails the test: the first password must be kept for the
                // session.
                if (logins++ > 0) {
                    StringBuilder shown = new StringBuilder();
                    texts((JDialog) each, shown);
                    ((JDialog) each).dispose();
                    throw new AssertionError("password asked again: " + shown);
                }
                // login() runs on the test thread, so the field is set on the event thread.
                SwingUtilities.invokeAndWait(
                        () -> ((JPasswordField) find((JDialog) each, JPasswordField.class, 0)).setText("secret"));
                press((JDialog) each, "OK");
            }
        }
    }

    /**
     * Collects the text of labels and text components, depth-first.
     */
    private static void texts(Container in, StringBuilder out) {
        for (Component each : in.getComponents()) {
            if (each instanceof JLabel) {
                out.append(((JLabel) each).getText()).append(' ');
            } else if (each instanceof JTextComponent) {
                out.append(((JTextComponent) each).getText()).append(' ');
            }
            if (each instanceof Container) {
                texts((Container) each, out);
            }
        }
    }

    static void exportBackupWiped(File target) throws Exception {
        selectFiles("a.txt");
        SwingUtilities.invokeLater(() -> frame.handleEvent(CommandIds.EXPORT_BACKUP));
        JDialog dialog = dialog("Export Backup");
        press(dialog, "Into directory");
        type(dialog, 3, target.getPath());
        // Wiping the directory before the copy is the case the link test below relies on.
        press(dialog, "Wipe directory before copying");
        press(dialog, "OK");
        waitFor("the copied file", () -> idle() && new File(target, "a.txt").isFile());
        noDialog();
    }

    /**
     * Export Backup into a directory with "Wipe directory before copying": a link in the old
     * directory to a folder elsewhere goes, the files of that folder stay.
     */
    @Test(timeout = 60000)
    public void exportBackupWipeKeepsLinkedFolder() throws Exception {
        File target = new File(dir, "wiped");
        File linked = new File(dir, "linked");
        CvsFixture.write(new File(linked, "keep.txt"), "keep\n");
        target.mkdirs();
        // The link points outside the target, so the wipe must remove only the link, not the files
        // it points to.
        Files.createSymbolicLink(new File(target, "link").toPath(), linked.toPath());
        program.call(OperationsMenuTest.class, "exportBackupWiped", target);
        assertTrue(new File(linked, "keep.txt").isFile());
    }
}
