/*
 * Tests the program's CVS connection paths against real cvs processes that the class starts on
 * loopback ports. startServers prepares one repository with a pserver password file, then listen
 * runs a pserver, a SOCKS5, an HTTP CONNECT and a SOCKS4 relay, each on its own daemon thread; the
 * sserver test adds a TLS front of its own. Tests build profiles or connections and hand them to
 * listValidRequests, which sends the opening valid-responses and valid-requests requests and
 * collects the server's list. The three proxies count each tunnel in the shared proxied counter,
 * and two tests run inside a separate program class loader through ProgramFixture.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The connection methods against Debian's cvs: as a pserver on a loopback port, directly and
 * through a SOCKS4, SOCKS5 or HTTP proxy, and behind an sserver front (plain request, then TLS, then "cvs server"),
 * which the test starts itself.
 */
public class ConnectionTest {
    /** The crypt(3) form of the password "secret". */
    private static final String SECRET_CRYPT = "abNANd1rDfiNc";

    /**
     * Hands the connection streams through unchanged and sends both opened outputs to null
     * streams, so connections log nothing.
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

    /**
     * Temporary directory shared by all tests: it holds the repository, the password vaults, the
     * program home and the sserver key store.
     */
    private static File dir;
    private static File root;
    /**
     * Listening sockets whose ports the system picks; tests read them back with getLocalPort.
     */
    private static ServerSocket pserver;
    private static ServerSocket socks;
    private static ServerSocket http;
    private static ServerSocket socks4;
    /**
     * Counts tunnels the proxies opened; all tests share it, so a proxy test compares with the
     * value it read before connecting, not with zero.
     */
    private static final AtomicInteger proxied = new AtomicInteger();

    @BeforeClass
    public static void startServers() throws Exception {
        SettingsRegistry2.setBackend(ServiceRegistry::getLogger);
        dir = Files.createTempDirectory("cvs").toFile();
        root = new CvsFixture(dir).root;
        // CVS refuses to run as root, so the pserver user maps to an ordinary system user.
        String user = System.getProperty("user.name");
        // A passwd line is name:hash:system user, so the pserver accepts tester only with the
        // password that hash belongs to.
        CvsFixture.write(new File(root, "CVSROOT/passwd"), "tester:" + SECRET_CRYPT + ":" + (user.equals("root") ? "nobody" : user) + "\n");
        // SystemAuth=no makes the pserver check only CVSROOT/passwd, not system accounts.
        Files.write(new File(root, "CVSROOT/config").toPath(), "SystemAuth=no\n".getBytes("US-ASCII"), StandardOpenOption.APPEND);
        // The pserver session runs as the mapped system user, so the whole tree is opened up for
        // reading and writing by every user.
        CvsFixture.run(dir, "chmod", "-R", "a+rwX", dir.getPath());
        pserver = listen(ConnectionTest::servePserver);
        socks = listen(ConnectionTest::serveSocks5);
        http = listen(ConnectionTest::serveHttpConnect);
        socks4 = listen(ConnectionTest::serveSocks4);
    }

    @AfterClass
    public static void stopServers() throws IOException {
        // Closing each socket makes its pending accept throw, which ends that server's thread
        // through the catch in listen.
        pserver.close();
        socks.close();
        http.close();
        socks4.close();
    }

    @Test
    public void pserverProfileFromCvsRootListsValidRequests() throws Exception {
        VaultStore passwords = VaultStore.createVault(new File(dir, "passwords"));
        // root.getPath() is absolute and starts with a slash, so appending it straight after the
        // port yields host:port/path.
        TreeNode2 profile = RepositoryUrlParser.parse(":pserver:tester@127.0.0.1:" + pserver.getLocalPort() + root.getPath(),
                passwords);
        assertTrue(profile instanceof PServerMethod);
        ((PServerMethod) profile).getPasswordStore().writeValue("secret", false, null);
        TokenSet requests = listValidRequests(connect(profile, new ConnectionSettings()));
        assertTrue(requests.contains("valid-requests"));
        assertTrue(requests.contains("co"));
    }

