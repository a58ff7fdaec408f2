package calmelio;

/**
 * The password (and keyboard-interactive) authentication of the ext method; the password comes
 * from the method's password store.
 */
public final class CachedProcessor extends FingerprintSetting {
    private SshSessionProvider connection;

    public CvsConnection createTask(ExternalConnectionMethod method, ConnectionSettings settings, StreamFilter2 filter,
                                    SelectionHandler5 session, TransportFactory transport) throws BaseException {
        String password;
        try {
            // A missing password becomes empty. Cancelling the prompt aborts as an authentication
            // cancel.
            password = StringUtil.nullToEmpty(method.getPassword().readValue(new CommandProvider(session)));
        } catch (PasswordStoreCancelledException e) {
            throw new AuthCancelledException();
        }
        RequestSpec config = new RequestSpec(method.getHost(), method.getUser(), method.getPort(),
                settings.getConnectionTimeoutMillis(), password, method.getSshType(), method.getPreferredPublicKey(),
                settings.getSshDelayedCloseTimeoutMillis(), transport);
        // As with key files, the cached SSH session is reused only while its config matches.
        if (connection != null && !connection.getConfig().matches(config)) {
            // The old session is released before a new one replaces it.
            SshSessionProvider.release(connection);
            connection = null;
        }
        if (connection == null) {
            // The session stays in the field for later calls. Each call still makes a new
            // CvsConnection over it.
            connection = new SshSessionProvider(config, new CommitChecker(this, session), PasswordAuthenticator.create(password));
        }
        CvsConnection connection1 = new CvsSshConnection(connection);
        // The connection is connected before it is returned.
        connection1.connect(filter);
        return connection1;
    }
}
