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
		// Collects file groups under the directory with all three flags set, lets the user pick,
		// then launches a task for the chosen groups.
		Collection groups = FileGroup.collectGroups(directory, true, true, true);
		Collection selectedGroups = FileSelection.select(groups, host);
		TaskLauncher action = new TaskLauncher(selectedGroups, new SessionFactory(this.host.getSessionProvider()), this.host.getJobRunner(), this.host.getParentWindow(), entry.getContext().getLog());
		ActionPanel3.install(action, this.host.getContext());
	}
}
