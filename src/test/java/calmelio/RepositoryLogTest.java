/*
 * Starts a CVS pserver on a loopback port over a temporary repository, then runs RlogCommand and
 * HistoryCommand against it through a CvsRequestProcessor, as the transactions view would. The
 * repository holds one module with two files, a second commit of a.txt and a tag. The fixture,
 * module folder and server socket are static state shared by the tests. startServer sets them up
 * once before any test, and stopServer closes the socket. Each test goes through run, which builds
 * a fresh connection factory, command context and processor for every call. Parsed objects come
 * back through a Collector, and progress values through a list.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Repository queries of the history windows: RlogCommand and HistoryCommand (the data of the
 * transactions view), run through the program's request processor against
 * Debian's cvs as a pserver on a loopback port.
 */
public class RepositoryLogTest {
    /** The crypt(3) form of the password "secret". */
    private static final String SECRET_CRYPT = "abNANd1rDfiNc";

    /**
     * Passes both streams through unchanged and sends the log and error output to null streams, so
     * no connection log is written.
     */
    private static final StreamFilter2 NO_LOG = new StreamFilter2() {
        public OutputStream wrapOutput(OutputStream out) {
            return out;
        }

        public InputStream wrapInput(InputStream in) {
            return in;
        }

        public OutputStream openOutput() {
            return OutputStream.nullOutputStream();
        }

        public OutputStream openErrorOutput() {
            return OutputStream.nullOutputStream();
        }
    };

    private static CvsFixture cvs;
    private static File module;
    private static ServerSocket pserver;

