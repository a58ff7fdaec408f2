/*
 * Counts the sessions open on one SshClient. openSession stops the idle timer, connects when there
 * is no live client, opens a channel and raises the count. Releasing a session lowers the count;
 * at zero it restarts the timer or disconnects. Every public method that touches the client or the
 * count is synchronized on the provider. The constructor registers the provider with ShutdownHook,
 * and the static release unregisters it before shutting it down.
 */
package calmelio;

import com.sshtools.ssh.ChannelOpenException;
import com.sshtools.ssh.SshClient;
import com.sshtools.ssh.SshConnector;
import com.sshtools.ssh.SshException;
import com.sshtools.ssh.SshSession;
import com.sshtools.ssh.SshTransport;
import com.sshtools.ssh2.Ssh2Context;

import java.io.IOException;

/**
 * One authenticated SSH2 connection to a host, shared by the sessions that run "cvs server" on
 * it. When the last session is released the connection stays open for the configured delay
 * (see {@link RequestSpec}), or is closed at once if there is none.
 */
public final class SshSessionProvider {
    private static final int DEFAULT_PORT = 22;

    final RequestSpec hostConfig;
    final CommitValidator hostKeyStore;
    private final SshSessionListener authenticator;
    private final OneShotTimer idleTimer;
    private SshClient client;
    private int openSessions;

    public SshSessionProvider(RequestSpec config, CommitValidator hostKeyStore, SshSessionListener authenticator) {
        Checks.notNull(config);
        Checks.notNull(hostKeyStore);
        Checks.notNull(authenticator);
        this.hostConfig = config;
        this.hostKeyStore = hostKeyStore;
        this.authenticator = authenticator;
        // A null timer means there is no idle delay; the null checks below then disconnect as soon
        // as the count reaches zero.
        this.idleTimer = config.createCounter(this);
        ShutdownHook.register(this);
    }

    /**
     * Closes the provider's connection and forgets the provider.
     */
    public static void release(SshSessionProvider provider) {
        ShutdownHook.unregister(provider);
        provider.shutdown();
    }

    public RequestSpec getConfig() {
        return hostConfig;
    }

    public synchronized SshSession openSession() throws IOException, SshException, ChannelOpenException, BaseException {
        if (idleTimer != null) {
            idleTimer.stop();
        }
        // A missing or no longer connected client is replaced by a new, authenticated connection
        // before the channel is opened.
        if (client == null || !client.isConnected()) {
            client = connect();
        }
        SshSession session = client.openSessionChannel();
        // The count rises only once the channel has opened, so a failing openSessionChannel leaves
        // it unchanged.
        openSessions++;
        return session;
    }

    public synchronized void release(SshSession session) {
        session.close();
        // Each opened session has to be released once for the count to reach zero when all of them
        // are done.
        openSessions--;
        if (openSessions == 0) {
            if (idleTimer != null) {
                idleTimer.restart();
            } else {
                disconnect();
            }
        }
    }

    /**
     * Closes the connection unless a session still uses it.
     */
    public synchronized void disconnect() {
        if (openSessions == 0) {
            close();
        }
    }

    /**
     * Unlike disconnect, this closes the client even while sessions are still open.
     */
    public synchronized void shutdown() {
        if (idleTimer != null) {
            idleTimer.stop();
        }
        close();
    }

    /**
     * Callers hold the lock. Setting client to null makes the next openSession connect again.
     */
    private void close() {
        if (client != null) {
            client.disconnect();
            client = null;
        }
    }

    private SshClient connect() throws IOException, SshException, BaseException {
        // SSH1 is refused before any network work is done.
        if (hostConfig.getMode() == SshType.SSH1) {
            throw new BaseException("SSH 1 is not supported, please choose SSH 2.");
        }
        SshConnector connector = SshConnector.createInstance();
        Ssh2Context context = connector.getContext();
        context.setHostKeyVerification(new HostKeyVerifierAdapter(this));
        // The preferred public key is set only when the key type has an SSH name.
        if (hostConfig.getType().getSshName() != null) {
            context.setPreferredPublicKey(hostConfig.getType().getSshName());
        }
        SshTransport transport = hostConfig.getHandler().createTransport(hostConfig.getName(),
                hostConfig.limitOr(DEFAULT_PORT), hostConfig.getFlags());
        SshClient connected = connector.connect(transport, hostConfig.getPath(), true);
        // ok stays false if the authenticator throws or the check fails, so the finally block
        // disconnects the client and no unauthenticated client is returned.
        boolean ok = false;
        try {
            authenticator.onSessionReady(connected, hostConfig.getPath());
            // The authenticator can return without having authenticated; that case counts as a
            // failure.
            if (!connected.isAuthenticated()) {
                throw new CredentialException("Authentication failed.");
            }
            ok = true;
            return connected;
        } finally {
            if (!ok) {
                connected.disconnect();
            }
        }
    }
}
