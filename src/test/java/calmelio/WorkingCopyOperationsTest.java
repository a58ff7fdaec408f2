package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Operations that write the working copy, run through the program's command classes against
 * Debian's cvs as a pserver (see {@link OperationsTest}); the result is checked with the cvs
 * command line.
 */
public class WorkingCopyOperationsTest {
    /**
     * Each test gets its own temporary folder, so every checkout is a fresh working copy; the
     * server is shared by the whole class.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The pserver is started once for all tests of this class and stopped after the last one.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        OperationsTest.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        OperationsTest.stopServer();
    }

    /** Check out: files, CVS/Entries, Repository and Root as "cvs checkout mod" leaves them. */
    @Test
    public void checkoutMakesAWorkingCopy() throws Exception {
        File module = checkout();
        assertEquals(cvs("co", "-p", "mod/a.txt"), read(new File(module, "a.txt")));
        // A dry-run quiet update prints nothing only when the working copy matches the repository,
        // so this empty string means nothing is left to do.
        assertEquals("", cvs(module, "-n", "-q", "update"));
        assertTrue(cvs(module, "status", "b.txt").contains("Up-to-date"));
    }

    /** Update brings in a revision that the cvs command line committed. */
    @Test
    public void updateFetchesNewRevision() throws Exception {
        File module = checkout();
        File other = checkout();
        CvsFixture.write(new File(other, "a.txt"), read(new File(other, "a.txt")) + "more\n");
        // Moving the time two seconds ahead makes the file's time differ from the one recorded at
        // checkout; a write in the same second could otherwise leave the file looking unchanged.
        new File(other, "a.txt").setLastModified(System.currentTimeMillis() + 2000);
        cvs(other, "commit", "-m", "more", "a.txt");
        // Path.ROOT updates the whole module, not just a.txt.
        assertTrue(run(UpdateCommand.of(Path.ROOT), module));
        assertEquals(read(new File(other, "a.txt")), read(new File(module, "a.txt")));
        assertEquals("", cvs(module, "-n", "-q", "update"));
    }

    /** Commit sends the changed file; the repository gets a new revision with the message. */
    @Test
    public void commitMakesNewRevision() throws Exception {
        File module = checkout();
        CvsFixture.write(new File(module, "b.txt"), "two\nchanged\n");
        new File(module, "b.txt").setLastModified(System.currentTimeMillis() + 2000);
        CommitAction3 commit = CommitAction3.forFiles(Collections.singleton(RepositoryPath.of("/b.txt")));
        commit.setMessage("from calmelio");
        assertTrue(run(commit, module));
        assertEquals("two\nchanged\n", cvs("co", "-p", "mod/b.txt"));
        assertTrue(cvs(module, "log", "b.txt").contains("from calmelio"));
        assertEquals("", cvs(module, "-n", "-q", "update"));
    }

    /** Add schedules a new file, as "cvs add" does. */
    @Test
    public void addSchedulesNewFile() throws Exception {
        File module = checkout();
        CvsFixture.write(new File(module, "new.txt"), "new\n");
        assertTrue(run(new AddCommand(Collections.singleton(RepositoryPath.of("/new.txt")), null), module));
        assertTrue(cvs(module, "-n", "-q", "update").contains("A new.txt"));
    }

    /** Remove schedules a deleted file for removal, as "cvs remove" does. */
    @Test
    public void removeSchedulesDeletedFile() throws Exception {
        File module = checkout();
        new File(module, "a.txt").delete();
        assertTrue(run(new RemoveCommand(Collections.singleton(RepositoryPath.of("/a.txt"))), module));
        assertTrue(cvs(module, "-n", "-q", "update").contains("R a.txt"));
    }

    /** Revert (update -C) puts back the repository content of a changed file. */
    @Test
    public void revertDiscardsLocalChange() throws Exception {
        File module = checkout();
        String original = read(new File(module, "b.txt"));
        CvsFixture.write(new File(module, "b.txt"), "local change\n");
        new File(module, "b.txt").setLastModified(System.currentTimeMillis() + 2000);
        UpdateCommand revert = UpdateCommand.of(Path.ROOT);
        revert.setDiscardLocal(true);
        assertTrue(run(revert, module));
        assertEquals(original, read(new File(module, "b.txt")));
        assertEquals("", cvs(module, "-n", "-q", "update"));
    }

    /** Tag in the working copy, as "cvs tag WC1" does. */
    @Test
    public void tagMarksTheCheckedOutRevisions() throws Exception {
        File module = checkout();
        assertTrue(run(TagCommand.forSingle(Path.ROOT, "WC1"), module));
        assertTrue(cvs(module, "log", "-h", "a.txt").contains("WC1: "));
    }

