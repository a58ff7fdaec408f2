/*
 * Runs an executor on one command source and passes every file it reports to an optional result
 * listener and a required file sink. create wraps the path, name and label in a RevisionSource,
 * and createNamed wraps the path and name in a CheckoutCommand2. test registers this object and a
 * ForwardingWriter on the executor's listener set only for the duration of one execute call.
 * accept then receives the reported objects while the command runs.
 */
package calmelio;

final class CommandRunner3 implements ValueConsumer, Action3 {
	private final CommandHandler source;
	private final CvsCommand executor;
	private final FileResultListener handler;
	private final FileCallback sink;
	private final MessageSink monitor;

	public static Action3 create(RepositoryPath path, String name, String label,
								   CvsCommand executor, FileResultListener handler,
								   FileCallback sink, MessageSink monitor) {
		RevisionSource target = new RevisionSource(path, StringUtil.trimToNull(name), label);
		return new CommandRunner3(target, executor, handler, sink, monitor);
	}

	public static Action3 createNamed(RepositoryPath path, String name,
										CvsCommand executor, FileResultListener handler,
										FileCallback sink, MessageSink monitor) {
		CheckoutCommand2 command = new CheckoutCommand2(path, StringUtil.trimToNull(name));
		return new CommandRunner3(command, executor, handler, sink, monitor);
	}

	private CommandRunner3(CommandHandler source, CvsCommand executor,
							FileResultListener handler, FileCallback sink,
							MessageSink monitor) {
		// handler is not checked and may be null; accept then skips it.
		Preconditions.checkNotNull(source);
		Preconditions.checkNotNull(executor);
		Preconditions.checkNotNull(sink);
		Preconditions.checkNotNull(monitor);
		this.source = source;
		this.executor = executor;
		this.handler = handler;
		this.sink = sink;
		this.monitor = monitor;
	}

	@Override
	public boolean test(DoubleHandler event, Job job, ExecutionContext context) throws CancelException {
		ForwardingWriter forwarder = new ForwardingWriter(monitor);
		ListenerRegistry3 listeners = executor.getListenerSet();
		// Both listeners must be registered before execute starts, or early reports would be lost.
		listeners.addListener(this);
		listeners.addListener(forwarder);
		try {
			return executor.execute(source, event, job, context);
		} finally {
			// The finally block removes both listeners even when execute throws, in reverse order
			// of registration, so later runs receive nothing twice.
			listeners.removeListener(forwarder);
			listeners.removeListener(this);
		}
	}

	@Override
	public void accept(Object o) {
		// The command's entry listener reports each file as a FileResource; it goes on as the
		// FileNode it stands for.
		if (o instanceof FileResource) {
			final FileResource resource = (FileResource) o;
			o = new FileNode(resource.getResource(), resource.getFile());
			((FileNode) o).setStatus(resource.getEntry());
		}
		// Objects that are neither FileResource nor FileNode are ignored.
		if (!(o instanceof FileNode)) {
			return;
		}
		FileNode node = (FileNode) o;
		// The listener sees the whole node, including the status taken from the resource's entry;
		// the sink gets only its file.
		if (handler != null) {
			handler.onResult(node);
		}
		sink.accept(node.getFile());
	}
}
