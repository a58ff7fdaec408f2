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
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Professional commands of the Modify, Tools, File and Change Set menus, run behind the licence
 * check: the test hands the running program an enabled licence (ProgramFixture.licensedWindow) and
 * drives the licensed window on a working copy served by Debian's cvs over pserver on loopback;
 * the result is read back with the cvs command line.
 */
public class ProModifyMenuTest {
    /**
     * Every test shares one repository, one working copy and one running program. JUnit picks the
     * order of the tests, so most tests work on files of their own.
     */
    private static File dir;
    private static CvsFixture cvs;
    private static ServerSocket pserver;
    private static File wc;
    private static ProgramFixture program;

    @BeforeClass
    public static void start() throws Exception {
        dir = Files.createTempDirectory("promenu").toFile();
        cvs = new CvsFixture(dir);
        File src = new File(dir, "import");
        for (String name : new String[] {"mod.txt", "gone.txt", "pin.txt", "touch.txt", "cs1.txt", "cs2.txt", "cs3.txt", "cs4.txt", "cs5.txt", "cs6.txt", "cs7.txt", "cs8.txt", "ci.txt", "ed.txt"}) {
            CvsFixture.write(new File(src, name), name + "\n");
        }
        CvsFixture.run(src, "cvs", "-d", cvs.root.getPath(), "import", "-m", "initial", "mod", "vendor", "start");
        // CVS refuses to run as root, so the pserver user maps to an ordinary system user.
        String user = System.getProperty("user.name");
        // Two pserver users share the same password line: tester for the program and other for the
        // second working copies. Both map to the same system user.
        CvsFixture.write(new File(cvs.root, "CVSROOT/passwd"),
                "tester:abNANd1rDfiNc:" + (user.equals("root") ? "nobody" : user) + "\n"
                + "other:abNANd1rDfiNc:" + (user.equals("root") ? "nobody" : user) + "\n");
        // With SystemAuth=no, the pserver checks its users against CVSROOT/passwd only, not
        // against system accounts.
        Files.write(new File(cvs.root, "CVSROOT/config").toPath(),
                "SystemAuth=no\n".getBytes("US-ASCII"), StandardOpenOption.APPEND);
        // The pserver may run as another system user ("nobody" under root), so that user must be
        // able to write everything here.
        CvsFixture.run(dir, "chmod", "-R", "a+rwX", dir.getPath());
        // Port 0 lets the system pick a free port. Only loopback is bound, with a backlog of 10.
        pserver = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        // A daemon thread, so a pending accept cannot keep the JVM alive after the tests.
        Thread thread = new Thread(() -> cvs.servePserver(pserver));
        thread.setDaemon(true);
        thread.start();
        CvsFixture.run(cvs.work, "cvs", "-d", ":pserver:tester:secret@localhost:" + pserver.getLocalPort()
                + cvs.root.getPath(), "checkout", "mod");
        wc = new File(cvs.work, "mod");
        // CVS/Root keeps the location without the password, so the program asks for it in its
        // login dialog, which login() answers.
        CvsFixture.write(new File(wc, "CVS/Root"),
                ":pserver:tester@localhost:" + pserver.getLocalPort() + cvs.root.getPath() + "\n");
        program = new ProgramFixture(dir, wc.getPath());
        // open runs inside the program's class loader, as does every do... method given to
        // program.call.
        program.call(ProModifyMenuTest.class, "open");
    }

    @AfterClass
    public static void stop() throws Exception {
        if (program != null) {
            program.close();
        }
        pserver.close();
    }

    /** A failed job leaves no dialog open over the next one. */
    @After
    public void closeDialogs() throws Exception {
        // Closes any dialog still showing, so the next test does not start under it.
        program.call(ProModifyMenuTest.class, "showing", true);
    }

    /** Smart Commit: a modified, a new and a missing file in one go; the repository has all three. */
    @Test(timeout = 90000)
    public void smartCommit() throws Exception {
        CvsFixture.write(new File(wc, "mod.txt"), "changed\n");
        CvsFixture.write(new File(wc, "new.txt"), "new\n");
        new File(wc, "gone.txt").delete();
        program.call(ProModifyMenuTest.class, "doSmartCommit");
        String log = cli("rlog", "-h", "mod");
        assertTrue(log, log.contains("mod/mod.txt,v") && log.contains("head: 1.2"));
        assertTrue(log, log.contains("mod/new.txt,v"));
        // A removed file's RCS file moves into Attic.
        assertTrue(log, log.contains("mod/Attic/gone.txt,v"));
    }

    /** Reset Unchanged, Touched Files: a file touched but not changed counts as unchanged again. */
    @Test(timeout = 60000)
    public void resetTouchedFiles() throws Exception {
        File touched = new File(wc, "touch.txt");
        // The Entries line holds the file's timestamp. Resetting a touched file rewrites that
        // line, so it must differ afterwards.
        String before = entry("touch.txt");
        // Ten minutes back (an hour apart counts as the same time, as after a change of daylight saving time).
        assertTrue(touched.setLastModified(touched.lastModified() - 600000));
        program.call(ProModifyMenuTest.class, "doResetTouched");
        assertFalse(before.equals(entry("touch.txt")));
        // cvs -n -q update prints nothing for a file that it sees as unchanged.
        assertEquals("", cli("-n", "-q", "update", "touch.txt"));
    }

    /**
     * Pin Revision (Tools menu) makes the file sticky on its revision, as "cvs update -r 1.1.1.1"
     * does; Unpin Revision (put in the file table's popup menu in Preferences) clears it again, as
     * "cvs update -A" does in a folder without sticky tag.
     */
    @Test(timeout = 60000)
    public void pinAndUnpinRevision() throws Exception {
        program.call(ProModifyMenuTest.class, "doPin", wc);
        assertTrue(cli("status", "pin.txt").contains("Sticky Tag:\t\t1.1.1.1"));
        // A sticky revision is stored in the Entries line's last field with a leading T.
        assertTrue(entry("pin.txt").endsWith("/T1.1.1.1"));
        program.call(ProModifyMenuTest.class, "doUnpin", wc);
        // cvs status writes "Sticky Tag:" followed by two tabs.
        assertTrue(cli("status", "pin.txt").contains("Sticky Tag:\t\t(none)"));
    }

    /**
     * Change Sticky Tag (put in the file table's popup menu in Preferences): the file becomes sticky
     * on a tag that the cvs command line set, as "cvs update -r STICKY" leaves it.
     */
    @Test(timeout = 60000)
    public void changeStickyTag() throws Exception {
        // No test commits touch.txt, so the tag lands on its imported revision 1.1.1.1.
        cli("rtag", "STICKY", "mod");
        program.call(ProModifyMenuTest.class, "doChangeStickyTag", wc);
        assertTrue(cli("status", "touch.txt").contains("Sticky Tag:\t\tSTICKY (revision: 1.1.1.1)"));
    }

