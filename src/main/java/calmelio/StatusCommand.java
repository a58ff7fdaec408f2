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
	 * Always true here; describe adds "-l" only when it is false.
	 */
	private boolean recursive = true;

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

	@Override
	public String describe() {
		StringBuilder builder = new StringBuilder("status ");
		if (!recursive)
			builder.append("-l ");
		TextUtils.appendSummary(files, builder);
		return builder.toString();
	}
}
