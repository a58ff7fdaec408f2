package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import javax.swing.JPasswordField;
import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ext method with the built-in SSH2 client against Debian's OpenSSH server, which the test
 * starts on a loopback port; the client logs in with a key, a password or keyboard-interactive
 * and runs "cvs server". As root, sshd runs in its own mount namespace where a shadow file of the
 * test's gives root the password "secret"; the second port offers keyboard-interactive only.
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

    /** The crypt(3) form of the password "secret". */
    private static final String SECRET_CRYPT = "abNANd1rDfiNc";

    static File dir;
    static int port;
    /** The port where sshd takes keyboard-interactive but no plain password login. */
    private static int kbiPort;
    private static boolean passwords;
    private static Process sshd;

    @BeforeClass
    public static void startSshd() throws Exception {
        SettingsRegistry2.setBackend(ServiceRegistry::getLogger);
        dir = Files.createTempDirectory("sshd").toFile();
        CvsFixture.run(dir, "ssh-keygen", "-q", "-t", "ecdsa", "-N", "", "-f", new File(dir, "host_key").getPath());
        // The SSH library reads PEM RSA keys and signs with ssh-rsa.
        CvsFixture.run(dir, "ssh-keygen", "-q", "-t", "rsa", "-b", "2048", "-m", "PEM", "-N", "", "-f", new File(dir, "id_rsa").getPath());
        Files.copy(new File(dir, "id_rsa.pub").toPath(), new File(dir, "authorized_keys").toPath());
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                ServerSocket free2 = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
            kbiPort = free2.getLocalPort();
        }
        // Password logins need root and a mount namespace of its own (not every container allows one).
        File shadow = new File(dir, "shadow");
        CvsFixture.write(shadow, "root:" + SECRET_CRYPT + ":20000:0:99999:7:::\n");
        passwords = System.getProperty("user.name").equals("root")
                && new ProcessBuilder("unshare", "-m", "mount", "--bind", shadow.getPath(), "/etc/shadow").start().waitFor() == 0;
        CvsFixture.write(new File(dir, "sshd_config"), "Port " + port + "\nPort " + kbiPort + "\nListenAddress 127.0.0.1\n"
                + "HostKey " + new File(dir, "host_key") + "\nAuthorizedKeysFile " + new File(dir, "authorized_keys") + "\n"
                + "PubkeyAcceptedAlgorithms +ssh-rsa\nPasswordAuthentication " + (passwords ? "yes" : "no")
                + "\nKbdInteractiveAuthentication " + (passwords ? "yes" : "no") + "\n"
                + "PermitRootLogin yes\nStrictModes no\nUsePAM " + (passwords ? "yes" : "no") + "\nPidFile " + new File(dir, "sshd.pid") + "\n"
                + "Match LocalPort " + kbiPort + "\nPasswordAuthentication no\n");
        String[] command = {"/usr/sbin/sshd", "-D", "-e", "-f", new File(dir, "sshd_config").getPath()};
        // As root, sshd wants the privilege separation directory that its service would create.
        if (System.getProperty("user.name").equals("root")) {
            new File("/run/sshd").mkdirs();
        }
        if (passwords) {
            command = new String[] {"unshare", "-m", "sh", "-c",
                    "mount --bind " + shadow + " /etc/shadow && exec " + String.join(" ", command)};
        }
        sshd = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File(dir, "sshd.log")).start();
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

    /** A key profile, as the Repository Profiles dialog's key page saves it, through the connection factory. */
    @Test
    public void keyProfileListsValidRequests() throws Exception {
        PrivateKeyAuthProvider key = new PrivateKeyAuthProvider();
        key.setKeyFile(new File(dir, "id_rsa").getPath());
        assertTrue(listValidRequests(connect(profile(port, key, ""))).contains("co"));
    }

    /** A password profile; the host key accepted in the dialog is kept with the profile. */
    @Test
    public void passwordProfileListsValidRequests() throws Exception {
        assumeTrue(passwords);
        CachedProcessor password = new CachedProcessor();
        assertTrue(listValidRequests(connect(profile(port, password, "secret"))).contains("co"));
        assertNotNull(password.getAllowedFingerprint());
    }

    @Test
    public void keyboardInteractiveProfileListsValidRequests() throws Exception {
        assumeTrue(passwords);
        assertTrue(listValidRequests(connect(profile(kbiPort, new CachedProcessor(), "secret"))).contains("co"));
    }

    /**
     * From the program's start: an ext profile with a password added in Project > Repository
     * Profiles; the connection check asks about the host key, which is accepted and saved.
     */
    @Test(timeout = 120000)
    public void repositoryProfilesDialogAddsSshProfile() throws Exception {
        assumeTrue(passwords);
        ProjectWindowTest.forgetUiClasses();
        ProgramFixture program = new ProgramFixture(new File(dir, "program"));
        try {
            program.call(SshTest.class, "addProfile", ":ext:root@127.0.0.1:" + port + "/cvs");
        } finally {
            program.close();
        }
        String saved = new String(Files.readAllBytes(new File(program.settings, "repositories.xml").toPath()), "UTF-8");
        assertTrue(saved, saved.contains("@SSH2Repository") && saved.contains("@SSH1PasswordSettings") && saved.contains("@FingerPrint"));
    }

    // Runs inside the program's class loader.
    static void addProfile(String location) throws Exception {
        HelpMenuTest.closeWelcome();
        HelpMenuTest.click("Project", "Repository Profiles");
        Window profiles = HelpMenuTest.await(HelpMenuTest.titled("Repository Profiles"));
        HelpMenuTest.press(profiles, "Add");
        Window wizard = HelpMenuTest.await(HelpMenuTest.titled("Add Repository Profile"));
        HelpMenuTest.enterLocation(wizard, location);
        HelpMenuTest.press(wizard, "Next");
        HelpMenuTest.await(window -> window == wizard && HelpMenuTest.find(wizard, child -> child instanceof JPasswordField && child.isShowing()) != null);
        HelpMenuTest.fill(wizard, "secret");
        HelpMenuTest.press(wizard, "Next");
        HelpMenuTest.press(HelpMenuTest.await(HelpMenuTest.titled("Public Host Key Verification")), "Accept");
        HelpMenuTest.await(window -> window == wizard && HelpMenuTest.find(wizard, child -> child instanceof JPasswordField && child.isShowing()) == null);
        HelpMenuTest.press(wizard, "Use CVS-Location");
        HelpMenuTest.press(wizard, "Finish");
        HelpMenuTest.await(window -> !wizard.isShowing());
        assertEquals(1, ((JTable) HelpMenuTest.find(profiles, JTable.class)).getRowCount());
        HelpMenuTest.press(profiles, "OK");
        HelpMenuTest.await(window -> !profiles.isShowing());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        assumeTrue(passwords);
        try {
            new ConnectionFactory(profile(port, new CachedProcessor(), "wrong"), new ConnectionSettings(), ACCEPT)
                    .authenticate(ui -> NullFilter.getInstance());
            fail();
        } catch (CredentialException expected) {
            assertEquals("Server rejected access for this combination of user name and password.", expected.getMessage());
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

    /** Answers the host key dialog with its accept button. */
    private static final SelectionHandler5 ACCEPT = new SelectionHandler5() {
        public int showDialog(DialogPage page) {
            return 8;
        }

        public void clearSelection() {
        }
    };

    /** An ext profile with its authentication settings and password, as the dialog's pages save them. */
    private static ExternalConnectionMethod profile(int sshPort, TaskFactory authentication, String password) throws Exception {
        ExternalConnectionMethod profile = new ExternalConnectionMethod(VaultStore.createVault(new File(dir, "passwords")));
        profile.setHost("127.0.0.1");
        profile.setPort(sshPort);
        profile.setUser(System.getProperty("user.name"));
        profile.setPath("/cvs");
        profile.setSettings(authentication);
        profile.getPassword().writeValue(password, false, null);
        return profile;
    }

    /** Connects as the program's commands do, through the connection factory. */
    private static CvsConnection connect(TreeNode2 profile) throws BaseException {
        return new ConnectionFactory(profile, new ConnectionSettings(), ACCEPT).createRequest(Condition2.DEFAULT, NO_LOG);
    }

    /** The first requests of every session, as the request processor sends them. */
    private static TokenSet listValidRequests(CvsConnection connection) throws IOException {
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
            return requests;
        } finally {
            streams.dispose();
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
