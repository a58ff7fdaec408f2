package calmelio;

import java.util.Collection;

public final class ResultActionHandler
extends ContextAction {

	private final Controller host;

	public ResultActionHandler(Controller host) {
		Preconditions.checkNotNull(host);
		this.host = host;
	}

	@Override
	protected boolean isEnabledFor( TreeTableSelection selection , FileEntry entry ) {
		// Applies only to an entry that has a directory.
		if (entry == null) {
			return false;
		}
		return entry.getDirectory() != null;
	}

	@Override
	protected void performFor(TreeTableSelection selection, FileEntry entry) {
		CvsDirectory directory = entry.getDirectory();
		Preconditions.checkNotNull(directory);
		// Collects file groups under the directory with all three flags set, makes a job for each,
		// then opens the tag browser on them.
		Collection groups = FileGroup.collectGroups(directory, true, true, true);
		Collection selectedGroups = ItemExecutor.collectWithContext(groups, host, host.getContext());
		TaskLauncher action = new TaskLauncher(selectedGroups, new RunnerAdapter(this.host.getListenerRegistry()), this.host.getCallback(), this.host.getApplicationContext(), this.host.getViewContext().getDisplayModel());
		ActionPanel3.install(action, this.host.getContext());
	}
}
