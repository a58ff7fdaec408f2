package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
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
import java.nio.file.NoSuchFileException;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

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
     * From the program's start, as a new user: an ext profile with a key, made in the profile
     * wizard's fields (the access method, the port and the key file are wholly shown); the host key
     * is shown and accepted. Project > Check Out of the module chosen in the repository's tree with
     * the wizard's proposals, then Commit and Update through the profile.
     */
    @Test(timeout = 180000)
    public void profileWizardChecksOutCommitsAndUpdates() throws Exception {
        CvsFixture cvs = new CvsFixture(new File(dir, "repository"));
        File elsewhere = cvs.importModule("mod", "a.txt", "one\n");
        File target = new File(dir, "target");
        ProjectWindowTest.forgetUiClasses();
        ProgramFixture program = new ProgramFixture(new File(dir, "program"));
        try {
            program.call(SshTest.class, "checkOutCommitUpdate", port, cvs.root.getPath(), new File(dir, "id_rsa").getPath(),
                    target, elsewhere);
        } finally {
            program.close();
        }
        assertTrue(CvsFixture.run(elsewhere, "cvs", "log", "a.txt").contains("over ssh"));
        String saved = new String(Files.readAllBytes(new File(program.settings, "repositories.xml").toPath()), "UTF-8");
        assertTrue(saved, saved.contains("@SSH2Repository") && saved.contains("@FingerPrint"));
    }

    // Runs inside the program's class loader.
    static void checkOutCommitUpdate(int port, String root, String key, File target, File elsewhere) throws Exception {
        HelpMenuTest.closeWelcome();
        HelpMenuTest.click("Project", "Repository Profiles");
        Window profiles = OperationsWindowTest.dialog("Repository Profiles");
        OperationsWindowTest.press(profiles, "Add...");
        Window wizard = OperationsWindowTest.dialog("Add Repository Profile");
        JRadioButton ext = ProjectWindowTest.onEdt(() -> OperationsWindowTest.find(wizard, JRadioButton.class, "ext (SSH1, SSH2)"));
        assertTrue(wholly(ext));
        OperationsWindowTest.press(wizard, "ext (SSH1, SSH2)");
        OperationsWindowTest.press(wizard, "Non-Default");
        List<JTextComponent> fields = ProjectWindowTest.onEdt(() -> OperationsWindowTest.fields(wizard));
        assertEquals(4, fields.size());
        assertTrue(wholly(fields.get(3)));
        SwingUtilities.invokeAndWait(() -> {
            fields.get(0).setText(System.getProperty("user.name"));
            fields.get(1).setText("127.0.0.1");
            fields.get(2).setText(root);
            fields.get(3).setText(String.valueOf(port));
        });
        OperationsWindowTest.press(wizard, "Next >");
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> OperationsWindowTest.find(wizard, JComboBox.class, "") != null));
        SwingUtilities.invokeAndWait(() -> OperationsWindowTest.find(wizard, JComboBox.class, "").setSelectedIndex(1));
        JTextComponent keyFile = ProjectWindowTest.onEdt(() -> OperationsWindowTest.fields(wizard).get(0));
        assertTrue(wholly(keyFile));
        // The key file field lines up with the Authentication choice above it.
        assertTrue(ProjectWindowTest.onEdt(() -> SwingUtilities.convertPoint(keyFile, 0, 0, wizard).x
                == SwingUtilities.convertPoint(OperationsWindowTest.find(wizard, JComboBox.class, ""), 0, 0, wizard).x));
        SwingUtilities.invokeAndWait(() -> keyFile.setText(key));
        OperationsWindowTest.press(wizard, "Next >");
        Window hostKey = OperationsWindowTest.dialog("Public Host Key Verification");
        assertTrue(wholly(ProjectWindowTest.onEdt(() -> OperationsWindowTest.find(hostKey, JTextField.class, ""))));
        OperationsWindowTest.press(hostKey, "Accept");
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> OperationsWindowTest.find(wizard, AbstractButton.class, "Finish").isEnabled()));
        OperationsWindowTest.press(wizard, "Finish");
        ProjectWindowTest.waitFor(() -> !wizard.isShowing());
        OperationsWindowTest.press(profiles, "OK");

        // Check Out: the module from the repository's tree, with the target page's proposal.
        MainFrame2 frame = ProgramFixture.window();
        HelpMenuTest.click("Project", "Check Out");
        Window checkOut = OperationsWindowTest.dialog("Check Out Project");
        OperationsWindowTest.press(checkOut, "Next >");
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> {
            JTree tree = OperationsWindowTest.find(checkOut, JTree.class, "");
            return tree != null && tree.getRowCount() == 2 && "/mod".equals(String.valueOf(tree.getPathForRow(1).getLastPathComponent()));
        }));
        SwingUtilities.invokeAndWait(() -> OperationsWindowTest.find(checkOut, JTree.class, "").setSelectionRow(1));
        OperationsWindowTest.press(checkOut, "Next >");
        SwingUtilities.invokeAndWait(() -> OperationsWindowTest.fields(checkOut).get(0).setText(target.getPath()));
        for (int page = 0; page < 3; page++) {
            OperationsWindowTest.press(checkOut, "Next >");
        }
        // The confirmation page shows the chosen profile (named by its location) whole.
        String location = ":ext:" + System.getProperty("user.name") + "@127.0.0.1:" + port + root;
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> OperationsWindowTest.find(checkOut, JTextField.class, "") != null
                && !OperationsWindowTest.find(checkOut, JTextField.class, "").isEditable()));
        List<JTextField> shown = ProjectWindowTest.onEdt(() -> readOnly(checkOut, new ArrayList<>()));
        assertEquals(location, ProjectWindowTest.onEdt(shown.get(0)::getText));
        assertTrue(wholly(shown.get(0)));
        // Its fields stand one below the other.
        for (int i = 1; i < shown.size(); i++) {
            JTextField above = shown.get(i - 1);
            JTextField field = shown.get(i);
            assertTrue(ProjectWindowTest.onEdt(() -> SwingUtilities.convertPoint(field, 0, 0, checkOut).y
                    >= SwingUtilities.convertPoint(above, 0, above.getHeight(), checkOut).y));
        }
        OperationsWindowTest.press(checkOut, "Finish");
        File module = new File(target, "mod");
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).containsKey("a.txt"));
        assertEquals(location + "\n", new String(Files.readAllBytes(new File(module, "CVS/Root").toPath()), "UTF-8"));

        // Commit of the changed file, Update of the revision committed elsewhere.
        CvsFixture.write(new File(module, "a.txt"), "one\ntwo\n");
        new File(module, "a.txt").setLastModified(System.currentTimeMillis() + 5000);
        ProjectWindowTest.click(frame, "View", "Refresh");
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).get("a.txt") == ChangeType4.MODIFIED);
        OperationsWindowTest.selectDirectory(frame);
        OperationsWindowTest.run(frame, "Modify", "Commit...");
        Window commit = OperationsWindowTest.dialog("Commit");
        SwingUtilities.invokeAndWait(() -> OperationsWindowTest.find(commit, JTextComponent.class, "").setText("over ssh"));
        OperationsWindowTest.press(commit, "OK");
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).get("a.txt") == ChangeType4.UNCHANGED);
        CvsFixture.run(elsewhere, "cvs", "-q", "update");
        CvsFixture.write(new File(elsewhere, "a.txt"), "one\ntwo\nthree\n");
        CvsFixture.run(elsewhere, "cvs", "commit", "-m", "elsewhere", "a.txt");
        OperationsWindowTest.selectDirectory(frame);
        OperationsWindowTest.run(frame, "Modify", "Update...");
        OperationsWindowTest.press(OperationsWindowTest.dialog("Update"), "OK");
        // The update replaces the file, so it may be missing for a moment.
        ProjectWindowTest.waitFor(() -> {
            try {
                return "one\ntwo\nthree\n".equals(new String(Files.readAllBytes(new File(module, "a.txt").toPath()), "UTF-8"));
            } catch (NoSuchFileException e) {
                return false;
            }
        });
    }

    /** The showing text fields that can't be edited, in the order of the form. */
    private static List<JTextField> readOnly(Container container, List<JTextField> found) {
        for (Component each : container.getComponents()) {
            if (each instanceof JTextField && each.isShowing() && !((JTextField) each).isEditable()) {
                found.add((JTextField) each);
            } else if (each instanceof Container) {
                readOnly((Container) each, found);
            }
        }
        return found;
    }

    /** Whether the component is shown whole: not cut by its parents, and at least as large as it wants. */
    private static boolean wholly(JComponent component) throws Exception {
        return ProjectWindowTest.onEdt(() -> component.getVisibleRect().getSize().equals(component.getSize())
                && component.getWidth() >= component.getPreferredSize().width
                && component.getHeight() >= component.getPreferredSize().height);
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

    /** The dialog for a changed host key shows the stored key as the known one and the server's as the current one. */
    @Test
    public void changedHostKeyShowsStoredKeyAsKnown() throws Exception {
        CachedProcessor profile = new CachedProcessor();
        profile.setAllowedFingerprint(new HostKey("127.0.0.1", "stored-key"));
        List<String> known = new ArrayList<>();
        new CommitChecker(profile, new SelectionHandler5() {
            public int showDialog(DialogPage page) {
                try {
                    SwingUtilities.invokeAndWait(() -> {
                        page.prepare();
                        JComponent form = page.createComponent();
                        JFrame frame = new JFrame();
                        frame.add(form);
                        frame.pack();
                        frame.dispose();
                        List<Component> shown = HistoryWindowsTest.all(form);
                        for (Component label : shown) {
                            for (Component field : shown) {
                                if (!(label instanceof JLabel) || !String.valueOf(((JLabel) label).getText()).startsWith("Known Fingerprint")
                                        || !(field instanceof JTextField)) {
                                    continue;
                                }
                                // The field beside the label: the label's middle is within the field's height.
                                Rectangle box = SwingUtilities.convertRectangle(field.getParent(), field.getBounds(), form);
                                int middle = SwingUtilities.convertPoint(label, 0, label.getHeight() / 2, form).y;
                                if (box.y <= middle && middle < box.y + box.height) {
                                    known.add(((JTextField) field).getText());
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                return 4;
            }

            public void clearSelection() {
            }
        }).check("127.0.0.1", 2048, "server-key", "ssh-rsa");
        assertEquals(List.of("stored-key"), known);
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
