package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ext method with the built-in SSH2 client against Debian's OpenSSH server, which the test
 * starts on a loopback port; the client logs in with a key and runs "cvs server".
 */
public class SshTest {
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

    static File dir;
    static int port;
    private static Process sshd;

    @BeforeClass
    public static void startSshd() throws Exception {
        SettingsRegistry2.setBackend(ServiceRegistry::getLogger);
        dir = Files.createTempDirectory("sshd").toFile();
        CvsFixture.run(dir, "ssh-keygen", "-q", "-t", "ecdsa", "-N", "", "-f", new File(dir, "host_key").getPath());
        // The SSH library reads PEM RSA keys and signs with ssh-rsa.
        CvsFixture.run(dir, "ssh-keygen", "-q", "-t", "rsa", "-b", "2048", "-m", "PEM", "-N", "", "-f", new File(dir, "id_rsa").getPath());
        Files.copy(new File(dir, "id_rsa.pub").toPath(), new File(dir, "authorized_keys").toPath());
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        CvsFixture.write(new File(dir, "sshd_config"), "Port " + port + "\nListenAddress 127.0.0.1\n"
                + "HostKey " + new File(dir, "host_key") + "\nAuthorizedKeysFile " + new File(dir, "authorized_keys") + "\n"
                + "PubkeyAcceptedAlgorithms +ssh-rsa\nPasswordAuthentication no\nKbdInteractiveAuthentication no\n"
                + "PermitRootLogin yes\nStrictModes no\nUsePAM no\nPidFile " + new File(dir, "sshd.pid") + "\n");
        // As root, sshd wants the privilege separation directory that its service would create.
        if (System.getProperty("user.name").equals("root")) {
            new File("/run/sshd").mkdirs();
        }
        sshd = new ProcessBuilder("/usr/sbin/sshd", "-D", "-e", "-f", new File(dir, "sshd_config").getPath())
                .redirectErrorStream(true).redirectOutput(new File(dir, "sshd.log")).start();
        for (int i = 0; i < 100; i++) {
            try (Socket probe = new Socket(InetAddress.getLoopbackAddress(), port)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        fail("sshd did not start: " + new String(Files.readAllBytes(new File(dir, "sshd.log").toPath())));
    }

    @AfterClass
    public static void stopSshd() {
        sshd.destroy();
    }

    @Test
    public void runsCvsServerAfterKeyLogin() throws Exception {
        CvsSshConnection connection = new CvsSshConnection(provider((host, bits, fingerprint, algorithm) -> true));
        connection.connect(NO_LOG);
        ConnectionStreams streams = new ConnectionStreams(connection, NO_LOG);
        try {
            streams.getWriter().write(new ValidResponses().describe());
            streams.getWriter().write(new ValidRequestsCommand().describe());
            streams.flush();
            TokenSet requests = new TokenSet();
            ResponseHandler handler = new ResponseHandler(RequestBuilder.buildRequest(requests));
            Boolean result = null;
            while (result == null) {
                result = handler.handle(readWord(streams.getReader()), streams);
            }
            assertEquals(Boolean.TRUE, result);
            assertTrue(requests.contains("co"));
        } finally {
            streams.dispose();
        }
    }

    @Test
    public void refusesRejectedHostKey() {
        try {
            new CvsSshConnection(provider((host, bits, fingerprint, algorithm) -> false)).connect(NO_LOG);
            fail();
        } catch (BaseException expected) {
            // the host key was not accepted
        }
    }

    private static SshSessionProvider provider(CommitValidator hostKeys) {
        RequestSpec config = new RequestSpec("127.0.0.1", System.getProperty("user.name"), port, 30000, "", SshType.SSH2,
                KeyType.rsa, null, DirectTransportFactory.create(Condition2.DEFAULT));
        return new SshSessionProvider(config, hostKeys, KeyResolver.resolve(config.getTag(), new File(dir, "id_rsa").getPath()));
    }

    private static String readWord(Reader reader) throws IOException {
        StringBuilder word = new StringBuilder();
        for (int c = reader.read(); c >= 0 && c != '\n' && c != ' '; c = reader.read()) {
            word.append((char) c);
        }
        return word.toString();
    }
}