    /**
     * From the program's start: Project > Repository Profiles > Add, a CVS location, a wrong password
     * refused on the page with the server's answer when the connection is verified, then the right one; the
     * profile is listed and saved.
     */
    @Test(timeout = 120000)
    public void repositoryProfilesDialogAddsVerifiedProfile() throws Exception {
        File home = new File(dir, "program");
        ProjectWindowTest.forgetUiClasses();
        ProgramFixture program = new ProgramFixture(home);
        try {
            program.call(ConnectionTest.class, "addProfile", ":pserver:tester@127.0.0.1:" + pserver.getLocalPort() + root.getPath());
        } finally {
            program.close();
        }
        // Read after close, from the fixture's settings directory; the profile must be saved with
        // its pserver marker and its port as an attribute value.
        String saved = new String(Files.readAllBytes(new File(program.settings, "repositories.xml").toPath()), "UTF-8");
        assertTrue(saved, saved.contains("@PserverRepository") && saved.contains("value=\"" + pserver.getLocalPort() + "\""));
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
        // The password field appears only once the location has been accepted by Next.
        HelpMenuTest.await(window -> window == wizard && passwordShowing(wizard));
        HelpMenuTest.fill(wizard, "wrong");
        HelpMenuTest.press(wizard, "Next");
        // The wrong password keeps the wizard on the same page, showing the server's answer.
        HelpMenuTest.await(window -> window == wizard && refusedShowing(wizard));
        HelpMenuTest.fill(wizard, "secret");
        HelpMenuTest.press(wizard, "Next");
        // The password field going away means the right password was verified and the wizard moved
        // on.
        HelpMenuTest.await(window -> window == wizard && !passwordShowing(wizard));
        HelpMenuTest.press(wizard, "Use CVS-Location");
        HelpMenuTest.press(wizard, "Finish");
        HelpMenuTest.await(window -> !wizard.isShowing());
        JTable table = (JTable) HelpMenuTest.find(profiles, JTable.class);
        // The new profile must be the table's only row.
        assertEquals(1, table.getRowCount());
        HelpMenuTest.press(profiles, "OK");
        HelpMenuTest.await(window -> !profiles.isShowing());
    }

    /** The method page shows the server's answer under its fields and gives the buttons back. */
    private static boolean refusedShowing(Window wizard) {
        // Both must hold: the answer is shown in a text field, and Next is enabled again;
        // String.valueOf turns a null button text into "null", so startsWith never sees null.
        return HelpMenuTest.find(wizard, child -> child instanceof JTextField && child.isShowing()
                && "Wrong password or unknown user.".equals(((JTextField) child).getText())) != null
                && HelpMenuTest.find(wizard, child -> child instanceof JButton && child.isEnabled()
                && String.valueOf(((JButton) child).getText()).startsWith("Next")) != null;
    }

    private static boolean passwordShowing(Window wizard) {
        // Any JPasswordField that is showing counts.
        return HelpMenuTest.find(wizard, child -> child instanceof JPasswordField && child.isShowing()) != null;
    }

    @Test
    public void cvsRootWithoutMethodIsExtAndHashPortIsRead() {
        VaultStore passwords = VaultStore.createVault(new File(dir, "passwords"));
        // A location with no method prefix is read as ext, and the key is written back with the
        // :ext: prefix.
        TreeNode2 ext = RepositoryUrlParser.parse("tester@cvs.example:/r", passwords);
        assertEquals(ServerType.EXT, ext.getRepositoryRoot());
        assertEquals(":ext:tester@cvs.example:/r", ext.getLocationKey());
        // The #2402 form of the port comes back in the key as :2402 placed before the path.
        assertEquals(":pserver:tester@cvs.example:2402/r",
                RepositoryUrlParser.parse(":pserver:tester@cvs.example#2402:/r", passwords).getLocationKey());
    }

    /** A user added with the user manager (CVSROOT/passwd, crypt(3) hash) can log in over pserver. */
    @Test
    public void userAddedToPasswdFileLogsIn() throws Exception {
        PasswordStore store = new PasswordStore(new File(root, "CVSROOT/passwd"), noOp(SelectionHandler5.class));
        // Reads the passwd file that startServers wrote, with its one tester line.
        store.load();
        NotifyingList users = new NotifyingList();
        // After this call the list holds the loaded entries, since get(0) below reads one of them.
        store.save(users);
        ServerEntry user = new ServerEntry();
        // The entry's name goes through setHostName and its password through setRootPathText; the
        // connection below logs in with exactly these two values.
        user.setHostName("newuser");
        user.setRootPathText("newsecret");
        user.setDescription(((ServerEntry) users.get(0)).getDescription());
        users.add(user);
        store.setEntries(users);
        // Written back with Unix line endings, the form cvs reads in CVSROOT/passwd.
        store.save(LineEndings.UNIX);

        PServerConnection connection = new PServerConnection("127.0.0.1", "newsecret", pserver.getLocalPort(), "newuser",
                root.getPath(), 30000, DirectTransportFactory.create(Condition2.DEFAULT));
        // Logging in succeeds only if the saved line carries a hash the pserver accepts for
        // newsecret.
        connection.connect(NO_LOG);
        assertTrue(listValidRequests(connection).contains("co"));
    }

