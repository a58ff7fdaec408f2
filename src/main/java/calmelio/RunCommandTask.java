/*
 * Runs an AdminCommand built from the target's repository entry, the module name and the keyword
 * string. A message-filter listener is attached to the executor only for the duration of the run.
 * On success, a DeferredUpdate2 for this task is posted to the event dispatch thread and test
 * returns true. On failure it returns false with no update.
 */
package calmelio;

class RunCommandTask implements Action3
{

	final CvsTarget target;

	final String newKeywords;

	final String moduleName;

	final CvsCommand executor;

	final SortableItem listener;

	final RevisionActionHandler3 owner;

	RunCommandTask(RevisionActionHandler3 owner, CvsTarget target, String moduleName, String newKeywords,
                   CvsCommand executor, SortableItem listener)
	{

		this.owner = owner;
		this.target = target;
		this.moduleName = moduleName;
		this.newKeywords = newKeywords;
		this.executor = executor;
		this.listener = listener;
	}

	@Override
	public boolean test(DoubleHandler progress, Job job, ExecutionContext context) throws CancelException
	{
        AdminCommand command = new AdminCommand(target.getEntry(), moduleName, newKeywords);
		LineListener handler = MessageFilterLog.create(target.getOptions());

		ListenerRegistry3 listeners = executor.getListenerSet();

		listeners.addListener(handler);
		try
		{
			if (!executor.execute(command, progress, job, context))
				return false;
		}
		finally
		{
			// Removed in finally, so a failing or cancelled command does not leave the listener on
			// the shared executor.
			listeners.removeListener(handler);
		}
		// Runs only after a successful execution.
		EdtUtils.runOnEdt(new DeferredUpdate2(this));
		return true;
	}

}
