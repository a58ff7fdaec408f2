package calmelio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * CVS operations run through the program's command classes and request processor against Debian's
 * cvs as a pserver on a loopback port; the repository is then read back with the cvs command line.
 */
public class OperationsTest {
    /** The crypt(3) form of the password "secret". */
    private static final String SECRET_CRYPT = "abNANd1rDfiNc";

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

    private static File dir;
    static CvsFixture cvs;
    private static File module;
    private static ServerSocket pserver;

    @BeforeClass
    public static void startServer() throws Exception {
        SettingsRegistry2.setBackend(ServiceRegistry::getLogger);
        dir = Files.createTempDirectory("cvs").toFile();
        cvs = new CvsFixture(dir);
        module = cvs.importModule("mod", "a.txt", "one\n", "b.txt", "two\n");
        // CVS refuses to run as root, so the pserver user maps to an ordinary system user.
        String user = System.getProperty("user.name");
        CvsFixture.write(new File(cvs.root, "CVSROOT/passwd"),
                "tester:" + SECRET_CRYPT + ":" + (user.equals("root") ? "nobody" : user) + "\n");
        // Appending keeps the config lines from init; SystemAuth=no makes logins check only
        // CVSROOT/passwd.
        Files.write(new File(cvs.root, "CVSROOT/config").toPath(), "SystemAuth=no\nUserAdminOptions=klmu\n".getBytes("US-ASCII"),
                StandardOpenOption.APPEND);
        // The pserver may run as "nobody", which must be able to read and write the repository and
        // its locks.
        CvsFixture.run(dir, "chmod", "-R", "a+rwX", dir.getPath());
        // Port 0 takes any free port, bound to loopback only.
        pserver = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> cvs.servePserver(pserver));
        // A daemon thread cannot keep the JVM alive after the tests.
        thread.setDaemon(true);
        thread.start();
    }

    @AfterClass
    public static void stopServer() throws IOException {
        // Closing the socket makes a blocked accept throw.
        pserver.close();
    }

    /** Add a tag: rtag on the module of the working copy, as "cvs rtag REL1 mod" does. */
    @Test
    public void tagMarksTheModuleFiles() throws Exception {
        assertTrue(run(RepositoryTagCommand.newTag(Path.ROOT, "REL1", null, null, Collections.EMPTY_LIST)));
        String log = CvsFixture.run(module, "cvs", "log", "-h", "a.txt");
        assertTrue(log, log.contains("REL1: 1.1.1.1"));
    }

    /** Create a branch: rtag -b gives a magic branch revision, as "cvs rtag -b BR1 mod" does. */
    @Test
    public void branchTagIsABranch() throws Exception {
        assertTrue(run(RepositoryTagCommand.newBranchTag(Path.ROOT, "BR1", null, Collections.EMPTY_LIST)));
        String log = CvsFixture.run(module, "cvs", "log", "-h", "b.txt");
        assertTrue(log, log.contains("BR1: 1.1.1.1.0.2"));
    }

    /** Remove a tag: rtag -d drops a tag that the cvs command line set. */
    @Test
    public void untagRemovesTheTag() throws Exception {
        // The tag is set with the cvs command line and checked, so the absence asserted afterwards
        // shows the command removed it.
        CvsFixture.run(module, "cvs", "-d", cvs.root.getPath(), "rtag", "OLD", "mod");
        assertTrue(CvsFixture.run(module, "cvs", "log", "-h", "a.txt").contains("OLD: "));
        assertTrue(run(UntagCommand.create(Path.ROOT, "OLD", false, Collections.EMPTY_LIST)));
        String log = CvsFixture.run(module, "cvs", "log", "-h", "a.txt");
        assertFalse(log, log.contains("OLD: "));
    }

    /** Runs a command the way the program's command runner does, in the module's working copy. */
    private static boolean run(CommandHandler command) throws CvsException {
        return run(command, module, new NoOpFileListener(), noOp(RepositoryListener.class));
    }

    /** Runs a command in the given folder, with the given file writer and reader. */
    static boolean run(CommandHandler command, File folder, RevisionStore files, RepositoryListener localFiles)
            throws CvsException {
        EventDispatcher events = new EventDispatcher();
        DirectoryRoot workingCopy = new DirectoryRoot(folder);
        RequestFactory2 connections = (cancel, filter) -> {
            // The password must match SECRET_CRYPT.
            PServerConnection connection = new PServerConnection("localhost", "secret", pserver.getLocalPort(),
                    "tester", cvs.root.getPath(), 30000, DirectTransportFactory.create(cancel));
            connection.connect(filter);
            return connection;
        };
        CvsCommandContext context = new CvsCommandContext(connections, workingCopy,
                new CacheKey("tester", cvs.root.getPath(),
                        ":pserver:tester@localhost:" + pserver.getLocalPort() + cvs.root.getPath()), localFiles,
                files, new SettingsRemoteAccess(workingCopy),
                OutputParsers.create(workingCopy, workingCopy, LineBreak.LINE_SEPARATOR), false, "CalmeLio");
        CvsRequestProcessor processor = new CvsRequestProcessor(events, NO_LOG, Condition2.DEFAULT);
        return command.evaluate(processor, events, events, context, progress -> { });
    }

    @SuppressWarnings("unchecked")
    static <T> T noOp(Class<T> type) {
        // Methods returning boolean answer false and all others null, so only interfaces whose
        // methods return void, boolean or an object can be stubbed; any other primitive return
        // type fails when null is unboxed.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null);
    }
}