    /**
     * Change Used Repository (put in the directory tree's popup menu in Preferences): the working
     * copy's CVS/Root names the repository profile chosen in the dialog.
     */
    @Test(timeout = 90000)
    public void changeUsedRepository() throws Exception {
        // The numeric loopback address differs as text from the "localhost" in CVS/Root, so a
        // second profile is needed and chosen.
        String other = ":pserver:tester@" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + pserver.getLocalPort() + cvs.root.getPath();
        String before = new String(Files.readAllBytes(new File(wc, "CVS/Root").toPath()), "UTF-8");
        try {
            program.call(ProModifyMenuTest.class, "doChangeUsedRepository", other);
            assertEquals(other, new String(Files.readAllBytes(new File(wc, "CVS/Root").toPath()), "UTF-8").trim());
        } finally {
            // Puts the old CVS/Root back, so later tests still use the original location.
            CvsFixture.write(new File(wc, "CVS/Root"), before);
        }
    }

    /**
     * Tools > User/Password Manager: its table shows each user's name; a user added to the
     * repository's CVSROOT/passwd, which the pserver then accepts.
     */
    @Test(timeout = 60000)
    public void userPasswordManager() throws Exception {
        String user = System.getProperty("user.name");
        // The new user maps to the same system user as the users made in start.
        program.call(ProModifyMenuTest.class, "doUserManager", cvs.root, user.equals("root") ? "nobody" : user);
        assertTrue(new String(Files.readAllBytes(new File(cvs.root, "CVSROOT/passwd").toPath()), "UTF-8").contains("newuser:"));
        // A login as the new user over pserver proves the pserver accepts the line the manager
        // wrote.
        String log = CvsFixture.run(dir, "cvs", "-d", ":pserver:newuser:newpass@localhost:" + pserver.getLocalPort()
                + cvs.root.getPath(), "rlog", "-h", "mod/touch.txt");
        assertTrue(log, log.contains("head: 1.1"));
    }

    /** File > Import: a local folder becomes a module; the repository holds its files. */
    @Test(timeout = 90000)
    public void importFolder() throws Exception {
        File folder = new File(dir, "imported");
        CvsFixture.write(new File(folder, "one.txt"), "one\n");
        CvsFixture.write(new File(folder, "sub/two.txt"), "two\n");
        program.call(ProModifyMenuTest.class, "doImport", folder,
                ":pserver:tester@localhost:" + pserver.getLocalPort() + cvs.root.getPath());
        String log = cli("rlog", "-h", "imported");
        assertTrue(log, log.contains("imported/one.txt,v") && log.contains("imported/sub/two.txt,v"));
        // checkout -p writes the file's content to standard output.
        assertEquals("one\n", cli("checkout", "-p", "imported/one.txt"));
    }

    /** Change Set > Move to Change Set: a new change set holds the selected file. */
    @Test(timeout = 60000)
    public void moveToChangeSet() throws Exception {
        // The asserts for this test and the next ones run inside the do... methods.
        program.call(ProModifyMenuTest.class, "doMoveToChangeSet");
    }

    /** Change Set > Move Up and Move Down: the change set changes places with the one before it. */
    @Test(timeout = 60000)
    public void moveChangeSetUpAndDown() throws Exception {
        program.call(ProModifyMenuTest.class, "doMoveUpDown");
    }

    /** Change Set > Edit Change Set Properties: the change set gets the new description. */
    @Test(timeout = 60000)
    public void changeSetProperties() throws Exception {
        program.call(ProModifyMenuTest.class, "doProperties");
    }

    /** Change Set > Delete Change Set: the change set is gone, its file stays in the project. */
    @Test(timeout = 60000)
    public void deleteChangeSet() throws Exception {
        program.call(ProModifyMenuTest.class, "doDeleteChangeSet");
        // Deleting the change set must leave the file itself in the working copy.
        assertTrue(new File(wc, "cs5.txt").isFile());
    }

    /** Tools > Select in Project: the file chosen in a change set is selected in the project's folder. */
    @Test(timeout = 60000)
    public void selectInProject() throws Exception {
        program.call(ProModifyMenuTest.class, "doSelectInProject");
    }

    /** View > Files Assigned to Change Set: off, the project's folder hides the files of change sets. */
    @Test(timeout = 60000)
    public void viewAssignedToChangeSet() throws Exception {
        program.call(ProModifyMenuTest.class, "doViewAssigned");
    }

    /** A commit of one change set (Smart Commit on its node): its modified file is committed. */
    @Test(timeout = 60000)
    public void commitChangeSet() throws Exception {
        CvsFixture.write(new File(wc, "cs8.txt"), "changed in a change set\n");
        program.call(ProModifyMenuTest.class, "doCommitChangeSet", wc);
        String log = cli("log", "-r1.2", "cs8.txt");
        // No message is typed in doCommitChangeSet, yet the log is expected to carry the change
        // set's description "Fix".
        assertTrue(log, log.contains("revision 1.2") && log.contains("Fix"));
        assertEquals("changed in a change set\n", cli("checkout", "-p", "mod/cs8.txt"));
    }

    /**
     * Tools > SSH Key Generator: the key pair it writes logs in, with its passphrase, to the loopback
     * sshd of the SSH tests.
     */
    @Test(timeout = 90000)
    public void sshKeyGenerator() throws Exception {
        File privateKey = new File(dir, "menu_key");
        program.call(ProModifyMenuTest.class, "doSshKeyGenerator", privateKey);
        String publicLine = new String(Files.readAllBytes(new File(privateKey.getPath() + ".pub").toPath()), "US-ASCII");
        assertTrue(publicLine, publicLine.startsWith("ssh-rsa "));
        SshTest.startSshd();
        try {
            // Overwrites authorized_keys, so only the generated key can log in.
            Files.write(new File(SshTest.dir, "authorized_keys").toPath(), publicLine.getBytes("US-ASCII"));
            RequestSpec config = new RequestSpec(InetAddress.getLoopbackAddress().getHostAddress(), System.getProperty("user.name"),
                    SshTest.port, 30000, "", SshType.SSH2, KeyType.rsa, null, DirectTransportFactory.create(Condition2.DEFAULT));
            CvsSshConnection connection = new CvsSshConnection(new SshSessionProvider(config,
                    (host, bits, fingerprint, algorithm) -> true, KeyResolver.resolve("secret", privateKey.getPath())));
            connection.connect(SshKeyTest.NO_LOG);
            connection.close();
        } finally {
            SshTest.stopSshd();
        }
    }

