/*
 * Opens repository connections over a proxy or a direct transport, depending on the repository's
 * setting. In createRequest, each attempt validates the repository and then opens a connection. A
 * credential failure is logged, and the attempt repeats for as long as
 * RepositoryInfoPanel.hasAccess returns true; a false result ends in AuthCancelledException.
 * authenticate makes a single attempt, shows a warning for failures other than credential ones,
 * and closes the connection at once on success.
 */
package calmelio;

/**
 * Opens connections to a repository, asking again for access when
 * authentication fails.
 */
public final class ConnectionFactory implements RequestFactory2 {
	
	private static final Logger2 LOG = ServiceRegistry
			.getLogger("sm.connectionFactory");

	public static CvsConnection openConnection(
		final TreeNode2 repository, 
		final ConnectionSettings settings,
		final Condition2 kind, 
		final StreamFilter2 callbacks, 
		final SelectionHandler5 errorHandler)
		throws BaseException {

		// The transport is chosen before the request is built: the settings' proxy factory when
		// the repository uses a proxy, otherwise the direct factory, both for the same connection
		// kind.
		return repository.createRequest(settings, callbacks, 
				errorHandler, repository.isUseProxy() 
				? settings.getProxySettings().createConnection(kind) 
				: DirectTransportFactory.create(kind));
	}

	private final TreeNode2 repository;
	private final ConnectionSettings userConfig;
	private final SelectionHandler5 ui;

	public ConnectionFactory(
		final TreeNode2 repository, 
		final ConnectionSettings settings, 
		final SelectionHandler5 handler) {
		
		this.repository = Preconditions.checkNotNull(repository);
		userConfig = Preconditions.checkNotNull(settings);
		ui = Preconditions.checkNotNull(handler);
	}

	@Override
	public CvsConnection createRequest(
		final Condition2 kind,
		final StreamFilter2 callbacks)
		throws BaseException {

		// The loop has no limit. Only a connection, an exception other than CredentialException,
		// or a false from hasAccess ends it.
		while (true)
			try {
				return connectOnce(kind, callbacks);
			} catch (final CredentialException ex) {
				LOG.error(ex.getLocalizedMessage());
				if (!RepositoryInfoPanel.hasAccess(repository, ui, ex))
					throw new AuthCancelledException();
			}
	}

	/**
	 * Tries to authenticate and reports whether this was successful.
	 * 
	 * @param factory
	 * @return whether this was successful
	 * @throws CredentialException
	 */
	public boolean authenticate(final ComponentFactory3 factory) throws CredentialException {

		final CvsConnection connection;
		try {
			// Credential failures reach the caller unchanged, and any other failure is shown as a
			// warning and returns false. The opened connection only proves access and is closed
			// before returning true.
			connection = connectOnce(Condition2.DEFAULT, factory.create(ui));
		} catch (final CredentialException ex) {
			throw ex;
		} catch (final BaseException ex) {
			DialogHelper.showWarningDialog("Authentication Failed", 
					"You could not get authenticated by the CVS server.",
					"Details:\n" + ex.getMessage(), ui);
			return false;
		}

		connection.close();
		return true;
	}

	private CvsConnection connectOnce(
		final Condition2 kind,
		final StreamFilter2 callbacks) 
		throws BaseException {

		// A validation failure becomes a BaseException whose message names the repository and
		// which keeps the cause.
		try {
			repository.validate();
		} catch (final CvsException4 ex) {
			LOG.error("Invalid repository", ex);
			throw new BaseException("Repository "
					+ repository.getName() + " is incomplete or unsupported."
					+ "\nDetails: " + ex.getMessage(), ex);
		}

		// Each failure is logged at its own level and rethrown as is. CredentialException passes
		// through here without logging, and createRequest logs it.
		try {
			return openConnection(repository, userConfig, kind,
					callbacks, ui);
		} catch (final CredentialException ex) {
			throw ex;
		} catch (final AuthCancelledException ex) {
			LOG.error("Authentication cancelled");
			throw ex;
		} catch (final BaseException ex) {
			LOG.warn("Could not open connection", ex);
			throw ex;
		}
	}
}