    /** Change keyword substitution (admin -kb), as "cvs admin -kb" does. */
    @Test
    public void keywordModeChangesInRepository() throws Exception {
        File module = checkout();
        CvsFixture.write(new File(module, "k.txt"), "k\n");
        // k.txt is added and committed with the command line so it exists in the repository before
        // the admin command runs.
        cvs(module, "add", "k.txt");
        cvs(module, "commit", "-m", "k", "k.txt");
        assertTrue(run(new RcsAdminCommand(Collections.singleton(RepositoryPath.of("/k.txt")), KeywordMode2.BINARY),
                module));
        assertTrue(cvs(module, "log", "-h", "k.txt").contains("keyword substitution: b"));
    }

    /** Merge from a branch (update -j BR) brings the branch change into the trunk copy. */
    @Test
    public void mergeBringsBranchChange() throws Exception {
        File branch = checkout();
        cvs(branch, "tag", "-b", "MB");
        cvs(branch, "update", "-r", "MB");
        CvsFixture.write(new File(branch, "m.txt"), "on branch\n");
        cvs(branch, "add", "m.txt");
        cvs(branch, "commit", "-m", "branch", "m.txt");
        File module = checkout();
        // The branch-only file is brought in and only scheduled, so dry-run update lists it as
        // added.
        assertTrue(run(UpdateCommand2.ofSingle(Path.ROOT, true, false, false, false, "MB", null), module));
        assertEquals("on branch\n", read(new File(module, "m.txt")));
        assertTrue(cvs(module, "-n", "-q", "update").contains("A m.txt"));
    }

    /** Lock (admin -l) locks the file's revision in the repository. */
    @Test
    public void lockLocksRevision() throws Exception {
        File module = checkout();
        assertTrue(run(AdminCommand2.ofFiles(Collections.singleton(RepositoryPath.of("/b.txt"))), module));
        String log = cvs(module, "log", "-h", "b.txt");
        // With a lock, a tab-indented lock line follows the locks line; without one, the next line
        // starts with "access", as checked in unlockReleasesLock.
        assertTrue(log, log.contains("locks: strict\n\t"));
    }

    /** Change log message (admin -m) replaces the message of a revision. */
    @Test
    public void changeLogMessageReplacesMessage() throws Exception {
        File module = checkout();
        assertTrue(run(new AdminCommand(RepositoryPath.of("/a.txt"), "1.1", "new\nmessage"), module));
        String log = cvs(module, "log", "-r1.1", "a.txt");
        assertTrue(log, log.contains("\nnew\nmessage\n"));
    }

    /** Unlock (admin -u) releases the lock. */
    @Test
    public void unlockReleasesLock() throws Exception {
        File module = checkout();
        assertTrue(run(AdminCommand2.ofFiles(Collections.singleton(RepositoryPath.of("/a.txt"))), module));
        assertTrue(cvs(module, "log", "-h", "a.txt").contains("locks: strict\n\t"));
        assertTrue(run(AdminUnlockCommand.ofItems(Collections.singleton(RepositoryPath.of("/a.txt"))), module));
        String log = cvs(module, "log", "-h", "a.txt");
        assertTrue(log, log.contains("locks: strict\naccess"));
    }

    /** Create module (import) makes the module in the repository and the folder its working copy. */
    @Test
    public void createModuleImportsFolder() throws Exception {
        File folder = tmp.newFolder("newmod");
        assertTrue(run(new ImportCommand("newmod"), folder));
        // The imported folder itself must now be a working copy with nothing left to update.
        assertEquals("", cvs(folder, "-n", "-q", "update"));
        cvs("co", "newmod");
        assertTrue(new File(OperationsTest.cvs.work, "newmod/CVS/Entries").isFile());
    }

    /** Check out a file at a revision ("check out as"): the older content, sticky on the revision. */
    @Test
    public void checkoutAsGetsOlderRevision() throws Exception {
        File other = checkout();
        String first = read(new File(other, "b.txt"));
        CvsFixture.write(new File(other, "b.txt"), first + "later\n");
        new File(other, "b.txt").setLastModified(System.currentTimeMillis() + 2000);
        cvs(other, "commit", "-m", "later", "b.txt");
        File module = checkout();
        // The file must end sticky on exactly the revision passed here.
        assertTrue(run(new CheckoutCommand2(RepositoryPath.of("/b.txt"), "1.1.1.1"), module));
        assertEquals(first, read(new File(module, "b.txt")));
        assertTrue(cvs(module, "status", "b.txt").contains("Sticky Tag:\t\t1.1.1.1"));
    }

    /** Watch add registers the user as watcher, as "cvs watch add" does. */
    @Test
    public void watchAddRegistersWatcher() throws Exception {
        File module = checkout();
        assertTrue(run(WatchCommand.ofSingle(Path.ROOT, ChangeOperation.ADD, WatchAction.ALL), module));
        String watchers = cvs(module, "watchers");
        // WatchAction.ALL is expected to register both the edit and the commit watch.
        assertTrue(watchers, watchers.contains("edit") && watchers.contains("commit"));
    }