    /**
     * Commit of a file assigned to a change set, with the Professional option "Refresh Editors":
     * asked first, the program commits it outside its change set, then fetches the editors: the
     * Editors column names another user's edit, as "cvs editors" shows it.
     */
    @Test(timeout = 90000)
    public void commitWithRefreshEditors() throws Exception {
        File other = checkoutOther("other-ci");
        // The user other edits the file in its own working copy, so "cvs editors" names other.
        CvsFixture.run(other, pserverCvs("edit", "ci.txt"));
        CvsFixture.write(new File(wc, "ci.txt"), "committed\n");
        program.call(ProModifyMenuTest.class, "doCommitRefreshEditors", wc);
        assertEquals("committed\n", cli("checkout", "-p", "-r1.2", "mod/ci.txt"));
        // cvs editors writes the file name, then a tab, then the user.
        assertTrue(cli("editors", "ci.txt").startsWith("ci.txt\tother"));
    }

    /**
     * Reserved Edit with the Professional option "Edit only, if latest revision(s)" on a file that
     * another working copy has committed since: the program says to update first and sends no
     * edit ("cvs editors" names nobody).
     */
    @Test(timeout = 90000)
    public void reservedEditOnlyIfLatest() throws Exception {
        File other = checkoutOther("other-ed");
        CvsFixture.write(new File(other, "ed.txt"), "newer\n");
        // The commit from the other working copy moves the repository ahead of this working copy's
        // revision.
        CvsFixture.run(other, pserverCvs("commit", "-m", "newer", "ed.txt"));
        program.call(ProModifyMenuTest.class, "doReservedEditIfLatest");
        // Empty output means the file has no editors.
        assertEquals("", cli("editors", "ed.txt"));
    }

    /**
     * Project > Check Out with the Professional project option "Reserved Edits": the module is
     * opened as a project of the chosen name, its files read-only as "cvs -r checkout" leaves them.
     */
    @Test(timeout = 120000)
    public void checkOutWithReservedEdits() throws Exception {
        // The module alias rmod names mod, so the checkout creates the folder rmod.
        Files.write(new File(cvs.root, "CVSROOT/modules").toPath(), "rmod mod\n".getBytes("US-ASCII"), StandardOpenOption.APPEND);
        File target = new File(dir, "checkout");
        program.call(ProModifyMenuTest.class, "doCheckOut", ":pserver:tester@localhost:" + pserver.getLocalPort()
                + cvs.root.getPath(), target, "Reserved Project");
        // A reference checkout with -r gives the permissions that the program's checkout must
        // match; this needs a POSIX file system.
        CvsFixture.run(dir, "cvs", "-d", cvs.root.getPath(), "-r", "checkout", "-d", "cli-r", "mod");
        java.util.Set<java.nio.file.attribute.PosixFilePermission> readOnly = Files.getPosixFilePermissions(new File(dir, "cli-r/touch.txt").toPath());
        assertFalse(readOnly.contains(java.nio.file.attribute.PosixFilePermission.OWNER_WRITE));
        assertEquals(readOnly, Files.getPosixFilePermissions(new File(target, "rmod/touch.txt").toPath()));
    }

    /**
     * Modify > Ignore on unversioned files: a name into this folder's .cvsignore, a pattern into the
     * global one in the home folder; "cvs -n update" then reports neither file with '?'.
     */
    @Test(timeout = 90000)
    public void ignore() throws Exception {
        CvsFixture.write(new File(wc, "build.out"), "x\n");
        CvsFixture.write(new File(wc, "scratch.tmp"), "x\n");
        File home = new File(dir, "home");
        program.call(ProModifyMenuTest.class, "doIgnore");
        assertEquals("build.out\n", new String(Files.readAllBytes(new File(wc, ".cvsignore").toPath()), "UTF-8"));
        assertEquals("*.tmp\n", new String(Files.readAllBytes(new File(home, ".cvsignore").toPath()), "UTF-8"));
        String update = CvsFixture.run(wc, "env", "HOME=" + home, "cvs", "-d", cvs.root.getPath(), "-n", "-q", "update");
        assertTrue(update, update.contains("? .cvsignore") && !update.contains("build.out") && !update.contains("scratch.tmp"));
    }

    /** The file's line in CVS/Entries. */
    private static String entry(String name) throws Exception {
        return entry(wc, name);
    }

    /**
     * Returns null when the file has no line. Inside waitFor, the exception that follows from the
     * null counts as "not yet".
     */
    private static String entry(File wc, String name) throws Exception {
        for (String line : Files.readAllLines(new File(wc, "CVS/Entries").toPath())) {
            if (line.startsWith("/" + name + "/")) {
                return line;
            }
        }
        return null;
    }

    /** A second working copy of the module, checked out with the cvs command line over pserver. */
    private static File checkoutOther(String name) throws Exception {
        CvsFixture.run(cvs.work, pserverCvs("checkout", "-d", name, "mod"));
        return new File(cvs.work, name);
    }

    /** The cvs command line over the pserver, as another user than the program's. */
    private static String[] pserverCvs(String... args) {
        String[] command = new String[args.length + 3];
        command[0] = "cvs";
        command[1] = "-d";
        // The user other logs in with the password written into the location.
        command[2] = ":pserver:other:secret@localhost:" + pserver.getLocalPort() + cvs.root.getPath();
        System.arraycopy(args, 0, command, 3, args.length);
        return command;
    }

    /** The cvs command line on the repository; the pserver's user may write what it wrote. */
    private static String cli(String... args) throws Exception {
        String[] command = new String[args.length + 3];
        command[0] = "cvs";
        command[1] = "-d";
        command[2] = cvs.root.getPath();
        System.arraycopy(args, 0, command, 3, args.length);
        String out = CvsFixture.run(wc, command);
        // Files written through cli belong to the test's user, so they are opened again to the
        // pserver's user.
        CvsFixture.run(dir, "chmod", "-R", "a+rwX", cvs.root.getPath());
        return out;
    }

    // What follows runs inside the program's class loader.

    private static MainFrame2 frame;

    static void open() throws Exception {
        // frame lives in the program's class loader and is used by all the do... methods.
        frame = ProgramFixture.licensedWindow();
        // The commands that no menu holds are put in the popup menus, as a user does in Preferences.
        JDialog dialog = PreferencesDialogTest.openPreferences(frame);
        javax.swing.JTree tree = PreferencesDialogTest.find(dialog, javax.swing.JTree.class, 0);
        Container popups = PreferencesDialogTest.page(dialog, tree, "Popup Menus");
        addToPopup(popups, 0, "Unpin Revision");
        addToPopup(popups, 0, "Change Sticky Tag");
        addToPopup(popups, 1, "Change Used Repository");
        PreferencesDialogTest.press(dialog, "OK");
        waitFor("the preferences closed", () -> !dialog.isShowing());
    }

