/*
 * create returns the action with the register button label and instructions already set. run3
 * hands an ExportBackupAction to DialogHelper.isDialogConfirmed.
 */
package calmelio;

/**
 * Opens the Register dialog for the given cache file and labels.
 */
public final class JumpAction extends TimedAction2
{
	private final LabelSet labels;
	private final AbstractCacheFile cacheFile;
	private final SelectionHandler5 context;

	public static TimedAction2 create(
		AbstractCacheFile cacheFile,
		SelectionHandler5 context,
		LabelSet labels)
	{
		TimedAction2 action =
			new JumpAction(cacheFile, context, labels);
		action.setName(RegisterStrings.registerButtonLabel());
		action.setDescription(RegisterStrings.registerInstructions());
		return action;
	}

	/**
	 * All three arguments are checked for null, so a failure surfaces here rather than when the
	 * action runs.
	 */
	public JumpAction(
		AbstractCacheFile cacheFile,
		SelectionHandler5 context,
		LabelSet labels)
	{
		this.context = Preconditions.checkNotNull(context);
		this.cacheFile = Preconditions.checkNotNull(cacheFile);
		this.labels = Preconditions.checkNotNull(labels);
	}

	@Override
	public void run3()
	{
		final ExportBackupAction action = new ExportBackupAction(context, cacheFile, labels);
		// The confirmation result is not inspected; any follow-up is left to the backup action
		// itself.
		DialogHelper.isDialogConfirmed(action, context);
	}
}
