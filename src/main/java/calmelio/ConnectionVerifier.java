package calmelio;

/**
 * A task that verifies a connection.
 */
final class ConnectionVerifier implements Task {

	/**
	 * A factory for connections.
	 */
	private final ConnectionFactory verifier;

	/**
	 * Holds information about the current connection.
	 */
	private final ComponentFactory3 connectionInfo;

	/**
	 * The parent window to use for dialogs displayed by the task.
	 */
	private final SelectionHandler5 parentWindow;

	/**
	 * An optional callback to execute if the verification succeeds.
	 */
	private final Runnable onSuccess;

	/**
	 * Creates a ConnectionVerifier instance.
	 * 
	 * @param node
	 *            The configuration used for the connection.
	 * @param context
	 *            The application context.
	 * @param onSuccess
	 *            An optional callback to execute if the verification succeeds.
	 * @param parentWindow
	 *            The parent window to use for dialogs displayed by the task.
	 */
	public ConnectionVerifier(TreeNode2 node,
			ApplicationContext context, Runnable onSuccess, SelectionHandler5 parentWindow) {

		this.parentWindow = Preconditions
				.checkNotNull(parentWindow);

		this.onSuccess = onSuccess;

		GlobalSettings settings = context.getSettings();

		// Proxy settings are read once at construction, so later changes to them do not reach this
		// verifier.
		this.verifier = new ConnectionFactory(node,
				settings.getConnectionSettings(), parentWindow);

		this.connectionInfo = context.getUpdateListener();
	}

	/*
	 * (Non Javadoc) See superclass.
	 */
	@Override
	public void run2(DoubleHandler event, Job job)
			throws CancelException {

		event.setMessage(Messages.verifyingConnectionLabel());

		try {
			// A failed authentication cancels the job.
			if (!this.verifier.authenticate(this.connectionInfo)) {
				throw new CancelException();
			}
		} catch (CredentialException ex) {

			String title = "Verifying connection"; //$NON-NLS-1$
			String message = ex.getMessage();

			DialogHelper.showInfoDialog(title, message, null,
					this.parentWindow);

			return;
		}

		if (this.onSuccess != null) {
			final Runnable success = this.onSuccess;
			// The callback runs on the event dispatch thread and the task waits until it has
			// finished.
			EdtUtils.runOnEdt(success);
		}
	}
}