    /** Adds the available item at the top of the chosen popup menu (0 file table, 1 directory tree). */
    private static void addToPopup(Container page, int menu, String item) throws Exception {
        // Each step runs as its own event, so the table shows the chosen menu's items before it is
        // searched.
        SwingUtilities.invokeAndWait(() -> PreferencesDialogTest.find(page, javax.swing.JComboBox.class, 0).setSelectedIndex(menu));
        SwingUtilities.invokeAndWait(() -> {
            JTable available = PreferencesDialogTest.find(page, JTable.class, 0);
            String rows = "";
            for (int row = 0; row < available.getRowCount(); row++) {
                rows += PreferencePagesTest.cell(available, row, 0) + ";";
                // Cell texts may carry a prefix, hence endsWith. If several rows match, the last
                // one stays selected.
                if (PreferencePagesTest.cell(available, row, 0).endsWith(item)) {
                    available.setRowSelectionInterval(row, row);
                }
            }
            assertTrue(item + " in " + rows, available.getSelectedRow() >= 0);
            // Selecting tree row 0 makes the item go in at the top of the menu.
            PreferencesDialogTest.find(page, javax.swing.JTree.class, 0).setSelectionRow(0);
        });
        SwingUtilities.invokeAndWait(() -> PreferencesDialogTest.withText(page, javax.swing.JButton.class, "Add >>").doClick());
    }

    static void doResetTouched() throws Exception {
        refresh();
        // Until the row shows, getState throws, which waitFor counts as false.
        waitFor("the touched file", () -> row("touch.txt").getState() == ChangeType4.MODIFIED);
        selectFiles("touch.txt");
        command("Modify", CommitTexts.resetUnchangedTouchedTitle(), null);
        waitFor("the reset file", () -> row("touch.txt").getState() == ChangeType4.UNCHANGED);
        noDialog();
    }

    static void doPin(File wc) throws Exception {
        selectFiles("pin.txt");
        command("Tools", "Pin Revision", null);
        waitFor("the pinned file", () -> entry(wc, "pin.txt").endsWith("/T1.1.1.1"));
        noDialog();
    }

    static void doUnpin(File wc) throws Exception {
        selectFiles("pin.txt");
        popupItem(frame.getSelectionHandler().getFileTree().getTable().getPopupProvider().getPopupMenu(), "Unpin Revision");
        // An empty last field in the Entries line means there is no sticky tag left.
        waitFor("the unpinned file", () -> entry(wc, "pin.txt").endsWith("/"));
        noDialog();
    }

    static void doChangeStickyTag(File wc) throws Exception {
        selectFiles("touch.txt");
        popupItem(frame.getSelectionHandler().getFileTree().getTable().getPopupProvider().getPopupMenu(), "Change Sticky Tag");
        JDialog dialog = dialog("Change Sticky Tag");
        HelpMenuTest.press(dialog, "Tag/Branch");
        // A short pause after the Tag/Branch choice; type then fills the first editable field,
        // which is expected to be the tag field.
        Thread.sleep(300);
        type(dialog, "STICKY");
        HelpMenuTest.press(dialog, "OK");
        waitFor("the sticky tag", () -> entry(wc, "touch.txt").endsWith("/TSTICKY"));
        noDialog();
    }

    static void doChangeUsedRepository(String location) throws Exception {
        addProfile(location);
        selectFolder();
        popupItem(frame.getSelectionHandler().getFileTree().getTree().getPopupProvider().getPopupMenu(), "Change Used Repository");
        JDialog dialog = dialog("Change Used Repository");
        SwingUtilities.invokeAndWait(() -> {
            javax.swing.JComboBox combo = (javax.swing.JComboBox) HelpMenuTest.find(dialog, javax.swing.JComboBox.class);
            for (int i = 0; i < combo.getItemCount(); i++) {
                // Matches the location key. If several items match, the last one stays selected.
                if (((TreeNode2) combo.getItemAt(i)).getLocationKey().equals(location)) {
                    combo.setSelectedIndex(i);
                }
            }
        });
        HelpMenuTest.press(dialog, "OK");
        File root = new File(frame.getSelectionHandler().getProject().getRootFile(), "CVS/Root");
        waitFor("the changed root", () -> new String(Files.readAllBytes(root.toPath()), "UTF-8").trim().equals(location));
        noDialog();
    }

