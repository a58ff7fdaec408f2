/*
 * Builds and runs a tag command over one or more paths or revisions, with a tag name and flags for
 * local-only, delete, branch, copy, force and move-branch. evaluate collects the files, splits
 * progress into two halves, and registers combined listeners for the run, removing them afterwards
 * in every case. It then hands the arguments to the bridge. describe renders the command as a
 * command-line style string with the set flags in a fixed order.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

public final class TagCommand extends CommandHandler {

	public static TagCommand forSingle(Path path, String tag) {
		return new TagCommand(Collections.singleton(path), tag);
	}

	public static TagCommand forMany(Collection revisions, String tag) {
		return new TagCommand(revisions, tag);
	}

	private final Collection revisions;

	private final String tagName;

	private boolean recursive;

	private boolean copy;

	private boolean delete;

	private boolean moveBranch;

	private boolean branch;

	private boolean force;

	private TagCommand(Collection revisions, String tagName) {
		// Recursive defaults to true; describe prints -l only when it is false.
		this.recursive = true;

		// At least one revision is required, so a null or empty collection fails here.
		Checks.ensure(revisions != null && revisions.size() > 0);
		Checks.notNull(tagName);

		this.revisions = revisions;
		this.tagName = tagName;
	}

	@Override
	public boolean evaluate(EntryFilter bridge, ViewCallbacks callbacks,
			ListenerRegistry3 registry, ProjectContext3 context,
			ProgressCallback progress) throws CvsException {
		RequestResponseHandler handler;
		try {
			handler = FileListBuilder.collectFiles(this.revisions, this.recursive, context);
		}
		catch (IOException e) {
			// I/O failures while collecting files are rethrown wrapped in an IoWrapperException.
			throw new IoWrapperException(e);
		}

		// The first half of the progress range tracks the command's file processing and the second
		// half tracks resource change reporting. For example, halfway through the second slice,
		// overall progress is 0.75.
		ProgressCallback modifySlice = new ScaledProgress(progress, 0, 0.5D);
		ProgressCallback refSlice = new ScaledProgress(progress, 0.5D, 1.0D);
		ProgressTracker2 cb = new ProgressTracker2(modifySlice, handler);

		String prefix;
		// The prefix labels progress messages as untagging when deleting and as tagging otherwise.
		if (this.delete) prefix = ": Untagging ";
		else prefix = ": Tagging ";

		RegistryListener listener = ResourceChangeListener.create(refSlice, handler, prefix);
		RegistryListener routinging = new DefaultCellWrapper(callbacks, context.getStatus());
		RegistryListener l = CompositeListener.combine(routinging, listener);

		// Listeners are added before the command runs and removed in the finally block, so they do
		// not stay registered after a failure.
		l.onAdded(registry);

		try {
			CommandArgsWriter args = new CommandArgsWriter(handler, this.revisions,
					this.delete, this.branch, this.copy, this.force, this.moveBranch,
					this.tagName);

			return bridge.matches(args, cb, context, getPolicy());
		}
		finally {
			l.onRemoved(registry);
		}
	}

	@Override
	public String describe() {
		StringBuilder builder = new StringBuilder();
		builder.append("tag ");
		// Flags appear in this order. For example, a forced delete of tag T prints "tag -d -F T "
		// followed by the revision summary.
		if (!this.recursive) builder.append("-l ");
		if (this.delete) builder.append("-d ");
		if (this.branch) builder.append("-b ");
		if (this.copy) builder.append("-c ");
		if (this.force) builder.append("-F ");
		if (this.moveBranch) builder.append("-B ");

		builder.append(this.tagName);
		builder.append(" ");

		TextUtils.appendSummary(this.revisions, builder);
		return builder.toString();
	}

	public void setCopy(boolean copy) {
		this.copy = copy;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	public void setMoveBranch(boolean moveBranch) {
		this.moveBranch = moveBranch;
	}

	public void setBranch(boolean branch) {
		this.branch = branch;
	}

	public void setForce(boolean force) {
		this.force = force;
	}
}