    @BeforeClass
    public static void startServer() throws Exception {
        SettingsRegistry2.setBackend(ServiceRegistry::getLogger);
        File dir = Files.createTempDirectory("cvs").toFile();
        cvs = new CvsFixture(dir);
        // The name and content arguments come in pairs, giving a.txt at the module root and b.txt
        // in a subfolder; the commit below then gives a.txt its second revision, 1.2.
        module = cvs.importModule("mod", "a.txt", "one\n", "sub/b.txt", "two\n");
        CvsFixture.write(new File(module, "a.txt"), "one\nmore\n");
        CvsFixture.run(module, "cvs", "commit", "-m", "second", "a.txt");
        // Without file arguments the tag applies to every file of the checked-out module, so a.txt
        // carries REL_1.
        CvsFixture.run(module, "cvs", "tag", "REL_1");
        // CVS refuses to run as root, so the pserver user maps to an ordinary system user.
        String user = System.getProperty("user.name");
        CvsFixture.write(new File(cvs.root, "CVSROOT/passwd"),
                "tester:" + SECRET_CRYPT + ":" + (user.equals("root") ? "nobody" : user) + "\n");
        // With SystemAuth=no, CVS authenticates pserver logins only against CVSROOT/passwd, so the
        // tester entry written above is enough.
        Files.write(new File(cvs.root, "CVSROOT/config").toPath(), "SystemAuth=no\n".getBytes("US-ASCII"),
                StandardOpenOption.APPEND);
        // The server may run as a different system user than the test, so the whole tree is opened
        // to all users for reading and writing.
        CvsFixture.run(dir, "chmod", "-R", "a+rwX", dir.getPath());
        // Port 0 lets the system pick a free port, which run later reads back through
        // getLocalPort; binding to loopback keeps the server local.
        pserver = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> cvs.servePserver(pserver));
        // A daemon thread does not keep the JVM alive after the last test, even while the server
        // is still waiting for connections.
        thread.setDaemon(true);
        thread.start();
    }

    @AfterClass
    public static void stopServer() throws IOException {
        pserver.close();
    }

    /** rlog of the module, recursive, as a full refresh of the cache runs it. */
    @Test
    public void rlogGivesEveryFileOfTheModule() throws Exception {
        List<Object> files = new ArrayList<>();
        List<Double> progress = new ArrayList<>();
        // The module is named by its server path /mod, and the last argument asks for a recursive
        // log so sub/b.txt is included.
        RlogCommand command = new RlogCommand(Collections.emptyList(), Collections.singletonList(Path.of("/mod")), true);
        assertTrue(run(command, new RevisionGraphTest.Collector(files), progress));

        // One object per file, a.txt before sub/b.txt.
        assertEquals(2, files.size());
        RepositoryFile a = (RepositoryFile) files.get(0);
        assertEquals("/mod/a.txt", a.getPath());
        assertEquals("/mod/sub/b.txt", ((RepositoryFile) files.get(1)).getPath());
        // Revisions are listed newest first, so index 0 is the second commit; the test expects its
        // getAuthorName to return the revision number 1.2.
        LogEntry3 newest = (LogEntry3) a.getRevisions().get(0);
        assertEquals("1.2", newest.getAuthorName());
        assertEquals("second", newest.getMessage());
        assertEquals("REL_1", ((PathMapping) a.getSymbolicNames().get(0)).getSource());
    }

    /** history since an hour ago, as a fast refresh asks for the folders changed since then. */
    @Test
    public void historyGivesTheChangedFiles() throws Exception {
        HistoryTracker tracker = new HistoryTracker(System.currentTimeMillis() - 3600000L);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        // The time is formatted in GMT and given an explicit +0000 offset, so the server reads the
        // same instant whatever the local zone is. For example, at 14:30 GMT the string ends in
        // "13:30 +0000".
        String since = format.format(new java.util.Date(System.currentTimeMillis() - 3600000L)) + " +0000";
        assertTrue(run(new HistoryCommand(Path.of("/mod"), since, tracker), new RevisionGraphTest.Collector(new ArrayList<>()),
                new ArrayList<>()));
        // a.txt was committed during startServer, within the last hour, so the history since then
        // must name it.
        assertTrue(tracker.getEntries().contains(RepoPath.parse("/mod/a.txt")));
    }

    private static boolean run(CommandHandler command, ViewCallbacks callbacks, List<Double> progress) throws CvsException {
        EventDispatcher events = new EventDispatcher();
        DirectoryRoot workingCopy = new DirectoryRoot(module);
        // The processor calls this factory for each connection it needs, passing a cancel handle
        // and a stream filter; the connection is connected with that filter before it is returned.
        RequestFactory2 connections = (cancel, filter) -> {
            PServerConnection connection = new PServerConnection("localhost", "secret", pserver.getLocalPort(),
                    "tester", cvs.root.getPath(), 30000, DirectTransportFactory.create(cancel));
            connection.connect(filter);
            return connection;
        };
        // The cache key is made from the user, the repository path and the full CVSROOT string,
        // for example ":pserver:tester@localhost:" followed by the port and the path.
        CvsCommandContext context = new CvsCommandContext(connections, workingCopy,
                new CacheKey("tester", cvs.root.getPath(),
                        ":pserver:tester@localhost:" + pserver.getLocalPort() + cvs.root.getPath()),
                noOp(RepositoryListener.class), new NoOpFileListener(), new SettingsRemoteAccess(workingCopy),
                OutputParsers.create(workingCopy, workingCopy, LineBreak.LINE_SEPARATOR), false, "CalmeLio");
        CvsRequestProcessor processor = new CvsRequestProcessor(events, NO_LOG, Condition2.DEFAULT);
        // progress::add records each progress value the command reports into the caller's list.
        return command.evaluate(processor, callbacks, events, context, progress::add);
    }

    @SuppressWarnings("unchecked")
    private static <T> T noOp(Class<T> type) {
        // The proxy answers every call with false for methods returning boolean and with null for
        // all others. It therefore only suits interfaces whose methods return void, boolean or an
        // object type, because a null returned for any other primitive type fails when it is
        // unboxed.
        return (T) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null);
    }
}