    /** The Repository Profiles dialog's connection check refuses a wrong password with the server's answer. */
    @Test
    public void pserverProfileRefusesWrongPassword() throws Exception {
        TreeNode2 profile = pserverProfile("wrong");
        try {
            // Goes through the same connection check the dialog uses; the refusal must surface as
            // a CredentialException carrying the server's text.
            new ConnectionFactory(profile, new ConnectionSettings(), noOp(SelectionHandler5.class))
                    .authenticate(ui -> NullFilter.getInstance());
            fail();
        } catch (CredentialException expected) {
            assertEquals("Wrong password or unknown user.", expected.getMessage());
        }
    }

    /** A profile marked "use proxy" connects through the proxy of the connection settings. */
    @Test
    public void pserverProfileThroughSocks5Proxy() throws Exception {
        int before = proxied.get();
        ConnectionSettings settings = new ConnectionSettings();
        ProxySettings proxy = settings.getProxySettings();
        proxy.setEnabled(true);
        proxy.setType(ProxyType.SOCKS5);
        proxy.setServer("127.0.0.1");
        proxy.setPort(socks.getLocalPort());
        TreeNode2 profile = pserverProfile("secret");
        // Without this flag the profile ignores the proxy settings and connects directly, and the
        // counter would not move.
        profile.setUseProxy(true);
        assertTrue(listValidRequests(connect(profile, settings)).contains("co"));
        // Exactly one tunnel: the connection went through the proxy once and only once.
        assertEquals(before + 1, proxied.get());
    }

    @Test
    public void pserverThroughSocks4Proxy() throws Exception {
        int before = proxied.get();
        ProxySettings proxy = new ProxySettings();
        proxy.setEnabled(true);
        proxy.setType(ProxyType.SOCKS4);
        proxy.setServer("127.0.0.1");
        proxy.setPort(socks4.getLocalPort());
        // Skips the profile and builds the transport straight from the proxy settings.
        PServerConnection connection = pserverConnection("secret", proxy.createConnection(Condition2.DEFAULT));
        connection.connect(NO_LOG);
        assertTrue(listValidRequests(connection).contains("co"));
        assertEquals(before + 1, proxied.get());
    }

    @Test
    public void pserverThroughHttpProxy() throws Exception {
        int before = proxied.get();
        ProxySettings proxy = new ProxySettings();
        proxy.setEnabled(true);
        proxy.setType(ProxyType.HTTP);
        proxy.setServer("127.0.0.1");
        proxy.setPort(http.getLocalPort());
        PServerConnection connection = pserverConnection("secret", proxy.createConnection(Condition2.DEFAULT));
        connection.connect(NO_LOG);
        assertTrue(listValidRequests(connection).contains("co"));
        assertEquals(before + 1, proxied.get());
    }

    @Test
    public void sserverProfileListsValidRequests() throws Exception {
        File keyStore = new File(dir, "sserver.p12");
        CvsFixture.run(dir, "keytool", "-genkeypair", "-alias", "cvs", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", keyStore.getPath(), "-storepass", "changeit",
                "-keypass", "changeit");
        // The client trusts the default trust store, which is the server's certificate here.
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // The lambda passes the key store on, since serveSserver needs more than the server
        // socket.
        ServerSocket sserver = listen(server -> serveSserver(server, keyStore));
        try {
            SServerProtocol profile = new SServerProtocol(VaultStore.createVault(new File(dir, "passwords")));
            profile.setUser("tester");
            profile.setHost("127.0.0.1");
            profile.setPort(sserver.getLocalPort());
            profile.setPath(root.getPath());
            profile.getCredentials().writeValue("secret", false, null);
            assertTrue(listValidRequests(connect(profile, new ConnectionSettings())).contains("co"));
        } finally {
            // Clears the trust store properties in finally, so later tests in the same JVM do not
            // pick them up.
            sserver.close();
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            System.clearProperty("javax.net.ssl.trustStoreType");
        }
    }

