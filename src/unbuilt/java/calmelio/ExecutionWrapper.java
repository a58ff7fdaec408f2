package calmelio;

/**
 * Executes a CVS command and forwards the events of the command to a
 * message sink while it runs.
 *
 */
final class ExecutionWrapper
	implements
		Action3
{
	/*
	 *  private members
	 */
	private final CommandHandler command;
	private final CvsCommand cvs;
	private final MessageSink eventSink;
	/*
	 * public constructors
	 */
	public ExecutionWrapper
			(
				CommandHandler command, CvsCommand cvs, MessageSink eventSource
			)
	{
		/*
		 * validate all of our inputs
		 */
		Preconditions.checkNotNull(command);
		Preconditions.checkNotNull(cvs);
		Preconditions.checkNotNull(eventSource);
		/*
		 * bind all the arguments to the members
		 */
		this.command = command;
		this.cvs = cvs;
		this.eventSink = eventSource;

	}	// end of constructor(CommandHandler,CvsCommand,MessageSink)
/*
 * interface Action3
 */
	@Override
	public boolean run
			(
				final DoubleHandler handler, final Job job, ExecutionContext context
			)
		throws CancelException
	{
		/*
		 * connect the event sink to the event source during
		 * command execution
		 */
		EventSinkAdapter about_to_go_away =
				new EventSinkAdapter(this.eventSink, handler);
		// The adapter is attached only for the duration of execute, so events reach the sink only
		// while this command runs.
		this.cvs.getEventSource().addListener(
				about_to_go_away);
		try
		{
			// Command, handler, job and context are passed through unchanged; the boolean result
			// is returned as is.
			return this.cvs.execute(
					this.command, handler, job, context);
		}
		finally
		{
			/*
			 * undo the connection to the sink
			 */
			this.cvs.getEventSource().removeListener(
					about_to_go_away);
		}	// end of scope for about_to_go_away

	}	// end of run(DoubleHandler,Job,ExecutionContext)
}
