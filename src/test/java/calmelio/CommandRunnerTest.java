/*
 * Starts a CVS pserver on a free loopback port in a daemon thread, backed by a fresh repository
 * with one imported file, and runs a tag command through CommandRunner4 against it. The static
 * fields set in startServer are shared by the test and by the nested Context. Its getLookup opens
 * a PServerConnection to that port, and its getResult describes the same location. The test checks
 * the reported result, the last progress value and the single message. It then uses cvs log to
 * confirm that tag REL1 landed on the imported revision. stopServer closes the server socket after
 * the tests.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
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
 * A command run by the command runner with the settings of its job context, against Debian's cvs
 * as a pserver on a loopback port.
 */
public class CommandRunnerTest {
    /** The crypt(3) form of the password "secret". */
    private static final String SECRET_CRYPT = "abNANd1rDfiNc";

    private static File dir;
    private static CvsFixture cvs;
    private static File module;
    private static ServerSocket pserver;

    @BeforeClass
    public static void startServer() throws Exception {
        SettingsRegistry2.setBackend(ServiceRegistry::getLogger);
        dir = Files.createTempDirectory("cvs").toFile();
        cvs = new CvsFixture(dir);
        module = cvs.importModule("mod", "a.txt", "one\n");
        // CVS refuses to run as root, so the pserver user maps to an ordinary system user.
        String user = System.getProperty("user.name");
        // The passwd line maps user tester to the crypt hash and to a system user; the password
        // that getLookup sends must match that hash.
        CvsFixture.write(new File(cvs.root, "CVSROOT/passwd"),
                "tester:" + SECRET_CRYPT + ":" + (user.equals("root") ? "nobody" : user) + "\n");
        // SystemAuth=no makes the server check only CVSROOT/passwd, not the system accounts.
        Files.write(new File(cvs.root, "CVSROOT/config").toPath(), "SystemAuth=no\n".getBytes("US-ASCII"),
                StandardOpenOption.APPEND);
        // Opening all permissions lets the mapped user, which may be nobody, read and write the
        // repository.
        CvsFixture.run(dir, "chmod", "-R", "a+rwX", dir.getPath());
        // Port 0 picks a free port, read back with getLocalPort wherever the port is needed; the
        // socket listens on loopback only.
        pserver = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> cvs.servePserver(pserver));
        // As a daemon, the serving thread does not keep the JVM alive after the tests.
        thread.setDaemon(true);
        thread.start();
    }

    @AfterClass
    public static void stopServer() throws IOException {
        pserver.close();
    }

    @Test
    public void runsCommandAndReportsResult() throws Exception {
        List<String> messages = new ArrayList<>();
        List<Boolean> results = new ArrayList<>();
        List<Double> progress = new ArrayList<>();
        CommandRunner4 runner = new CommandRunner4(
                RepositoryTagCommand.newTag(Path.ROOT, "REL1", null, null, Collections.EMPTY_LIST),
                new Context(module, messages::add), results::add, new EventDispatcher(),
                new SettingsRemoteAccess(new DirectoryRoot(module)),
                OutputParsers.create(new DirectoryRoot(module), new DirectoryRoot(module), LineBreak.LINE_SEPARATOR),
                false, OperationsTest.noOp(RepositoryListener.class), new NoOpFileListener());

        assertTrue(runner.execute(new DoubleHandler() {
            public void accept(double d) {
                progress.add(d);
            }

            public void setMessage(String message) {
            }
        }, new ToggleGate(), NullFilter.getInstance()));

        assertEquals(Collections.singletonList(Boolean.TRUE), results);
        // Only the last progress value is checked; it must reach 1.0.
        assertEquals(Double.valueOf(1.0), progress.get(progress.size() - 1));
        assertEquals(1, messages.size());
        String log = CvsFixture.run(module, "cvs", "log", "-h", "a.txt");
        assertTrue(log, log.contains("REL1: 1.1.1.1"));
    }

    /** The job context of a working copy of the loopback pserver. */
    private static final class Context implements JobContext {
        private final File folder;
        private final MessageSink messages;

        Context(File folder, MessageSink messages) {
            this.folder = folder;
            this.messages = messages;
        }

        public TreeNode2 getSession() {
            return null;
        }

        public FileRoot getConfig() {
            return new DirectoryRoot(folder);
        }

        /**
         * The cache is the same kind of DirectoryRoot as the config, built anew on each call.
         */
        public SettingsSource getCache() {
            return getConfig();
        }

        public MessageSink getFileFactory() {
            return messages;
        }

        public SelectionHandler5 getRepository() {
            return null;
        }

        public boolean execute(CommandHandler handler, DoubleHandler selection, Job listener, ExecutionContext waiter) {
            throw new UnsupportedOperationException();
        }

        public RequestFactory2 getLookup(SelectionHandler5 context) {
            // Each lookup opens a new connection with user tester, the repository path, a timeout
            // value of 30000 and a transport tied to the cancel handle, and connects it with the
            // given filter before returning it.
            return (cancel, filter) -> {
                PServerConnection connection = new PServerConnection("localhost", "secret", pserver.getLocalPort(),
                        "tester", cvs.root.getPath(), 30000, DirectTransportFactory.create(cancel));
                connection.connect(filter);
                return connection;
            };
        }

        public CacheKey getResult() {
            // The key holds the user, the repository path and the full :pserver: location with the
            // chosen port, matching what getLookup connects to.
            return new CacheKey("tester", cvs.root.getPath(),
                    ":pserver:tester@localhost:" + pserver.getLocalPort() + cvs.root.getPath());
        }
    }
}