    @Test
    public void processorRunsRequestTheServerLists() throws Exception {
        FileCommand command = command(CommandKinds.VALID_REQUESTS);
        assertTrue(processor().matches(command, noOp(ResultHandler2.class), projectContext("secret"), new FlagSet()));
    }

    @Test
    public void processorCompressesWithGzipStream() throws Exception {
        FlagSet flags = new FlagSet();
        // Same request with the fifth flag set; the request must still match.
        flags.setFifth(true);
        assertTrue(processor().matches(command(CommandKinds.VALID_REQUESTS), noOp(ResultHandler2.class), projectContext("secret"),
                flags));
    }

    @Test
    public void processorRejectsRequestTheServerDoesNotList() throws Exception {
        // An anonymous subclass gives a request name the server's list cannot contain.
        FileCommand command = command(new TextLine2("no-such-request") {
        });
        try {
            processor().matches(command, noOp(ResultHandler2.class), projectContext("secret"), new FlagSet());
            fail();
        } catch (UnsupportedRequestException expected) {
            // the server did not list it in its valid requests
        }
    }

    @Test
    public void processorReportsRefusedLogin() {
        try {
            // The wrong password fails at login, and the processor reports it as a CvsException
            // whose cause is the CredentialException.
            processor().matches(command(CommandKinds.VALID_REQUESTS), noOp(ResultHandler2.class), projectContext("wrong"),
                    new FlagSet());
            fail();
        } catch (CvsException expected) {
            assertTrue(expected.getCause() instanceof CredentialException);
        }
    }

    private static CvsRequestProcessor processor() {
        // The callbacks do nothing and nothing is logged, so only the connection decides the
        // result.
        return new CvsRequestProcessor(noOp(ViewCallbacks.class), NO_LOG, Condition2.DEFAULT);
    }

    /** A project context whose connections log in to the pserver, as the connection factory does. */
    private static CvsCommandContext projectContext(String password) {
        // Each call opens a new pserver connection with the caller's cancel condition and logs in
        // with the caller's filter before returning it.
        RequestFactory2 connections = (cancel, filter) -> {
            PServerConnection connection = pserverConnection(password, DirectTransportFactory.create(cancel));
            connection.connect(filter);
            return connection;
        };
        return new CvsCommandContext(connections, noOp(StatusSource.class), new CacheKey("tester", root.getPath(), ":pserver:"),
                noOp(RepositoryListener.class), noOp(RevisionStore.class), noOp(RemoteAccess.class), noOp(SyncHandler.class),
                false, "CalmeLio");
    }

