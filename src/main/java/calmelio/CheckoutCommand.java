/*
 * Runs a checkout of one module as two filter passes. evaluate first matches an ArgWriter for the
 * module while a message collector is registered, and the collector's messages are later read as
 * entry names. Those names become a list of local resources, which is wrapped in a file-list
 * handler. The update request then runs with a status listener, plus a directory-pruning task when
 * pruning is on. The fields set through the setters feed both describe and the update request, so
 * they must be set before evaluate.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Checks out a single module.
 */
public final class CheckoutCommand extends CommandHandler implements
		SettingsListener {
	private final String module;
	private boolean recursive = true;
	private boolean pruneDirs;
	private boolean resetSticky;
	private boolean force;
	private String date;
	private String revision;
	private String path;

	/**
	 * Sets up the command.
	 */
	public CheckoutCommand(String module) {
		Checks.notNull(module);
		this.module = module;
	}

	@Override
	public boolean evaluate(
			final EntryFilter filter,
			final ViewCallbacks callbacks,
			final ListenerRegistry3 registry,
			final ProjectContext3 context,
			final ProgressCallback progress)
			throws CvsException {
		
		final MessageCollector messages = new MessageCollector();

		// A false result from the first pass stops the command before progress is reported or any
		// files are collected.
		if (!performWithLock(messages, registry, filter, context))
			return false;
			
		// Marks the first pass as done at a tenth of the progress range; nothing later in this
		// class reports progress.
		progress.update(0.1);

		return checkout(messages, filter, callbacks, registry, context);
	}

	/**
	 * Describes the command.
	 */
	@Override
	public String describe() {
		// Options come out in a fixed order, and a null or empty revision or date adds nothing.
		// Example: recursive off, pruning on, revision "1.2" and module "m" give "checkout -l -P
		// -r 1.2 m".
		StringBuffer buffer = new StringBuffer("checkout ");

		if (!recursive)
			buffer.append("-l ");
		if (resetSticky)
			buffer.append("-A ");
		if (force)
			buffer.append("-f ");
		if (pruneDirs)
			buffer.append("-P ");
		if (revision != null && revision.length() > 0) {
			buffer.append("-r ");
			buffer.append(revision);
			buffer.append(' ');
		}
		if (date != null && date.length() > 0) {
			buffer.append("-D ");
			buffer.append(date);
			buffer.append(' ');
		}
		buffer.append(module);

		return buffer.toString();
	}

	/**
	 * The settings-listener callbacks act as option setters: enabled sets the reset-sticky (-A)
	 * flag, visible sets force (-f), title sets the date (-D) and tooltip sets the revision (-r).
	 */
	@Override
	public void setEnabled(final boolean value) {
		resetSticky = value;
	}

	@Override
	public void setVisible(final boolean value) {
		force = value;
	}
	@Override
	public void setTitle(final String value) {
		date = value;
	}
	@Override
	public void setTooltip(final String value) {
		revision = value;
	}
	/**
	 * When set, the path replaces the reported names as the only entry collected, and it is also
	 * passed to the update request.
	 */
	public void setPath(final String value) {
		path = value;
	}
	/**
	 * Sets whether empty folders should be pruned.
	 */
	public void setPruneDirs(final boolean value) {
		pruneDirs = value;
	}
	public void setRecursive(final boolean value) {
		recursive = value;
	}
	
	private boolean performWithLock(
		final MessageCollector messages, 
		final ListenerRegistry3 registry,
		final EntryFilter filter, 
		final ProjectContext3 context)
		throws CvsException {
		
		// The collector is registered only while the first pass runs. The finally block removes it
		// even when matching throws.
		messages.onAdded(registry);
		try {
			return filter.matches(new ArgWriter(module), NullVisitor.getInstance(),
					context, getPolicy());
		} finally {
			messages.onRemoved(registry);
		}
	}
	
	private boolean checkout(
		final MessageCollector messages, 
		final EntryFilter filter, 
		final ViewCallbacks callbacks, 
		final ListenerRegistry3 registry,
		final ProjectContext3 context)
		throws CvsException {
		
		// An empty list gives a null handler rather than an empty file list. An IOException while
		// building the list is rethrown as IoWrapperException.
		final List files = new ArrayList();
		collectFiles(messages, context, files);
		final RequestResponseHandler handler;
		try {
			handler = files.isEmpty() ? null
					: FileListBuilder.collectFiles(files, recursive, context);
		} catch (final IOException ex) {
			throw new IoWrapperException(ex);
		}

		final RegistryListener statusListener = new DefaultCellWrapper(callbacks, context.getStatus());

		// The pruning task is registered before the request. In the finally block it is
		// unregistered and then runs, even if the request threw. An IOException from runAll is
		// rethrown wrapped and replaces the request's own result or exception.
		final RecursiveAddTask session = pruneDirs ? new RecursiveAddTask(context) : null;
		if (session != null)
			session.onAdded(registry);

		statusListener.onAdded(registry);
		try {
			return filter.matches(new CvsUpdateCommand2(handler, module, path,
					recursive, resetSticky, force, date, revision),
					NullVisitor.getInstance(), context, getPolicy());
		} finally {
			statusListener.onRemoved(registry);
			if (session != null) {
				session.onRemoved(registry);
				try {
					session.runAll();
				} catch (final IOException ex) {
					throw new IoWrapperException(ex);
				}
			}
		}
	}

	/*
	 * Collects the entries to check out: the explicit path if one is set, the
	 * current directory if "." was reported, else every reported name.
	 */
	private void collectFiles(
		final MessageCollector messages, 
		final ProjectContext3 context,
		final List collected) {
		
		final RemoteAccess remote = context.getLog();
		final StatusSource files = context.getStatus();
		
		if (path != null) {
			addFile(path, files, remote, collected);
			return;
		}
		

		for (final Iterator it = messages.getMessages().iterator(); it.hasNext();) {
			final String name = (String) it.next();
			// A "." name anywhere in the messages ends collection at once. The current directory
			// is added only if the remote side reports it as a directory; otherwise the list stays
			// empty.
			if (name.equals(".")) {
				if (remote.isDirectory(Path.CURRENT_DIR))
					collected.add(Path.CURRENT_DIR);
				return; // was entire module
			}
		}

		// Each message name is tried in order, and repeated names are not filtered out.
		for (final Iterator it = messages.getMessages().iterator(); it.hasNext();) {
			final String name = (String) it.next();
			addFile(name, files, remote, collected);
		}
	}
	private void addFile(
		final String name, 
		final StatusSource files, 
		final RemoteAccess remote,
		final List collected) {

		final ResourcePath resource;
		final Path parent;
		
		// A regular file keeps its own resource but is checked through its parent folder. Anything
		// else, including a path that doesn't exist, is taken as a folder and checked itself. The
		// resource is kept only when the remote side calls the checked folder a directory.
		final File file = files.toFile(name);
		if (file.isFile()) {
			resource = files.toResource(file);
			parent = resource.getParent();
		} else {
			parent = files.toPath(file);
			resource = parent;
		}
		if (remote.isDirectory(parent))
			collected.add(resource);
	}
}
