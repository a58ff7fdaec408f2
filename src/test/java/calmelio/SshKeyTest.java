/*
 * Generates an RSA key pair with a passphrase into a temporary folder and checks that it works
 * with the loopback sshd that SshTest starts. The first test appends the new public key to that
 * server's authorized_keys. It then logs in with the private key and its passphrase. The second
 * test parses the public key file and checks its size. Both tests rely on SshTest's static dir and
 * port, which startSshd fills in before any test runs.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import com.sshtools.publickey.SshPublicKeyFileFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A key pair from the SSH key generator logs in to sshd (SshTest's loopback server) with its
 * passphrase.
 */
public class SshKeyTest {
    /**
     * Passes the streams through unchanged and discards both output streams, so connections here
     * log nothing.
     */
    static final StreamFilter2 NO_LOG = new StreamFilter2() {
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

    /**
     * A fresh folder for each test, so both tests can write id_rsa without clashing.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs SshTest's setup, which sets the SshTest.dir and SshTest.port values read below.
     */
    @BeforeClass
    public static void startSshd() throws Exception {
        SshTest.startSshd();
    }

    @AfterClass
    public static void stopSshd() {
        SshTest.stopSshd();
    }

    @Test
    public void generatedKeyLogsIn() throws Exception {
        File privateKey = new File(tmp.getRoot(), "id_rsa");
        // The handlers ignore progress and messages; the public key is read back from the private
        // key's path plus ".pub".
        new KeyPairGeneratorTask(SshKeyType.SSH2_RSA, "secret", SshProtocol.OPEN_SSH, privateKey)
                .run2(new DoubleHandler() {
                    public void accept(double d) {
                    }

                    public void setMessage(String message) {
                    }
                }, new ToggleGate());

        File publicKey = new File(privateKey.getPath() + ".pub");
        String publicLine = new String(Files.readAllBytes(publicKey.toPath()), "US-ASCII");
        // The line itself is the failure message, so a wrong format shows what was written.
        assertTrue(publicLine, publicLine.startsWith("ssh-rsa "));
        // OpenSSH reads the public key file as an authorized key.
        Files.write(new File(SshTest.dir, "authorized_keys").toPath(), publicLine.getBytes("US-ASCII"),
                StandardOpenOption.APPEND);

        RequestSpec config = new RequestSpec("127.0.0.1", System.getProperty("user.name"), SshTest.port, 30000, "",
                SshType.SSH2, KeyType.rsa, null, DirectTransportFactory.create(Condition2.DEFAULT));
        // The host key check accepts any key; the passphrase "secret" matches the one used to
        // generate the key.
        CvsSshConnection connection = new CvsSshConnection(new SshSessionProvider(config,
                (host, bits, fingerprint, algorithm) -> true, KeyResolver.resolve("secret", privateKey.getPath())));
        // The test passes only if connect and close finish without an exception.
        connection.connect(NO_LOG);
        connection.close();
    }

    @Test
    public void generatedRsaKeyHas2048Bits() throws Exception {
        File privateKey = new File(tmp.getRoot(), "id_rsa");
        new KeyPairGeneratorTask(SshKeyType.SSH2_RSA, "", SshProtocol.OPEN_SSH, privateKey)
                .run2(new DoubleHandler() {
                    public void accept(double d) {
                    }

                    public void setMessage(String message) {
                    }
                }, new ToggleGate());

        byte[] publicKey = Files.readAllBytes(new File(privateKey.getPath() + ".pub").toPath());
        // The key was generated with an empty passphrase; only its bit length is checked here.
        assertEquals(2048, SshPublicKeyFileFactory.parse(publicKey).toPublicKey().getBitLength());
    }
}