    /** A command with no arguments. */
    private static FileCommand command(TextLine2 kind) {
        // execute does nothing, so only the command kind is checked against the server's list.
        return new FileCommand() {
            public TextLine2 getCommandKind() {
                return kind;
            }

            public void execute(XzHandler out, ProjectContext3 context) {
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <T> T noOp(Class<T> type) {
        // Boolean methods answer false and all others null; a method with another primitive return
        // type would throw when called, so this fits only interfaces whose called methods return
        // objects, void or boolean.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null);
    }

    /** A pserver profile as the Repository Profiles dialog saves it. */
    private static TreeNode2 pserverProfile(String password) throws Exception {
        PServerMethod profile = new PServerMethod(VaultStore.createVault(new File(dir, "passwords")));
        profile.setUser("tester");
        profile.setHost("127.0.0.1");
        profile.setPort(pserver.getLocalPort());
        profile.setPath(root.getPath());
        profile.getPasswordStore().writeValue(password, false, null);
        return profile;
    }

    /** Connects as the program's commands do, through the connection factory. */
    private static CvsConnection connect(TreeNode2 profile, ConnectionSettings settings) throws BaseException {
        // Condition2.DEFAULT and NO_LOG are the cancel condition and stream filter every direct
        // test uses.
        return new ConnectionFactory(profile, settings, noOp(SelectionHandler5.class)).createRequest(Condition2.DEFAULT, NO_LOG);
    }

    private static PServerConnection pserverConnection(String password, TransportFactory transport) {
        return new PServerConnection("127.0.0.1", password, pserver.getLocalPort(), "tester", root.getPath(), 30000,
                transport);
    }

    /** The first requests of every session, as the request processor sends them. */
    private static TokenSet listValidRequests(CvsConnection connection) throws IOException {
        ConnectionStreams streams = new ConnectionStreams(connection, NO_LOG);
        try {
            // valid-responses is sent before valid-requests, as a session opens.
            streams.getWriter().write(new ValidResponses().describe());
            streams.getWriter().write(new ValidRequestsCommand().describe());
            streams.flush();
            TokenSet requests = new TokenSet();
            ResponseHandler handler = new ResponseHandler(RequestBuilder.buildRequest(requests));
            Boolean result = null;
            // handle returns null while the answer goes on, and TRUE or FALSE at its end; only
            // TRUE counts as a full list.
            while (result == null) {
                result = handler.handle(readWord(streams.getReader()), streams);
            }
            assertEquals(Boolean.TRUE, result);
            return requests;
        } finally {
            // In finally, so the connection's streams are released even when an assertion fails.
            streams.dispose();
        }
    }

    private static String readWord(Reader reader) throws IOException {
        StringBuilder word = new StringBuilder();
        // A word ends at a space, a newline or end of stream; at end of stream the partial word,
        // possibly empty, is returned.
        for (int c = reader.read(); c >= 0 && c != '\n' && c != ' '; c = reader.read()) {
            word.append((char) c);
        }
        return word.toString();
    }

    /**
     * Unlike Runnable, serve may throw checked exceptions, which the thread in listen catches.
     */
    private interface Server {
        void serve(ServerSocket server) throws Exception;
    }

    private static ServerSocket listen(Server server) throws IOException {
        // Port 0 lets the system pick a free port, and binding to loopback keeps the server off
        // other interfaces.
        ServerSocket socket = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            try {
                server.serve(socket);
            } catch (Exception closed) {
                // the test is over
            }
        });
        // Daemon threads do not keep the JVM alive after the tests end.
        thread.setDaemon(true);
        thread.start();
        return socket;
    }

    /** Hands each connection to its own "cvs pserver". */
    private static void servePserver(ServerSocket server) throws IOException {
        // Accepts again right after starting the pumps, so several sessions can run at once, each
        // in its own cvs process.
        while (true) {
            Socket socket = server.accept();
            // -f makes cvs skip the user's .cvsrc, and --allow-root admits only the test
            // repository.
            Process cvs = new ProcessBuilder("cvs", "-f", "--allow-root=" + root.getPath(), "pserver")
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            // One pump per direction; the socket's input feeds cvs's standard input and cvs's
            // output goes back to the socket.
            pump(socket.getInputStream(), cvs.getOutputStream());
            pump(cvs.getInputStream(), socket.getOutputStream());
        }
    }

    /** SOCKS5 without authentication, CONNECT only. */
    private static void serveSocks5(ServerSocket server) throws IOException {
        while (true) {
            Socket client = server.accept();
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            // Greeting: the version byte, then the method count and that many method bytes, which
            // are skipped.
            in.readUnsignedByte();
            in.skipBytes(in.readUnsignedByte());
            // Version 5 with method 0 picks no authentication.
            out.write(new byte[] {5, 0});
            // Skips the request's version, command and reserved bytes, so every request is treated
            // as CONNECT.
            in.skipBytes(3);
            String host;
            // Type 1 is an IPv4 address; any other type is read as a name with a length byte in
            // front.
            if (in.readUnsignedByte() == 1) {
                byte[] address = new byte[4];
                in.readFully(address);
                host = InetAddress.getByAddress(address).getHostAddress();
            } else {
                byte[] name = new byte[in.readUnsignedByte()];
                in.readFully(name);
                host = new String(name, "US-ASCII");
            }
            // The port follows as a two-byte big-endian value, which readUnsignedShort reads.
            Socket target = new Socket(host, in.readUnsignedShort());
            // Success reply: version 5, status 0, reserved 0, then an IPv4 address and port of all
            // zeros.
            out.write(new byte[] {5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
            out.flush();
            // Counted only after the reply, so a failed target connect leaves the counter as it
            // was.
            proxied.incrementAndGet();
            pump(in, target.getOutputStream());
            pump(target.getInputStream(), out);
        }
    }

    /** SOCKS4 CONNECT; the user id is not checked. */
    private static void serveSocks4(ServerSocket server) throws IOException {
        while (true) {
            Socket client = server.accept();
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            // Skips the version and command bytes.
            in.skipBytes(2);
            int port = in.readUnsignedShort();
            byte[] address = new byte[4];
            in.readFully(address);
            // The user id is a string ended by a zero byte, read and dropped.
            while (in.readUnsignedByte() != 0) {
                // the user id
            }
            Socket target = new Socket(InetAddress.getByAddress(address), port);
            // Reply byte 90 means granted; the port and address fields stay zero.
            out.write(new byte[] {0, 90, 0, 0, 0, 0, 0, 0});
            out.flush();
            proxied.incrementAndGet();
            pump(in, target.getOutputStream());
            pump(target.getInputStream(), out);
        }
    }

    /** HTTP CONNECT without authentication. */
    private static void serveHttpConnect(ServerSocket server) throws IOException {
        while (true) {
            Socket client = server.accept();
            InputStream in = client.getInputStream();
            // The request line reads CONNECT host:port HTTP/1.x, so the second word names the
            // target.
            String[] request = readLine(in).trim().split(" ");
            // Headers run until the empty line; trim drops the \r of each line.
            while (readLine(in).trim().length() > 0) {
                // the headers are not needed
            }
            String[] target = request[1].split(":");
            Socket socket = new Socket(target[0], Integer.parseInt(target[1]));
            // The 200 reply and its empty line open the tunnel; after it, bytes go through
            // unchanged.
            client.getOutputStream().write("HTTP/1.0 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
            proxied.incrementAndGet();
            // in is read one byte at a time by readLine, so no tunnel bytes were read ahead and
            // lost.
            pump(in, socket.getOutputStream());
            pump(socket.getInputStream(), client.getOutputStream());
        }
    }

    /**
     * Answers the plain request, upgrades to TLS, checks the credentials and runs "cvs server"
     * behind the TLS streams; GNU cvs has no sserver of its own.
     */
    private static void serveSserver(ServerSocket server, File keyStore) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        // Only key managers are given; the server needs no client certificate.
        context.init(keys.getKeyManagers(), null, null);
        while (true) {
            Socket plain = server.accept();
            // A connection that does not open with the plain request line is closed, and the loop
            // waits for the next.
            if (!readLine(plain.getInputStream()).equals("BEGIN SSL AUTH REQUEST")) {
                plain.close();
                continue;
            }
            plain.getOutputStream().write("SSERVER 1.0 READY\n".getBytes("US-ASCII"));
            // Wraps the existing plain socket; true means closing the TLS socket closes it as
            // well.
            SSLSocket tls = (SSLSocket) context.getSocketFactory().createSocket(plain, "127.0.0.1", plain.getPort(), true);
            // This end takes the server side of the handshake.
            tls.setUseClientMode(false);
            InputStream in = tls.getInputStream();
            OutputStream out = tls.getOutputStream();
            // After the handshake come the repository, the user and the scrambled password, one
            // per line.
            String repository = readLine(in);
            String user = readLine(in);
            // "secret" in the pserver scrambling.
            boolean accepted = readLine(in).equals("AZdh d,") && user.equals("tester") && repository.equals(root.getPath());
            // A fourth line is read and not checked.
            readLine(in);
            // The pserver answers: I LOVE YOU accepts the login, I HATE YOU refuses it.
            out.write((accepted ? "I LOVE YOU\n" : "I HATE YOU\n").getBytes("US-ASCII"));
            out.flush();
            if (!accepted) {
                tls.close();
                continue;
            }
            // Plain cvs server speaks the protocol over the TLS streams, as it would over ext.
            Process cvs = new ProcessBuilder("cvs", "-f", "server").redirectError(ProcessBuilder.Redirect.INHERIT).start();
            pump(in, cvs.getOutputStream());
            pump(cvs.getInputStream(), out);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        // Reads byte by byte without a buffer, so the bytes after the newline stay in the stream
        // for the next reader; each byte becomes one char, and a \r stays in the line.
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            line.append((char) c);
        }
        return line.toString();
    }

    private static void pump(InputStream in, OutputStream out) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                // Each chunk is flushed at once so the request-and-answer exchange never waits on
                // a buffer.
                for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                    out.flush();
                }
            } catch (IOException ignored) {
                // the other side closed
            } finally {
                try {
                    // Closing out tells the other end the stream is over; for a socket stream it
                    // closes the whole socket, which also ends the pump running the other way.
                    out.close();
                } catch (IOException ignored) {
                    // already closed
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