    static void doUserManager(File root, String systemUser) throws Exception {
        JDialog wizard = command("Tools", UserManagerText.getManagerTitle(), UserManagerText.getManagerTitle());
        HelpMenuTest.fill(wizard, root.getPath());
        HelpMenuTest.press(wizard, "Next");
        // Waits until the wizard's page with the user table is showing.
        HelpMenuTest.await(window -> window == wizard && HelpMenuTest.find(wizard, each -> each instanceof JTable && each.isShowing()) != null);
        HelpMenuTest.press(wizard, "Add");
        Window add = HelpMenuTest.await(window -> window instanceof JDialog && window != wizard && window.isShowing());
        SwingUtilities.invokeAndWait(() -> {
            // The add dialog's fields are expected in this order: name, password, the password
            // again, system user.
            java.util.List<JTextComponent> fields = PreferencesDialogTest.all(add, JTextComponent.class);
            fields.get(0).setText("newuser");
            fields.get(1).setText("newpass");
            fields.get(2).setText("newpass");
            fields.get(3).setText(systemUser);
        });
        HelpMenuTest.press(add, "OK");
        waitFor("the added user", () -> !add.isShowing());
        // Each row shows its user's name in the User Name column.
        JTable users = (JTable) HelpMenuTest.find(wizard, each -> each instanceof JTable && each.isShowing());
        java.util.List<String> names = new java.util.ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            for (int column = 0; column < users.getColumnCount(); column++) {
                if (users.getColumnName(column).equals(UserManagerText.getUserNameLabel())) {
                    for (int row = 0; row < users.getRowCount(); row++) {
                        names.add(PreferencePagesTest.cell(users, row, column));
                    }
                }
            }
        });
        // Sorted, since the order of the table's rows is not asserted.
        java.util.Collections.sort(names);
        // tester and other come from CVSROOT/passwd as written in start; newuser is the one just
        // added.
        assertEquals(Arrays.asList("newuser", "other", "tester"), names);
        HelpMenuTest.press(wizard, "Next");
        Thread.sleep(500);
        HelpMenuTest.press(wizard, "Finish");
        waitFor("the wizard closed", () -> !wizard.isShowing());
        noDialog();
    }

    static void doImport(File folder, String location) throws Exception {
        addProfile(location);
        JDialog wizard = command("File", "Import", ImportStrings.importTitle());
        HelpMenuTest.fill(wizard, folder.getPath());
        // The wizard's page titles in the order they appear. nextPage waits for each title before
        // the next press.
        for (String page : new String[] {"File Types", ImportStrings.keywordModeLabel(), "Repository",
                ImportStrings.moduleNameLabel(), ImportStrings.importOptionsTitle(), ImportStrings.summaryTitle()}) {
            nextPage(wizard, page);
            if (page.equals("Repository")) {
                chooseProfile(wizard, location);
            }
        }
        HelpMenuTest.press(wizard, "Finish");
        waitFor("the wizard closed", () -> !wizard.isShowing());
        noDialog();
    }

    /** Goes to the wizard's next page, once it shows the page's title. */
    private static void nextPage(JDialog wizard, String page) throws Exception {
        HelpMenuTest.press(wizard, "Next");
        // The exact class is compared, so only the wizard's title labels match, not plain JLabels.
        waitFor("the page " + page, () -> HelpMenuTest.find(wizard, each -> each.getClass() == TruncatingLabel.class
                && page.equals(((JLabel) each).getText())) != null);
    }

    /** Chooses the profile of the location in the wizard page's profile combo. */
    private static void chooseProfile(JDialog wizard, String location) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            javax.swing.JComboBox combo = (javax.swing.JComboBox) HelpMenuTest.find(wizard,
                    each -> each instanceof javax.swing.JComboBox && each.isShowing());
            for (int i = 0; i < combo.getItemCount(); i++) {
                if (((TreeNode2) combo.getItemAt(i)).getLocationKey().equals(location)) {
                    combo.setSelectedIndex(i);
                }
            }
        });
    }

    /** Adds a repository profile in the profiles manager (Project > Repository Profiles), if none has the location. */
    private static void addProfile(String location) throws Exception {
        // Tests that share a location add its profile only once.
        for (Object each : frame.getSession().getFileTree().getRepositories()) {
            if (((TreeNode2) each).getLocationKey().equals(location)) {
                return;
            }
        }
        JDialog profiles = command("Project", "Repository Profiles", "Repository Profiles");
        HelpMenuTest.press(profiles, "Add");
        Window add = HelpMenuTest.await(HelpMenuTest.titled("Add Repository Profile"));
        HelpMenuTest.enterLocation(add, location);
        HelpMenuTest.press(add, "Next");
        // The second page is the one with the password field; the next wait is for it to be gone
        // again.
        HelpMenuTest.await(window -> window == add && HelpMenuTest.find(add, each -> each instanceof JPasswordField && each.isShowing()) != null);
        HelpMenuTest.fill(add, "secret");
        HelpMenuTest.press(add, "Next");
        HelpMenuTest.await(window -> window == add && HelpMenuTest.find(add, each -> each instanceof JPasswordField && each.isShowing()) == null);
        HelpMenuTest.press(add, "Use CVS-Location");
        HelpMenuTest.press(add, "Finish");
        waitFor("the added profile", () -> !add.isShowing());
        HelpMenuTest.press(profiles, "OK");
        waitFor("the profiles closed", () -> !profiles.isShowing());

    }

    static void doMoveToChangeSet() throws Exception {
        newChangeSet("Alpha", "cs1.txt");
        assertEquals(Arrays.asList("cs1.txt"), changeSetFiles("Alpha"));
        noDialog();
    }

    static void doMoveUpDown() throws Exception {
        newChangeSet("Up1", "cs2.txt");
        newChangeSet("Up2", "cs3.txt");
        // The tree's order of new change sets is not assumed; it is read.
        String upper = changeSetRow("Up1") < changeSetRow("Up2") ? "Up1" : "Up2";
        String lower = upper.equals("Up1") ? "Up2" : "Up1";
        // Called for its side effect of selecting the lower change set's node.
        changeSetFiles(lower);
        command("Change Set", "Move Up", null);
        waitFor("the change set moved up", () -> changeSetRow(lower) < changeSetRow(upper));
        changeSetFiles(lower);
        command("Change Set", "Move Down", null);
        waitFor("the change set moved down", () -> changeSetRow(upper) < changeSetRow(lower));
        noDialog();
    }

    static void doProperties() throws Exception {
        newChangeSet("Props", "cs4.txt");
        changeSetFiles("Props");
        JDialog dialog = command("Change Set", ChangeSetActionText.getEditChangeSetPropertiesLabel(), "Change Set Properties");
        type(dialog, "Renamed");
        HelpMenuTest.press(dialog, "OK");
        // The description is the change set's name in the tree, so the old name must be gone.
        waitFor("the renamed change set", () -> changeSetRow("Renamed") >= 0 && changeSetRow("Props") < 0);
        assertEquals(Arrays.asList("cs4.txt"), changeSetFiles("Renamed"));
        noDialog();
    }

    static void doDeleteChangeSet() throws Exception {
        newChangeSet("Gone", "cs5.txt");
        changeSetFiles("Gone");
        command("Change Set", "Delete Change Set", null);
        JDialog confirm = dialog("Delete");
        HelpMenuTest.press(confirm, "Delete");
        waitFor("the deleted change set", () -> changeSetRow("Gone") < 0);
        // Selecting the project's folder makes the table list the project's files again.
        selectFolder();
        waitFor("the file in the project", () -> row("cs5.txt") != null);
        noDialog();
    }

    static void doSelectInProject() throws Exception {
        newChangeSet("Sel", "cs6.txt");
        changeSetFiles("Sel");
        selectFiles("cs6.txt");
        command("Tools", "Select in Project", null);
        // treeRows() is read once, before the wait, so the failure message shows the tree as it
        // was then.
        waitFor("the file in the project " + treeRows(), () -> {
            CvsTreeNode node = frame.getSelectionHandler().getFileTree().getSelectedNode();
            JTable table = frame.getSelectionHandler().getFileTree().getTable();
            return node != null && node.isClassicCvsDirectory() && table.getSelectedRowCount() == 1
                    && ((Entry) table.getValueAt(table.getSelectedRow(), 0)).getName().equals("cs6.txt");
        });
        noDialog();
    }

    static void doViewAssigned() throws Exception {
        newChangeSet("Hidden", "cs7.txt");
        selectFolder();
        waitFor("the assigned file shown", () -> row("cs7.txt") != null);
        command("View", ViewOptionTexts.getAssignedFilesTitle(), null);
        // touch.txt still showing proves the table was not simply emptied.
        waitFor("the assigned file hidden", () -> row("cs7.txt") == null && row("touch.txt") != null);
        // The same view item toggles the option back on.
        command("View", ViewOptionTexts.getAssignedFilesTitle(), null);
        waitFor("the assigned file shown again", () -> row("cs7.txt") != null);
        noDialog();
    }

    static void doCommitChangeSet(File wc) throws Exception {
        refresh();
        waitFor("the modified file", () -> row("cs8.txt").getState() == ChangeType4.MODIFIED);
        newChangeSet("Fix", "cs8.txt");
        changeSetFiles("Fix");
        JDialog dialog = command("Modify", CommitTexts.smartCommitButtonLabel(), "Smart Commit");
        HelpMenuTest.press(dialog, "OK");
        waitFor("the commit", () -> entry(wc, "cs8.txt").startsWith("/cs8.txt/1.2/"));
        noDialog();
    }

    static void doCommitRefreshEditors(File wc) throws Exception {
        refresh();
        waitFor("the modified file", () -> row("ci.txt").getState() == ChangeType4.MODIFIED);
        newChangeSet("Pending", "ci.txt");
        selectFolder();
        selectFiles("ci.txt");
        // ci.txt is assigned to a change set, so a commit from the folder asks first whether to go
        // on.
        JDialog ask = command("Modify", CommitTexts.commitButtonLabel(), CommitTexts.commitTitle());
        assertTrue(HelpMenuTest.text(ask).contains(CommitTexts.changeSetQuestion()));
        HelpMenuTest.press(ask, CommitTexts.continueButtonLabel());
        waitFor("the question closed", () -> !ask.isShowing());
        JDialog dialog = dialog(CommitTexts.commitTitle());
        type(dialog, "with editors");
        check(dialog, CommitTexts.refreshEditorsLabel());
        HelpMenuTest.press(dialog, "OK");
        waitFor("the commit", () -> entry(wc, "ci.txt").startsWith("/ci.txt/1.2/"));
        // getFileLabel is expected to carry the Editors column's value.
        waitFor("the Editors column", () -> "other".equals(row("ci.txt").getFileLabel()));
        noDialog();
    }

    static void doReservedEditIfLatest() throws Exception {
        selectFolder();
        selectFiles("ed.txt");
        JDialog dialog = command("Admin", EditWatchStrings.reservedEditLabel(), EditWatchStrings.reservedEditName());
        check(dialog, "Edit only, if latest revision(s)");
        HelpMenuTest.press(dialog, "OK");
        waitFor("the dialog closed", () -> !dialog.isShowing());
        JDialog warning = dialog(EditWatchStrings.reservedEditName());
        // Reads the warning's text without closing it; OK then closes it.
        String text = showing(false);
        assertTrue(text, text.contains(EditWatchStrings.outOfDateMessage()));
        HelpMenuTest.press(warning, "OK");
        noDialog();
    }

    static void doCheckOut(String location, File target, String name) throws Exception {
        addProfile(location);
        JDialog wizard = command("Project", "Check Out", CheckOutStrings.checkOutProjectTitle());
        chooseProfile(wizard, location);
        HelpMenuTest.press(wizard, "Next");
        waitFor("the modules", () -> {
            javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) HelpMenuTest.find(wizard, javax.swing.JTabbedPane.class);
            // Runs on the event thread at each try. It picks the modules tab, then the first
            // module once the list has any rows.
            tabs.setSelectedIndex(1);
            JTable table = (JTable) HelpMenuTest.find(wizard, each -> each instanceof JTable && each.isShowing());
            if (table != null && table.getRowCount() > 0) {
                table.setRowSelectionInterval(0, 0);
                return true;
            }
            return false;
        });
        nextPage(wizard, CheckOutStrings.targetDirectoryLabel());
        type(wizard, target.getPath());
        nextPage(wizard, CheckOutStrings.checkoutOptionsTitle());
        nextPage(wizard, CheckOutStrings.projectSettingsTitle());
        type(wizard, name);
        HelpMenuTest.press(wizard, UiTexts.getReservedEditsLabel());
        nextPage(wizard, CheckOutStrings.confirmationTitle());
        HelpMenuTest.press(wizard, "Finish");
        JDialog where = dialog(UiTexts.getOpenProjectTitle());
        // Opens the checked-out project in a window of its own, besides frame.
        HelpMenuTest.press(where, UiTexts.getNewWindowLabel());
        MainFrame2[] opened = new MainFrame2[1];
        waitFor("the project window", () -> {
            for (java.awt.Frame each : java.awt.Frame.getFrames()) {
                // If several windows match, the last one in the list is kept.
                if (each instanceof MainFrame2 && each != frame && each.isShowing()) {
                    opened[0] = (MainFrame2) each;
                }
            }
            return opened[0] != null && opened[0].getSelectionHandler().getProject() != null;
        });
        Project project = opened[0].getSelectionHandler().getProject();
        assertEquals(name, project.getName());
        assertEquals(new File(target, "rmod").getCanonicalFile(), project.getRootFile().getCanonicalFile());
        // The window is closed only after the checkout's jobs have ended.
        waitFor("the checkout's jobs ended", () -> opened[0].canClose());
        // Queued with invokeLater, so a confirmation dialog opened by the close cannot block the
        // test thread.
        SwingUtilities.invokeLater(() -> opened[0].dispatchEvent(new java.awt.event.WindowEvent(opened[0], java.awt.event.WindowEvent.WINDOW_CLOSING)));
        waitFor("the project window closed", () -> {
            for (Window each : Window.getWindows()) {
                // Answers the close confirmation, if one is showing, at each try.
                if (each instanceof JDialog && each.isShowing() && CloseMessages.getCloseLabel(false).equals(((JDialog) each).getTitle())) {
                    HelpMenuTest.press((JDialog) each, CloseMessages.getCloseOrForceLabel(false, false));
                }
            }
            return !opened[0].isShowing();
        });
        noDialog();
    }

    static void doIgnore() throws Exception {
        refresh();
        selectFiles("build.out");
        JDialog dialog = command("Modify", IgnoreStrings.getIgnoreActionLabel(), IgnoreStrings.getIgnoreLabel());
        HelpMenuTest.press(dialog, "OK");
        // Depending on the view, an ignored file either vanishes or shows as IGNORED.
        waitFor("the name ignored", () -> row("build.out") == null || row("build.out").getState() == ChangeType4.IGNORED);
        selectFiles("scratch.tmp");
        JDialog second = command("Modify", IgnoreStrings.getIgnoreActionLabel(), IgnoreStrings.getIgnoreLabel());
        HelpMenuTest.press(second, IgnoreStrings.getIgnorePatternLabel());
        HelpMenuTest.press(second, IgnoreStrings.getGlobalCvsIgnoreLabel());
        // The pattern field becomes editable only after the pattern and global choices take
        // effect.
        waitFor("the pattern field", () -> HelpMenuTest.find(second, each -> each instanceof JTextComponent && each.isShowing()
                && ((JTextComponent) each).isEditable()) != null);
        type(second, "*.tmp");
        HelpMenuTest.press(second, "OK");
        waitFor("the pattern ignored", () -> row("scratch.tmp") == null || row("scratch.tmp").getState() == ChangeType4.IGNORED);
        noDialog();
    }

    /** Checks the dialog's check box with the text. */
    private static void check(Container dialog, String text) throws Exception {
        onEdt(() -> {
            AbstractButton box = (AbstractButton) HelpMenuTest.find(dialog, each -> each instanceof AbstractButton
                    && text.equals(((AbstractButton) each).getText()));
            assertTrue(text, box != null && box.isEnabled());
            // The box is clicked only when it is not checked yet, so a box that starts out checked
            // stays checked.
            if (!box.isSelected()) {
                box.doClick();
            }
        });
    }

    /** Moves the files into a new change set with the description, from the Change Set menu. */
    private static void newChangeSet(String description, String... files) throws Exception {
        selectFolder();
        selectFiles(files);
        JDialog dialog = command("Change Set", ChangeSetActionText.getMoveToChangeSetLabel(), "Move to Change Set");
        HelpMenuTest.press(dialog, "New Change Set");
        // A short pause after choosing New Change Set before the description is typed.
        Thread.sleep(300);
        type(dialog, description);
        HelpMenuTest.press(dialog, "OK");
        waitFor("the change set " + description + treeRows(), () -> changeSetRow(description) >= 0);
    }

    /** The texts of the tree's rows. */
    private static java.util.List<String> treeRows() throws Exception {
        java.util.List<String> rows = new java.util.ArrayList<>();
        onEdt(() -> {
            javax.swing.JTree tree = frame.getSelectionHandler().getFileTree().getTree();
            for (int r = 0; r < tree.getRowCount(); r++) {
                // The nodes' user objects as text. changeSetRow looks for "changeSet: " followed
                // by the description.
                rows.add(String.valueOf(((ObjectNode) tree.getPathForRow(r).getLastPathComponent()).getUserObject()));
            }
        });
        return rows;
    }

    /**
     * invokeAndWait cannot be called on the event dispatch thread, so code already running there
     * is run directly.
     */
    private static void onEdt(Runnable code) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            code.run();
        } else {
            SwingUtilities.invokeAndWait(code);
        }
    }

    /** The tree row of the change set with the description (-1 if none). */
    private static int changeSetRow(String description) throws Exception {
        // The first matching row wins.
        return treeRows().indexOf("changeSet: " + description);
    }

    /** Selects the change set's node in the tree and gives the names of the files that it shows. */
    private static java.util.List<String> changeSetFiles(String description) throws Exception {
        int row = changeSetRow(description);
        javax.swing.JTree tree = frame.getSelectionHandler().getFileTree().getTree();
        // Focus and selection go in separate events, then a pause lets the table fill with the
        // change set's files.
        SwingUtilities.invokeAndWait(() -> tree.requestFocus());
        SwingUtilities.invokeAndWait(() -> tree.setSelectionRow(row));
        Thread.sleep(500);
        java.util.List<String> names = new java.util.ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            JTable table = frame.getSelectionHandler().getFileTree().getTable();
            for (int r = 0; r < table.getRowCount(); r++) {
                names.add(((Entry) table.getValueAt(r, 0)).getName());
            }
        });
        return names;
    }

    static void doSshKeyGenerator(File privateKey) throws Exception {
        JDialog dialog = command("Tools", "SSH Key Generator", SshKeyGenStrings.getGenerateButtonText());
        HelpMenuTest.press(dialog, SshKeyType.SSH2_RSA.getLabel());
        SwingUtilities.invokeAndWait(() -> {
            // The generator's fields are expected in this order: passphrase, the passphrase again,
            // private key path.
            java.util.List<JTextComponent> fields = PreferencesDialogTest.all(dialog, JTextComponent.class);
            fields.get(0).setText("secret");
            fields.get(1).setText("secret");
            fields.get(2).setText(privateKey.getPath());
        });
        HelpMenuTest.press(dialog, "OK");
        // The public key is written next to the private one, with ".pub" appended.
        waitFor("the key pair", () -> new File(privateKey.getPath() + ".pub").isFile());
        noDialog();
    }

    /** Clicks the popup menu's item, once it is enabled. */
    private static void popupItem(javax.swing.JPopupMenu popup, String text) throws Exception {
        JMenuItem[] found = new JMenuItem[1];
        waitFor("the enabled popup item " + text, () -> {
            found[0] = PreferencesDialogTest.item(popup, text);
            return found[0] != null && found[0].isEnabled();
        });
        // invokeLater, because the item may open a modal dialog, which would block invokeAndWait
        // until it closes.
        SwingUtilities.invokeLater(() -> found[0].doClick());
    }

    static void doSmartCommit() throws Exception {
        refresh();
        selectFiles("mod.txt", "new.txt", "gone.txt");
        JDialog dialog = command("Modify", CommitTexts.smartCommitButtonLabel(), "Smart Commit");
        type(dialog, "smart");
        HelpMenuTest.press(dialog, "OK");
        // Once its removal is committed, the deleted file no longer has a row.
        waitFor("the commit", () -> row("gone.txt") == null && row("new.txt") != null
                && row("new.txt").getState() == ChangeType4.UNCHANGED && row("mod.txt").getState() == ChangeType4.UNCHANGED);
        noDialog();
    }

    /** Refreshes the project's folder (F5), as after changes made outside. */
    private static void refresh() throws Exception {
        selectFolder();
        command("View", "Refresh", null);
        Thread.sleep(1000);
    }

    /** Selects the project's folder in the tree, as a click on it does. */
    private static void selectFolder() throws Exception {
        javax.swing.JTree tree = frame.getSelectionHandler().getFileTree().getTree();
        SwingUtilities.invokeAndWait(() -> {
            frame.toFront();
            tree.requestFocus();
        });
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> {
            tree.clearSelection();
            // Row 0 is the project's folder.
            tree.setSelectionRow(0);
        });
        waitFor("the folder selection", () -> {
            FileEntry state = frame.getSelectionHandler().getSelection().getState();
            // A folder selection holds no file revisions, which tells it apart from a file
            // selection.
            return state != null && state.getRevisions().isEmpty();
        });
    }

    /** Selects the table rows of the given files, as a click in the file table does. */
    private static void selectFiles(String... names) throws Exception {
        waitFor("the files", () -> Arrays.stream(names).allMatch(name -> row(name) != null));
        // A closed dialog may leave the window without focus; the click brings it back.
        SwingUtilities.invokeAndWait(() -> {
            frame.toFront();
            frame.getSelectionHandler().getFileTree().getTable().requestFocus();
        });
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> {
            JTable table = frame.getSelectionHandler().getFileTree().getTable();
            table.clearSelection();
            for (int r = 0; r < table.getRowCount(); r++) {
                // Every row whose name is given is added to the selection.
                if (Arrays.asList(names).contains(((Entry) table.getValueAt(r, 0)).getName())) {
                    table.addRowSelectionInterval(r, r);
                }
            }
        });
        waitFor("the selection", () -> {
            FileEntry state = frame.getSelectionHandler().getSelection().getState();
            return state != null && state.getRevisions().size() == names.length;
        });
    }

    /** The file table's row of the named file (null while it is not shown). */
    private static Entry row(String name) {
        // Must run on the event thread; waitFor and the callers' invokeAndWait take care of that.
        JTable table = frame.getSelectionHandler().getFileTree().getTable();
        for (int r = 0; r < table.getRowCount(); r++) {
            if (((Entry) table.getValueAt(r, 0)).getName().equals(name)) {
                return (Entry) table.getValueAt(r, 0);
            }
        }
        return null;
    }

    /** Clicks the menu item, once it is enabled, and returns the dialog it opens (title null: none). */
    private static JDialog command(String menu, String item, String title) throws Exception {
        JMenuItem[] found = new JMenuItem[1];
        waitFor("the enabled menu item " + item, () -> {
            found[0] = menuItem(frame.getJMenuBar(), menu, item);
            return found[0] != null && found[0].isEnabled();
        });
        // invokeLater, because the command may open a modal dialog, which would block
        // invokeAndWait until it closes.
        SwingUtilities.invokeLater(() -> found[0].doClick());
        return title == null ? null : dialog(title);
    }

    private static JMenuItem menuItem(JMenuBar bar, String menu, String item) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu each = bar.getMenu(i);
            // Looks only at the items of top-level menus with that text. JMenu.getItem gives null
            // for separators.
            for (int j = 0; each.getText().equals(menu) && j < each.getItemCount(); j++) {
                if (each.getItem(j) != null && item.equals(each.getItem(j).getText())) {
                    return each.getItem(j);
                }
            }
        }
        return null;
    }

    private static JDialog dialog(String title) throws Exception {
        JDialog[] found = new JDialog[1];
        waitFor("the dialog " + title, () -> {
            for (Window each : Window.getWindows()) {
                // If several showing dialogs have the title, the last one in the window list is
                // taken.
                if (each instanceof JDialog && each.isShowing() && title.equals(((JDialog) each).getTitle())) {
                    found[0] = (JDialog) each;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Types into the dialog's first editable text field or area. */
    private static void type(Container dialog, String text) throws Exception {
        HelpMenuTest.fill(dialog, text);
    }

    /** Waits up to 30 s; on failure names what is showing (an error dialog tells why). */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // 150 tries with 200 ms pauses make at least 30 s, plus the time the conditions take.
        for (int i = 0; i < 150; i++) {
            Boolean[] ok = new Boolean[1];
            SwingUtilities.invokeAndWait(() -> {
                try {
                    ok[0] = condition.call();
                } catch (Exception e) {
                    // An exception means "not yet", so rows or entries that are still missing keep
                    // the wait going.
                    ok[0] = false;
                }
            });
            if (ok[0]) {
                return;
            }
            // Any command may ask for the password, so the login dialog is answered between the
            // tries.
            login();
            Thread.sleep(200);
        }
        String showing = showing(false);
        // An error dialog may name a bugreport log file; its content goes into the failure
        // message.
        java.util.regex.Matcher log = java.util.regex.Pattern.compile("/\\S*bugreport-\\S*\\.log").matcher(showing);
        throw new AssertionError("no " + what + showing
                + (log.find() ? new String(Files.readAllBytes(new File(log.group()).toPath()), "UTF-8") : ""));
    }

    /** The job ended without an error: no dialog is left open (an error opens one). */
    private static void noDialog() throws Exception {
        // The tasks that follow the job (a refresh of the remote state may log in again) end first.
        for (int quiet = 0; quiet < 3; quiet++) {
            Thread.sleep(300);
            // A login or a running job (Edit > Stop enabled) resets the count. The loop's
            // increment then makes it 1, so two more quiet checks of 300 ms end the wait.
            if (login() || menuItem(frame.getJMenuBar(), "Edit", "Stop").isEnabled()) {
                quiet = 0;
            }
        }
        String showing = showing(true);
        // An empty text means no dialog was showing. Any dialog that was showing is now closed as
        // well.
        assertTrue("dialog shown:" + showing, showing.isEmpty());
    }

    /** The texts of the showing dialogs, which are closed if asked. */
    private static String showing(boolean close) throws Exception {
        StringBuilder showing = new StringBuilder();
        SwingUtilities.invokeAndWait(() -> {
            for (Window each : Window.getWindows()) {
                if (each instanceof JDialog && each.isShowing()) {
                    // Each dialog is written as " [title: texts]".
                    showing.append(" [").append(((JDialog) each).getTitle()).append(": ");
                    texts((JDialog) each, showing);
                    showing.append(']');
                    if (close) {
                        each.dispose();
                    }
                }
            }
        });
        return showing.toString();
    }

    /** Answers the program's login dialog, as the user does at the first command. */
    private static boolean login() throws Exception {
        boolean[] asked = {false};
        // On the event thread, so the dialog does not close between the look and the answer.
        onEdt(() -> {
            for (Window each : Window.getWindows()) {
                // Only a showing CVS-Location dialog whose OK button shows is answered.
                AbstractButton ok = each instanceof JDialog && each.isShowing() && "CVS-Location".equals(((JDialog) each).getTitle())
                        ? (AbstractButton) HelpMenuTest.find((JDialog) each, c -> c instanceof AbstractButton && c.isShowing()
                                && "OK".equals(((AbstractButton) c).getText())) : null;
                if (ok != null) {
                    ((JPasswordField) HelpMenuTest.find((JDialog) each, JPasswordField.class)).setText("secret");
                    // The click is queued after this event rather than run in place.
                    SwingUtilities.invokeLater(ok::doClick);
                    asked[0] = true;
                }
            }
        });
        // True if any login dialog was answered. noDialog then keeps waiting.
        return asked[0];
    }

    /**
     * Depth-first; only labels and text components add their text, buttons do not.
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
}
