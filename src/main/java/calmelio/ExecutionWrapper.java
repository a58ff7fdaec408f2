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
	private ValueConsumer results;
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

	/**
	 * Also hands each file the command reports to <code>next</code> (may be null) while it runs,
	 * after marking it up to date in <code>labels</code> when they are given.
	 */
	public ExecutionWrapper(CommandHandler command, CvsCommand cvs, MessageSink eventSource,
			FileLabelManager labels, ValueConsumer next)
	{
		this(command, cvs, eventSource);
		this.results = labels != null ? new ForwardingListener2(this, labels, next) : next;
	}
/*
 * interface Action3
 */
	@Override
	public boolean test
			(
				final DoubleHandler handler, final Job job, ExecutionContext context
			)
		throws CancelException
	{
		/*
		 * connect the event sink to the event source during
		 * command execution
		 */
		ForwardingWriter about_to_go_away =
				new ForwardingWriter(this.eventSink);
		ForwardingConsumer progress = new ForwardingConsumer(handler);
		// The listeners are attached only for the duration of execute, so events reach the sink
		// only while this command runs.
		this.cvs.getListenerSet().addListener(
				about_to_go_away);
		this.cvs.getListenerSet().addListener(progress);
		if (this.results != null)
			this.cvs.getListenerSet().addListener(this.results);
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
			if (this.results != null)
				this.cvs.getListenerSet().removeListener(this.results);
			this.cvs.getListenerSet().removeListener(progress);
			this.cvs.getListenerSet().removeListener(
					about_to_go_away);
		}	// end of scope for about_to_go_away

	}	// end of test(DoubleHandler,Job,ExecutionContext)
}
