package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * The equivalent of CVS' status command.
 */
public final class StatusCommand extends CommandHandler {

	private final Collection files;

	public static StatusCommand forFile(Path file) {
		return new StatusCommand(Collections.singleton(file));
	}

	public static StatusCommand forFiles(Collection files) {
		return new StatusCommand(files);
	}

	/**
	 * @param local {@code true} for the given folders only ("-l"), {@code false} to recurse
	 */
	public static StatusCommand create(Collection files, boolean local) {
		StatusCommand command = new StatusCommand(files);
		command.setRecursive(!local);
		return command;
	}

	public static StatusCommand create(Path file, boolean local) {
		return create(Collections.singleton(file), local);
	}

	/**
	 * describe adds "-l" only when it is false.
	 */
	private boolean recursive = true;

	/*
	 * Which of the reported files a collector of this command's results keeps (see includes):
	 * files without an entry, files only in the repository, up-to-date files, and ignored files.
	 * Files with any other state are always kept.
	 */
	private boolean includeUnknown;
	private boolean includeRemote;
	private boolean includeUnmodified;
	private boolean includeIgnored;

	private StatusCommand(Collection files) {
		this.files = files;
	}

	@Override
	public boolean evaluate(EntryFilter filter, ViewCallbacks callbacks, ListenerRegistry3 communications,
			ProjectContext3 context, ProgressCallback progressCallback) throws CvsException {

		RequestResponseHandler communication;
		try {
			communication = FileListBuilder.collectFiles(files, recursive, context);
		} catch (IOException e) {
			throw new EntryException(e);
		}
		// Collecting the files fills the first half of the progress range and examining them fills
		// the second.
		ProgressTracker2 tracker = new ProgressTracker2(new ScaledProgress(progressCallback, 0.0, 0.5),
				communication);
		RegistryListener publicationListener = ResourceChangeListener.create(
				new ScaledProgress(progressCallback, 0.5, 1.0), communication, ": Examining ");
		// The listener is added just for this run and removed in finally, so it never outlives the
		// command.
		publicationListener.onAdded(communications);
		try {
			return filter.matches(new DiffWriter(communication, files), tracker, context, getPolicy());
		} finally {
			publicationListener.onRemoved(communications);
		}
	}

	public void setRecursive(boolean recursive) {
		this.recursive = recursive;
	}

	public void setIncludeUnknown(boolean includeUnknown) {
		this.includeUnknown = includeUnknown;
	}

	public void setIncludeRemote(boolean includeRemote) {
		this.includeRemote = includeRemote;
	}

	public void setIncludeUnmodified(boolean includeUnmodified) {
		this.includeUnmodified = includeUnmodified;
	}

	public void setIncludeIgnored(boolean includeIgnored) {
		this.includeIgnored = includeIgnored;
	}

	/**
	 * Whether a file that the server reported with the given state (the "Status:" text of
	 * "cvs status") is kept.
	 *
	 * @param hasEntry whether the file has a working revision (an entry in the working copy)
	 */
	public boolean includes(String status, boolean hasEntry) {
		if ("Up-to-date".equals(status))
			return includeUnmodified;
		// The server cannot tell an ignored file from an unknown one: both have no entry.
		if ("Unknown".equals(status))
			return includeUnknown || includeIgnored;
		// A file that only the repository has.
		if (!hasEntry)
			return includeRemote;
		return true;
	}

	@Override
	public String describe() {
		StringBuilder builder = new StringBuilder("status ");
		if (!recursive)
			builder.append("-l ");
		TextUtils.appendSummary(files, builder);
		return builder.toString();
	}
}
