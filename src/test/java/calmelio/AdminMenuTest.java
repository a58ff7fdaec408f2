package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.nio.file.attribute.PosixFilePermission.OWNER_WRITE;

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
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Admin menu, Release and the Professional options of the operation dialogs, run behind the
 * licence check: the test hands the running program an enabled licence
 * ({@link ProgramFixture#licensedWindow}) and drives the licensed window on a working copy served
 * by Debian's cvs over pserver on loopback; the result is read back with the cvs command line.
 */
public class AdminMenuTest {
    private static File dir;
    private static CvsFixture cvs;
    private static ServerSocket pserver;
    private static File wc;
    private static ProgramFixture program;
    private static File other;

    @BeforeClass
    public static void start() throws Exception {
        // One temporary folder holds the repository and both checkouts.
        dir = Files.createTempDirectory("admin").toFile();
        cvs = new CvsFixture(dir);
        File src = new File(dir, "import");
        // Each test works on its own file, so the tests leave each other's results alone. rel
        // holds a folder tree for Release.
        for (String name : new String[] {"e.txt", "w.txt", "l.txt", "r.txt", "k.txt", "c.txt", "u.txt", "v.txt", "t.txt", "t2.txt", "m.txt", "rel/x.txt", "rel/sub/y.txt"}) {
            CvsFixture.write(new File(src, name), name + "\n");
        }
        CvsFixture.run(src, "cvs", "-d", cvs.root.getPath(), "import", "-m", "initial", "mod", "vendor", "start");
        // CVS refuses to run as root, so the pserver user maps to an ordinary system user.
        String user = System.getProperty("user.name");
        CvsFixture.write(new File(cvs.root, "CVSROOT/passwd"),
                "tester:abNANd1rDfiNc:" + (user.equals("root") ? "nobody" : user) + "\n");
        // Debian's cvs lets only the group _cvsadmin lock and unlock unless the repository allows it.
        Files.write(new File(cvs.root, "CVSROOT/config").toPath(),
                "SystemAuth=no\nUserAdminOptions=klu\n".getBytes("US-ASCII"), StandardOpenOption.APPEND);
        // The pserver runs as another system user, so every file must be readable and writable by
        // all.
        CvsFixture.run(dir, "chmod", "-R", "a+rwX", dir.getPath());
        // Port 0 takes any free port. Binding to loopback keeps the server off the network.
        pserver = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> cvs.servePserver(pserver));
        // A daemon thread, so the server never keeps the JVM alive after the tests.
        thread.setDaemon(true);
        thread.start();
        String root = ":pserver:tester@localhost:" + pserver.getLocalPort() + cvs.root.getPath();
        // Only this checkout gets the password in its root. The Root files below name the
        // repository without it.
        CvsFixture.run(cvs.work, "cvs", "-d", root.replace("tester@", "tester:secret@"), "checkout", "mod");
        wc = new File(cvs.work, "mod");
        // Another checkout, which commits what the program's refreshes are to show.
        other = new File(dir, "other");
        CvsFixture.run(dir, "cvs", "-d", cvs.root.getPath(), "checkout", "-d", "other", "mod");
        // The working copy names the repository as the cvs command line does after "cvs login".
        for (String folder : new String[] {"CVS", "rel/CVS", "rel/sub/CVS"}) {
            // With no password here, the program asks for it in its login dialog, which waitFor
            // answers.
            CvsFixture.write(new File(wc, folder + "/Root"), root + "\n");
        }
        // Changed files, to watch and to commit.
        CvsFixture.write(new File(wc, "w.txt"), "changed\n");
        CvsFixture.write(new File(wc, "c.txt"), "changed\n");
        // Changed after the checkout's second, as cvs tells a changed file by its time.
        for (String name : new String[] {"w.txt", "c.txt"}) {
            new File(wc, name).setLastModified(System.currentTimeMillis() + 5000);
        }
        program = new ProgramFixture(dir, wc.getPath());
        // Runs open inside the program's class loader, where the licensed window is created.
        program.call(AdminMenuTest.class, "open");
    }

    @AfterClass
    public static void stop() throws Exception {
        if (program != null) {
            program.close();
        }
        pserver.close();
    }

    /**
     * Reserved Edit (its dialog refreshes the editors), Editors and Unedit: "cvs editors" names the
     * editor, then no one, and the Editors column follows.
     */
    @Test(timeout = 90000)
    public void reservedEdit() throws Exception {
        program.call(AdminMenuTest.class, "reservedEdit", wc);
    }

    /**
     * Release and Refresh Editors, added to the directory tree's popup menu in Preferences: Refresh
     * Editors shows an edit made with the cvs command line; Release, confirmed, unedits the
     * folder's files and deletes the folder, as "cvs release -d" does.
     */
    @Test(timeout = 90000)
    public void release() throws Exception {
        // The edit comes from the cvs command line over pserver, as another client's edit would.
        String[] command = {"cvs", "-d", ":pserver:tester:secret@localhost:" + pserver.getLocalPort() + cvs.root.getPath(), "edit", "rel/x.txt"};
        CvsFixture.run(wc, command);
        // The edit must be visible to cvs before the program refreshes its editors.
        assertTrue(cvs(wc, "editors").startsWith("rel/x.txt\ttester"));
        program.call(AdminMenuTest.class, "release", wc);
        assertEquals("", cvs(wc, "editors"));
        assertFalse(new File(wc, "rel").exists());
    }

    /**
     * Commit with the Professional option "Add tag to committed files": the new revision carries
     * the tag, as "cvs commit" and then "cvs tag" of the file give it.
     */
    @Test(timeout = 60000)
    public void commitWithTag() throws Exception {
        program.call(AdminMenuTest.class, "commitWithTag", wc);
        assertTrue(cvs(wc, "log", "-h", "c.txt").contains("COMMIT_TAG: 1.2"));
    }

    /**
     * Watch (Add Watch for commits) on a changed file, then Watchers: the status line shows what
     * "cvs watchers" shows.
     */
    @Test(timeout = 60000)
    public void watch() throws Exception {
        program.call(AdminMenuTest.class, "watch", wc);
        assertEquals("w.txt\ttester\tcommit", cvs(wc, "watchers", "w.txt").trim());
    }

    /** Lock and Unlock: the ,v file's locks, as "cvs admin -l" and "-u" set them. */
    @Test(timeout = 60000)
    public void lock() throws Exception {
        // Lock checks the repository's ,v file itself, not the working copy.
        program.call(AdminMenuTest.class, "lock", new File(cvs.root, "mod/l.txt,v"));
    }

    /** Make Read-Only and Make Writable: the file's write bit. */
    @Test(timeout = 60000)
    public void readOnly() throws Exception {
        program.call(AdminMenuTest.class, "readOnly", new File(wc, "r.txt"));
    }

    /**
     * Change Keyword Substitution Mode to binary: the repository's mode is "b", as after
     * "cvs admin -kb" ("cvs status" then asks for a checkout).
     */
    @Test(timeout = 60000)
    public void keywordMode() throws Exception {
        program.call(AdminMenuTest.class, "keywordMode", wc);
        assertTrue(cvs(wc, "log", "-h", "k.txt").contains("keyword substitution: b"));
    }

    /**
     * Update with the Professional option "Refresh Remote State" (on by default): after the update
     * of u.txt the Remote State column shows that v.txt, committed from another checkout, needs an
     * update, as "cvs -n update" says. Switch (Special Update) runs the same dialog and code.
     */
    @Test(timeout = 60000)
    public void updateRefreshesRemoteState() throws Exception {
        commitElsewhere("v.txt");
        // The working copy must be behind before the program's update runs, or the check proves
        // nothing.
        assertEquals("U v.txt", cvs(wc, "-n", "-q", "update", "v.txt").trim());
        program.call(AdminMenuTest.class, "updateWithRefresh");
    }

    /**
     * Add Tag with the option "Refresh after adding or removing a tag or creating a branch" of
     * Preferences > Remote State: after the tag the Remote State column shows that t2.txt,
     * committed from another checkout, needs an update, as "cvs -n update" says. Remove Tag and
     * Create Branch add the same refresh under the same option.
     */
    @Test(timeout = 60000)
    public void tagRefreshesRemoteState() throws Exception {
        commitElsewhere("t2.txt");
        assertEquals("U t2.txt", cvs(wc, "-n", "-q", "update", "t2.txt").trim());
        program.call(AdminMenuTest.class, "tagWithRefresh");
        // t.txt is unchanged since the import, so the tag lands on 1.1.1.1.
        assertTrue(cvs(wc, "log", "-h", "t.txt").contains("REFRESH_TAG: 1.1.1.1"));
    }

    /**
     * Merge with the Professional option "Don't change anything (check what would happen)": the
     * status line tells the merge from the branch as "cvs -n update -j MB" does; m.txt stays as it
     * was, and no backup of it is made.
     */
    @Test(timeout = 60000)
    public void mergeDryRun() throws Exception {
        // Branch MB starts at 1.1.1.1. The other checkout moves onto it, so commitElsewhere gives
        // 1.1.1.1.2.1.
        CvsFixture.run(other, "cvs", "-d", cvs.root.getPath(), "tag", "-b", "MB", "m.txt");
        CvsFixture.run(other, "cvs", "-d", cvs.root.getPath(), "update", "-r", "MB", "m.txt");
        commitElsewhere("m.txt");
        String merging = "Merging differences between 1.1.1.1 and 1.1.1.1.2.1 into m.txt";
        assertTrue(cvs(wc, "-n", "update", "-j", "MB", "m.txt").contains(merging));
        program.call(AdminMenuTest.class, "mergeDryRun", merging);
        // Still the content the import gave it.
        assertEquals("m.txt\n", new String(Files.readAllBytes(new File(wc, "m.txt").toPath()), "US-ASCII"));
        // .#m.txt.1.1.1.1 is the backup cvs writes when it merges into m.txt.
        assertFalse(new File(wc, ".#m.txt.1.1.1.1").exists());
        // Empty output means m.txt has no local change and matches the trunk.
        assertEquals("", cvs(wc, "-n", "-q", "update", "m.txt"));
    }

    /** Commits a change of the file from the other checkout, with the cvs command line. */
    private static void commitElsewhere(String name) throws Exception {
        CvsFixture.write(new File(other, name), name + "\nelsewhere\n");
        CvsFixture.run(other, "cvs", "-d", cvs.root.getPath(), "commit", "-m", "elsewhere", name);
        // The commit ran as the test's own user. The pserver user needs write access to the new
        // repository files again.
        CvsFixture.run(dir, "chmod", "-R", "a+rwX", cvs.root.getPath());
    }

    // What follows runs inside the program's class loader.

    private static MainFrame2 frame;

    static void open() throws Exception {
        frame = ProgramFixture.licensedWindow();
    }

    static void reservedEdit(File wc) throws Exception {
        selectFiles("e.txt");
        JDialog dialog = command("Reserved Edit...", "Reserved Edit");
        press(dialog, "Refresh editors");
        press(dialog, "OK");
        // The repository is read with the cvs command line only after idle() is true; see idle().
        waitFor("the editor", () -> idle() && cvs(wc, "editors", "e.txt").contains("e.txt\ttester"));
        waitFor("the Editors column", () -> "tester".equals(row("e.txt").getFileLabel()));
        selectFiles("e.txt");
        command("Unedit", null);
        waitFor("no editor", () -> idle() && cvs(wc, "editors", "e.txt").isEmpty());
        waitFor("the unchanged file", () -> row("e.txt").getState() == ChangeType4.UNCHANGED);
        selectFiles("e.txt");
        command("Editors", null);
        // Editors clears the column once cvs names no editor.
        waitFor("the Editors column", () -> row("e.txt").getFileLabel() == null);
        noDialog();
    }

    static void release(File wc) throws Exception {
        JDialog preferences = PreferencesDialogTest.openPreferences(frame);
        Container popups = PreferencesDialogTest.page(preferences, PreferencesDialogTest.find(preferences, javax.swing.JTree.class, 0), "Popup Menus");
        PreferencesDialogTest.onEdt(() -> PreferencesDialogTest.find(popups, javax.swing.JComboBox.class, 0).setSelectedIndex(1));
        for (String item : new String[] {CommitTexts.refreshEditorsLabel(), ReleaseMessages.releaseLabel()}) {
            PreferencesDialogTest.onEdt(() -> {
                JTable available = PreferencesDialogTest.find(popups, JTable.class, 0);
                available.clearSelection();
                for (int r = 0; r < available.getRowCount(); r++) {
                    if (PreferencePagesTest.cell(available, r, 0).endsWith(item)) {
                        available.setRowSelectionInterval(r, r);
                    }
                }
                assertTrue(item, available.getSelectedRow() >= 0);
                PreferencesDialogTest.find(popups, javax.swing.JTree.class, 0).setSelectionRow(0);
            });
            PreferencesDialogTest.onEdt(() -> PreferencesDialogTest.withText(popups, javax.swing.JButton.class, "Add >>").doClick());
        }
        press(preferences, "OK");
        waitFor("the preferences closed", () -> !preferences.isShowing());

        selectFolder("rel");
        // Refresh Editors makes the command-line edit of x.txt show in the Editors column.
        popupItem(CommitTexts.refreshEditorsLabel());
        waitFor("the Editors column", () -> "tester".equals(row("x.txt").getFileLabel()));
        popupItem(ReleaseMessages.releaseTitle());
        press(dialog(ReleaseMessages.releaseTitle()), ReleaseMessages.releaseButtonText());
        waitFor("the released folder", () -> !new File(wc, "rel").exists());
        // Once rel is gone, only the project's folder is left in the tree.
        waitFor("the tree without it", () -> frame.getSelectionHandler().getFileTree().getTree().getRowCount() == 1);
        noDialog();
    }

    /** Clicks the item of the directory tree's popup menu. */
    private static void popupItem(String text) throws Exception {
        // One-element arrays let the lambda hand back what it finds, as a lambda can assign no
        // local variable.
        JMenuItem[] item = new JMenuItem[1];
        waitFor("the enabled popup item " + text, () -> {
            javax.swing.JPopupMenu popup = frame.getSelectionHandler().getFileTree().getTree().getPopupProvider().getPopupMenu();
            item[0] = (JMenuItem) HelpMenuTest.find(popup, each -> each instanceof JMenuItem && text.equals(((JMenuItem) each).getText()));
            return item[0] != null && item[0].isEnabled();
        });
        // invokeLater, not invokeAndWait: a click that opens a modal dialog would block until the
        // dialog closes.
        SwingUtilities.invokeLater(() -> item[0].doClick());
    }

    static void commitWithTag(File wc) throws Exception {
        selectFiles("c.txt");
        JDialog dialog = command("Commit...", CommitTexts.commitTitle());
        SwingUtilities.invokeAndWait(() -> ((JTextComponent) HelpMenuTest.find(dialog, javax.swing.JTextArea.class)).setText("tagged"));
        press(dialog, CommitTexts.addTagOption());
        // The tag field is enabled only by the option. JPasswordField extends JTextField, so it is
        // left out.
        waitFor("the tag field", () -> HelpMenuTest.find(dialog, each -> each instanceof javax.swing.JTextField && each.isEnabled()
                && !(each instanceof javax.swing.JPasswordField)) != null);
        SwingUtilities.invokeAndWait(() -> ((JTextComponent) HelpMenuTest.find(dialog, each -> each instanceof javax.swing.JTextField
                && each.isEnabled())).setText("COMMIT_TAG"));
        press(dialog, "OK");
        waitFor("the tag", () -> idle() && cvs(wc, "log", "-h", "c.txt").contains("COMMIT_TAG: 1.2"));
        noDialog();
    }

    static void watch(File wc) throws Exception {
        selectFiles("w.txt");
        JDialog dialog = command("Watch...", "Watch");
        press(dialog, "Add Watch");
        SwingUtilities.invokeAndWait(() -> ((javax.swing.JComboBox) HelpMenuTest.find(dialog, javax.swing.JComboBox.class)).setSelectedItem(WatchAction.COMMIT));
        press(dialog, "OK");
        waitFor("the watch", () -> idle() && cvs(wc, "watchers", "w.txt").contains("commit"));
        selectFiles("w.txt");
        // The status line shows each line of the output, then that the command finished.
        command("Watchers", null);
        // Any whitespace may separate the columns of the watchers line.
        waitFor("the watchers in the Output pane", () -> output().stream().anyMatch(each -> each.matches("w\\.txt\\s+tester\\s+commit")));
        noDialog();
    }

    static void updateWithRefresh() throws Exception {
        selectFiles("u.txt");
        JDialog dialog = command(UpdateStrings.getUpdateLabel(), UpdateStrings.getUpdateTitle());
        AbstractButton refresh = button(dialog, UpdateStrings.getRefreshRemoteStateName());
        // Refresh Remote State is on and selected by default.
        assertTrue(refresh.isEnabled() && refresh.isSelected());
        press(dialog, "OK");
        waitFor("the remote state", () -> row("v.txt").getRemoteStatus() == UpdateStatus.NEEDS_UPDATE);
        // The file just updated is itself up to date.
        assertEquals(UpdateStatus.LATEST, row("u.txt").getRemoteStatus());
        noDialog();
    }

    static void tagWithRefresh() throws Exception {
        JDialog preferences = PreferencesDialogTest.openPreferences(frame);
        Container page = PreferencesDialogTest.page(preferences, PreferencesDialogTest.find(preferences, javax.swing.JTree.class, 0),
                PreferencesStrings.getRemoteStateLabel());
        press(page, "Refresh after adding or removing a tag or creating a branch");
        press(preferences, "OK");
        waitFor("the preferences closed", () -> !preferences.isShowing());
        selectFiles("t.txt");
        JDialog dialog = command(TagStrings.getAddTagLabel(), TagStrings.getAddTagName());
        SwingUtilities.invokeAndWait(() -> ((JTextComponent) HelpMenuTest.find(dialog, JTextComponent.class)).setText("REFRESH_TAG"));
        press(dialog, "OK");
        waitFor("the remote state", () -> row("t2.txt").getRemoteStatus() == UpdateStatus.NEEDS_UPDATE);
        noDialog();
    }

    static void mergeDryRun(String merging) throws Exception {
        selectFiles("m.txt");
        JDialog dialog = command(MergeLabels.getMergeTitle(), MergeLabels.getMergeLabel());
        SwingUtilities.invokeAndWait(() -> ((JTextComponent) HelpMenuTest.find(dialog, JTextComponent.class)).setText("MB"));
        press(dialog, UpdateStrings.getDryRunName());
        press(dialog, MergeLabels.getMergeAction());
        waitFor("the merge in the Output pane", () -> output().contains(merging));
        // noDialog checks only after the jobs end, so it also sees an error dialog opened late.
        waitFor("the window's jobs", () -> frame.getTaskRunner().isReady());
        noDialog();
    }

    static void lock(File file) throws Exception {
        selectFiles("l.txt");
        command("Lock", null);
        waitFor("the lock", () -> idle() && rcs(file).matches("(?s).*locks\\s+\\w+:1\\.1\\.1\\.1;.*"));
        selectFiles("l.txt");
        command("Unlock", null);
        // "locks" followed at once by ";" means no locks are left.
        waitFor("no lock", () -> idle() && rcs(file).matches("(?s).*locks\\s*;.*"));
        noDialog();
    }

    static void readOnly(File file) throws Exception {
        selectFiles("r.txt");
        command("Make Read-Only", null);
        // Needs a file system with POSIX permissions; anywhere else this throws, and waitFor
        // treats that as false.
        waitFor("the read-only file", () -> !Files.getPosixFilePermissions(file.toPath()).contains(OWNER_WRITE));
        selectFiles("r.txt");
        command("Make Writable", null);
        waitFor("the writable file", () -> Files.getPosixFilePermissions(file.toPath()).contains(OWNER_WRITE));
        noDialog();
    }

    static void keywordMode(File wc) throws Exception {
        selectFiles("k.txt");
        JDialog dialog = command(KeywordModeText.getCaption(), KeywordModeText.getName());
        press(dialog, KeywordModeLabels.binaryMode());
        press(dialog, "OK");
        waitFor("the new mode", () -> idle() && cvs(wc, "status", "k.txt").contains("Status: Needs Checkout"));
        noDialog();
    }

    /** The head of the RCS file, up to its log. */
    private static String rcs(File file) throws Exception {
        // ISO-8859-1 maps every byte to one character, so any file decodes.
        String text = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
        // Throws when "desc" is missing; waitFor counts that as false.
        return text.substring(0, text.indexOf("desc"));
    }

    /** The file table's row of the named file. */
    private static Entry row(String name) {
        JTable table = frame.getSelectionHandler().getFileTree().getTable();
        for (int r = 0; r < table.getRowCount(); r++) {
            // Column 0 holds the row's Entry.
            if (((Entry) table.getValueAt(r, 0)).getName().equals(name)) {
                return (Entry) table.getValueAt(r, 0);
            }
        }
        // waitFor catches only Exception. invokeAndWait passes this error on wrapped, so a missing
        // row fails the test at once instead of being retried.
        throw new AssertionError("no row " + name);
    }

    /** Selects the project's folder, or the named subfolder, in the tree, as a click on it does. */
    private static void selectFolder(String name) throws Exception {
        javax.swing.JTree tree = frame.getSelectionHandler().getFileTree().getTree();
        // The tree gets the focus first, and the sleep gives that time to happen, as a click
        // would.
        SwingUtilities.invokeAndWait(() -> tree.requestFocusInWindow());
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> {
            tree.clearSelection();
            tree.expandRow(0);
            for (int r = 0; r < tree.getRowCount(); r++) {
                // A null name selects row 0, the project's folder.
                if (name == null ? r == 0 : tree.getPathForRow(r).getLastPathComponent().toString().equals(name)) {
                    tree.setSelectionRow(r);
                }
            }
        });
        waitFor("the folder selection", () -> {
            FileEntry state = frame.getSelectionHandler().getSelection().getState();
            // A folder selection holds no file revisions.
            return state != null && state.getRevisions().isEmpty();
        });
    }

    /** Selects the table rows of the given files, as a click in the file table does. */
    private static void selectFiles(String... names) throws Exception {
        // The table gets the focus first, and the sleep gives that time to happen, as a click
        // would.
        SwingUtilities.invokeAndWait(() -> frame.getSelectionHandler().getFileTree().getTable().requestFocusInWindow());
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> {
            JTable table = frame.getSelectionHandler().getFileTree().getTable();
            table.clearSelection();
            for (int r = 0; r < table.getRowCount(); r++) {
                if (Arrays.asList(names).contains(((Entry) table.getValueAt(r, 0)).getName())) {
                    table.addRowSelectionInterval(r, r);
                }
            }
        });
        waitFor("the selection", () -> {
            FileEntry state = frame.getSelectionHandler().getSelection().getState();
            // One revision per selected file shows the selection handler has caught up with the
            // table.
            return state != null && state.getRevisions().size() == names.length;
        });
    }

    /** The cvs command line in the working copy, on the repository itself. */
    private static String cvs(File wc, String... args) throws Exception {
        String[] command = new String[args.length + 3];
        command[0] = "cvs";
        command[1] = "-d";
        // The cvsroot folder two levels above the working copy is used directly, not over pserver,
        // so these calls need no login.
        command[2] = new File(wc, "../../cvsroot").getCanonicalPath();
        System.arraycopy(args, 0, command, 3, args.length);
        return CvsFixture.run(wc, command);
    }

    /** Clicks the menu item, which must be enabled, and returns the dialog it opens. */
    private static JDialog command(String item, String title) throws Exception {
        JMenuItem[] menuItem = new JMenuItem[1];
        waitFor("the enabled menu item " + item, () -> {
            JMenuBar bar = frame.getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                for (Component each : bar.getMenu(i).getMenuComponents()) {
                    // If several menus hold the same text, the last match is clicked.
                    if (each instanceof JMenuItem && item.equals(((JMenuItem) each).getText())) {
                        menuItem[0] = (JMenuItem) each;
                    }
                }
            }
            return menuItem[0] != null && menuItem[0].isEnabled();
        });
        // invokeLater, as a modal dialog opened by the click would block invokeAndWait.
        SwingUtilities.invokeLater(() -> menuItem[0].doClick());
        // Without a title, the command opens no dialog and null is returned.
        return title == null ? null : dialog(title);
    }

    private static JDialog dialog(String title) throws Exception {
        JDialog[] found = new JDialog[1];
        waitFor("the dialog " + title, () -> {
            for (Window each : Window.getWindows()) {
                // Only a showing dialog counts, and the last one with the title is returned.
                if (each instanceof JDialog && each.isShowing() && title.equals(((JDialog) each).getTitle())) {
                    found[0] = (JDialog) each;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the button, once the dialog shows it. */
    private static void press(Container dialog, String text) throws Exception {
        SwingUtilities.invokeLater(button(dialog, text)::doClick);
    }

    /** The button, once the dialog shows it. */
    private static AbstractButton button(Container dialog, String text) throws Exception {
        AbstractButton[] button = new AbstractButton[1];
        // Assigning inside the condition keeps the button once it is found.
        waitFor("the button " + text, () -> (button[0] = (AbstractButton) HelpMenuTest.find(dialog,
                each -> each instanceof AbstractButton && text.equals(((AbstractButton) each).getText()))) != null);
        return button[0];
    }

    /** The lines of the window's Output pane, where the commands write their output (on the event thread). */
    private static java.util.List<String> output() {
        // split drops trailing empty lines.
        return java.util.List.of(((ActionContext) frame.getSelectionHandler().getOutput()).textArea.getText().split("\n"));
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
        // 150 checks 200 ms apart give about 30 s, plus the time the checks take.
        for (int i = 0; i < 150; i++) {
            Boolean[] ok = new Boolean[1];
            // The condition runs on the event thread, as it reads Swing components.
            SwingUtilities.invokeAndWait(() -> {
                try {
                    ok[0] = condition.call();
                } catch (Exception e) {
                    // An exception means "not yet", and the check is retried.
                    ok[0] = false;
                }
            });
            if (ok[0]) {
                return;
            }
            // The first command over pserver opens the login dialog. Between checks it is
            // answered, or the wait would never end.
            login();
            Thread.sleep(200);
        }
        StringBuilder window = new StringBuilder(" [window: ");
        texts(frame.getContentPane(), window);
        // The message names the dialogs and the window's texts, which show why the job stopped.
        throw new AssertionError("no " + what + showing(false) + window + "]");
    }

    /** The job ended without an error: no dialog is left open (an error opens one). */
    private static void noDialog() throws Exception {
        String[] showing = new String[1];
        // Also closes every showing dialog, so the next test starts with none.
        SwingUtilities.invokeAndWait(() -> showing[0] = showing(true));
        assertEquals("dialogs shown", "", showing[0]);
    }

    /** The texts of the showing dialogs, which are closed if asked. */
    private static String showing(boolean close) {
        StringBuilder showing = new StringBuilder();
        for (Window each : Window.getWindows()) {
            if (each instanceof JDialog && each.isShowing()) {
                showing.append(" [").append(((JDialog) each).getTitle()).append(": ");
                texts((JDialog) each, showing);
                showing.append(']');
                if (close) {
                    each.dispose();
                }
            }
        }
        return showing.toString();
    }

    /** Answers the program's login dialog, as the user does at the first command. */
    private static void login() throws Exception {
        for (Window each : Window.getWindows()) {
            if (each instanceof JDialog && each.isShowing() && "CVS-Location".equals(((JDialog) each).getTitle())) {
                // Answered once the dialog shows its field and button.
                SwingUtilities.invokeAndWait(() -> {
                    // The field or button may not exist yet. The next check of waitFor tries
                    // again.
                    Component field = HelpMenuTest.find((JDialog) each, JPasswordField.class);
                    Component ok = HelpMenuTest.find((JDialog) each, c -> c instanceof AbstractButton && "OK".equals(((AbstractButton) c).getText()));
                    if (field != null && ok != null) {
                        ((JPasswordField) field).setText("secret");
                        // Clicked after the current event, so that this invokeAndWait returns
                        // before the dialog closes.
                        SwingUtilities.invokeLater(((AbstractButton) ok)::doClick);
                    }
                });
            }
        }
    }

    private static void texts(Container in, StringBuilder out) {
        for (Component each : in.getComponents()) {
            if (each instanceof JLabel) {
                out.append(((JLabel) each).getText()).append(' ');
            } else if (each instanceof JTextComponent && ((JTextComponent) each).getText().endsWith(".log")) {
                // The internal error's log, removed at exit, tells where the job broke.
                try {
                    out.append(new String(Files.readAllBytes(new File(((JTextComponent) each).getText()).toPath()), "UTF-8"));
                } catch (java.io.IOException e) {
                    out.append(e);
                }
            } else if (each instanceof JTextComponent) {
                out.append(((JTextComponent) each).getText()).append(' ');
            }
            // Recurses into every container, so nested labels and fields are found.
            if (each instanceof Container) {
                texts((Container) each, out);
            }
        }
    }
}