    /** Pin a file to a revision: it gets that revision's content and sticks to it. */
    @Test
    public void pinSetsFileToRevision() throws Exception {
        File other = checkout();
        String status = cvs(other, "status", "a.txt");
        // 18 is the length of "Working revision:" plus its tab; splitting on whitespace keeps just
        // the revision number.
        String revision = status.substring(status.indexOf("Working revision:\t") + 18).split("\\s")[0];
        String first = read(new File(other, "a.txt"));
        CvsFixture.write(new File(other, "a.txt"), first + "pinned later\n");
        new File(other, "a.txt").setLastModified(System.currentTimeMillis() + 2000);
        cvs(other, "commit", "-m", "later", "a.txt");
        File module = checkout();
        assertTrue(run(UpdateCommand3.create(Collections.singletonMap(RepositoryPath.of("/a.txt"), revision)), module));
        assertEquals(first, read(new File(module, "a.txt")));
        assertTrue(cvs(module, "status", "a.txt").contains("Sticky Tag:\t\t" + revision));
    }

    /** Switch to a branch (update -r) makes the working copy sticky on the branch. */
    @Test
    public void switchMakesCopyStickyOnBranch() throws Exception {
        // rtag makes the branch in the repository without needing a working copy.
        cvs("rtag", "-b", "SW", "mod");
        File module = checkout();
        UpdateCommand update = UpdateCommand.of(Path.ROOT);
        // The value passed here is the one the copy must end sticky on, as the assertion below
        // checks.
        update.setTooltip("SW");
        assertTrue(run(update, module));
        assertTrue(cvs(module, "status", "a.txt").contains("Sticky Tag:\t\tSW (branch: "));
    }

    /** Removing a file that was only added drops its entry (the server's Remove-entry). */
    @Test
    public void removeOfAddedFileDropsEntry() throws Exception {
        File module = checkout();
        CvsFixture.write(new File(module, "z.txt"), "z\n");
        cvs(module, "add", "z.txt");
        new File(module, "z.txt").delete();
        assertTrue(run(new RemoveCommand(Collections.singleton(RepositoryPath.of("/z.txt"))), module));
        // A file that was only added and never committed leaves no entry at all, so there is no
        // "R" line and dry-run update prints nothing.
        assertEquals("", cvs(module, "-n", "-q", "update"));
    }

    /**
     * Each call checks out into a new folder and returns its mod subfolder, so two calls act as
     * two independent working copies.
     */
    private File checkout() throws Exception {
        File target = tmp.newFolder();
        assertTrue(OperationsTest.run(new CheckoutCommand("mod"), target, writer(target), reader(target)));
        return new File(target, "mod");
    }

    private boolean run(CommandHandler command, File module) throws CvsException {
        return OperationsTest.run(command, module, writer(module), reader(module));
    }

    private RevisionStore writer(File folder) {
        DirectoryRoot root = new DirectoryRoot(folder);
        return new FileWriter(FileProcessors.create(UTF8), root, root, tmp.getRoot());
    }

    private RepositoryListener reader(File folder) {
        return new FileTransmitter(FileConverters.create(UTF8, tmp.getRoot()), new DirectoryRoot(folder));
    }

    /**
     * Writes UTF-8, matching how read() decodes files, so content comparisons are byte-exact.
     */
    private static final WriterFactory2 UTF8 = out -> new OutputStreamWriter(out, StandardCharsets.UTF_8);

    private static String cvs(String... args) throws Exception {
        return cvs(OperationsTest.cvs.work, args);
    }

    /**
     * Prepends "-d root" so every call uses the test repository, e.g. cvs(module, "-n", "-q",
     * "update") runs "cvs -d <root> -n -q update" in module.
     */
    private static String cvs(File dir, String... args) throws Exception {
        String[] command = new String[args.length + 3];
        command[0] = "cvs";
        command[1] = "-d";
        command[2] = OperationsTest.cvs.root.getPath();
        System.arraycopy(args, 0, command, 3, args.length);
        return CvsFixture.run(dir, command);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Commit of a message that starts with a line break: the repository gets the message. */
    @Test
    public void commitMessageStartingWithLineBreak() throws Exception {
        File module = checkout();
        CvsFixture.write(new File(module, "a.txt"), read(new File(module, "a.txt")) + "again\n");
        new File(module, "a.txt").setLastModified(System.currentTimeMillis() + 2000);
        CommitAction3 commit = CommitAction3.forFiles(Collections.singleton(RepositoryPath.of("/a.txt")));
        // The leading line break must reach the repository; the log is searched for it.
        commit.setMessage("\nafter a blank line");
        assertTrue(run(commit, module));
        assertTrue(cvs(module, "log", "a.txt").contains("\nafter a blank line\n"));
    }
}
