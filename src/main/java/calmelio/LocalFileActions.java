/*
 * Links repository items to their working-copy files. It looks up and describes local entries, and
 * hands commands for showing one revision, diffing two revisions or applying a patch to the
 * command queue and controller given at construction.
 */
package calmelio;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Provides access to a few commands that deal with the local counterparts of repository items.
 */
public final class LocalFileActions {

	public LocalFileActions(final ListenerRegistry commandQueue,
			final Controller controller,
			final Describer changeSetLookup) {
		Checks.notNull(commandQueue);
		Checks.notNull(controller);
		Checks.notNull(changeSetLookup);

		this.repository = commandQueue;
		context = controller;
		this.changeSetLookup = changeSetLookup;
	}

	/**
	 * Describes all local entries in the given collection. Items without local counterpart are ignored.
	 * If there are no such items, a message saying so is returned.
	 */
	public String summarizeLocalFiles(final Collection items) {
		// The set removes duplicates when several items map to the same entry, so the counts below
		// compare distinct entries against all items.
		Set selectedFiles = new HashSet(items.size());
		for (Iterator iter = items.iterator(); iter.hasNext();) {
			DescribedItem item = (DescribedItem) iter.next();
			RepoPath item_desc = RepoPath.parse(item.getDescriptor().getPath());
			// Items whose path matches no entry under their directory are skipped.
			Entry path = TreeUtil.findEntry(item.getRevision(), item_desc, false);
			if (path == null)
				continue;
			selectedFiles.add(path);
		}

		if (selectedFiles.isEmpty())
			return "Could not find any corresponding local file.";

		String description = changeSetLookup.describeAll(selectedFiles);
		// This message only replaces a null description. For example, three items with two entries
		// found give "2 of 3 were selected".
		if (description == null && selectedFiles.size() < items.size())
			description = "Could not find all corresponding local files (" + selectedFiles.size() + " of " + items.size() + " " + (selectedFiles.size() == 1 ? "was" : "were") + " selected).";

		return description;
	}

	public void showMessage(final DescribedItem item, final String version) {
		CvsDirectory area = item.getRevision();
		// A directory is required here, while performAction passes whatever the item returns.
		Checks.notNull(area);

		CvsTarget command = CvsFileHandle.create(item.getDescriptor(), area, context);
		CommandLauncher.launch(command, version, repository);
	}

	public void performAction(final DescribedItem item, final String versionA, final String versionB, final SelectionHandler5 selection) {
		CvsDirectory area = item.getRevision();

		ContentFetcher builder = CvsFileHandle.create(item.getDescriptor(), area, context);

		RevisionDiffTask.start(item.getDescriptor(), versionA, versionB, builder, repository, context, selection);
	}

	public void schedulePatch(final EntryRegistry area, final String resource, final String a, final String b, final SelectionHandler5 selection) {
		// The patch task is registered with the controller and the change set lookup.
		CommandHandler2.register(new ApplyPatchTask(area, resource, a, b, context,  selection), context, changeSetLookup);
	}

	private final ListenerRegistry repository;
	final Controller context;
	private final Describer changeSetLookup;
}
