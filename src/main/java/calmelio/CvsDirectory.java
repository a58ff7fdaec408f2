/*
 * Node in a tree of working-copy directories that holds its child directories, its file entries
 * and a CvsFolder reading the directory's CVS administrative data. A node's State is derived from
 * its parent's state and its own repository data, so a parent must be updated before its children.
 * refreshStatus works the other way: it recurses into the children first and folds their
 * aggregates up into this node. The factories either build a root that loads metadata, build a
 * child that is not yet linked into its parent's list, or insert a child into the parent's list
 * marked ADDED.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CvsDirectory extends FileEntry2 implements ItemList {

	// possible ways to get a CvsDirectory instance:
	//   # create new root entry with metadata
	//   # create new entry with parent and file
	//   # add new entry as child of an existing parent
	public static CvsDirectory create(File file, PreferenceStore metadata) {
		CvsDirectory dir = new CvsDirectory(null, file);
		// Metadata must be loaded before the state is computed, because computeInitialState asks
		// the repository whether it is configured.
		dir.applyMetadata(metadata);
		dir.state = dir.computeInitialState(file.isDirectory());
		return dir;
	}
	public static CvsDirectory createWithParent(CvsDirectory parent, File file, CvsEntry entry) {
		Checks.notNull(parent);
		// The new node is not added to the parent's children, and its state stays null until
		// updateState runs.
		return new CvsDirectory(parent, resolveFile(parent, file, entry));
	}
	public static CvsDirectory addChild(CvsDirectory parent, String fileName, int idx) {
		Checks.notNull(parent);
		// The name is resolved against the parent's file. The state is forced to ADDED whatever is
		// on disk, and idx must lie within 0..size of the child list or ArrayList.add throws
		// IndexOutOfBoundsException.
		CvsDirectory dir = new CvsDirectory(parent, resolveFile(parent, new File(parent.getFile(), fileName), null));
		dir.state = State.ADDED;
		parent.children.add(idx, dir);
		return dir;
	}

	private final CvsFolder repository;
	/**
	 * The children list holds CvsDirectory nodes and the entries list holds Entry objects, as the
	 * casts in refreshStatus require.
	 */
	private final List children = new ArrayList();
	private final List entries = new ArrayList();

	private CvsIgnoreFile folderInfo;
	private State state;
	private InheritanceMode aggregateStatus, aggregateConflicts;
	private boolean modified;

	private CvsDirectory(CvsDirectory parent, File file) {
		super(parent, file);
		repository = new CvsFolder(file);
	}

	@Override
	public String toString() {
		return "[" + getName() + "](" + state + ", " + aggregateStatus + ", " + aggregateConflicts + ")";
	}

	@Override
	public List getChildren() {
		// These are read-only views; package code changes the lists through getChildList and
		// getEntryList.
		return Collections.unmodifiableList(children);
	}

	@Override
	public List getItems() {
		return Collections.unmodifiableList(entries);
	}

	public boolean isConflicted() {
		// Only ROOT and MODULE answer true, and for those two states a missing repository root
		// turns into an exception instead of a result.
		boolean marker = state == State.ROOT || state == State.MODULE;
		if (marker)
			requireRepositoryEntry(); // throws MissingHeaderException
		return marker;
	}

	public String getTagName() {
		// Strips a leading T or N from the tag. For example "Tfoo" gives "foo", "Nrel" gives
		// "rel", any other prefix gives "", and a null tag gives null.
		String tag = getTag();
		if (tag == null)
			return null;
		if (!tag.startsWith("T") && !tag.startsWith("N"))
			return "";
		return tag.substring(1);
	}
	public String getTag() {
		return repository.getTag();
	}

	public TreeNode2 getRepositoryEntry() {
		return repository.getRoot();
	}
	public TreeNode2 requireRepositoryEntry() {
		TreeNode2 root = repository.getRoot();
		if (root == null)
			throw new MissingHeaderException("Directory " + getFile().getAbsolutePath() + " does not have a valid repository.");
		return root;
	}

	public List getChildList() {
		return children;
	}

	public List getEntryList() {
		return entries;
	}

	public State getState() {
		return state;
	}

	public boolean isIgnored() {
		return state == State.IGNORED;
	}

	public CvsDirectory getParentDirectory() {
		return getParent();
	}

	public void remove() {
		// Only for non-root directories, since the parent is dereferenced.
		getParent().getChildList().remove(this);
	}

	public CvsIgnoreFile getAdminFolder() {
		// The folder info is cached after the first successful lookup. While the directory does
		// not exist, null is returned and the lookup is retried on the next call.
		if (folderInfo == null) {
			File file = getFile();
			if (file.exists())
				folderInfo = CvsIgnoreFile.forDirectory(file);
		}
		return folderInfo;
	}

	public String getDisplayPath() {
		// The root adds nothing to the path, so the root reports "." and a grandchild b under a
		// child a reports "a/b".
		StringBuffer result = new StringBuffer(256);
		appendPath(result);
		if (result.length() == 0)
			return ".";
		return result.toString();
	}

	public boolean isModified() {
		return modified;
	}

	public boolean isEmptyDirectory() {
		return Comparisons.equal((Object) "CVSROOT/Emptydir", (Object) repository.getRepository());
	}

	void setModified(boolean set) {
		modified = set;
	}

	//
	// ----- computed properties
	//

	// Computed by refreshStatus()
	public InheritanceMode getAggregateStatus() {
		return aggregateStatus;
	}

	// Computed by refreshStatus()
	public InheritanceMode getAggregateConflicts() {
		return aggregateConflicts;
	}

	//
	// ----- operations
	//

	public void writeTo(TreeNode2 item, TextWriter out) throws IOException {
		repository.setRoot(item, out);
	}

	public TreeNode2 resolveRemote(RepositoryList profiles) {
		// The stored repository profile for this root (with its connection settings) wins over the
		// bare root read from CVS/Root; either keeps the password entered in this session.
		return profiles.resolve(requireRepositoryEntry());
	}

	/**
	 * Walks up the tree. A ROOT node returns itself, and a MODULE node returns itself only when
	 * including is true. The listed states defer to the parent, and any other state, including
	 * null, yields null. For example, a NORMAL node under a ROOT parent returns the parent.
	 */
	public CvsDirectory findManagedAncestor(boolean including) {
		if (state == State.ROOT)
			return this;
		if (including && state == State.MODULE)
			return this;
		if (state == State.UNVERSIONED || state == State.IGNORED || state == State.ADDED || state == State.NORMAL || state == State.MISSING || state == State.MODULE) {
			CvsDirectory dir = getParent();
			if (dir == null)
				return null;
			return dir.findManagedAncestor(including);
		}
		return null;
	}

	public void refreshStatus() {
		// Each aggregate is NONE, INHERITED from some child, or DIRECT from this directory's own
		// entries. The entry loop runs after the child loop, so DIRECT wins: a modified child plus
		// a modified own file gives DIRECT.
		InheritanceMode status = InheritanceMode.NONE, conflicts = InheritanceMode.NONE;

		for (Iterator iter = children.iterator(); iter.hasNext();) {
			CvsDirectory dir = (CvsDirectory) iter.next();
			// The child must be refreshed before its aggregates are read.
			dir.refreshStatus();
			if (dir.aggregateStatus != InheritanceMode.NONE)
				status = InheritanceMode.INHERITED;
			if (dir.aggregateConflicts != InheritanceMode.NONE)
				conflicts = InheritanceMode.INHERITED;
		}

		for (Iterator iter = entries.iterator(); iter.hasNext();) {
			Entry file = (Entry) iter.next();
			if (file.getState() == ChangeType4.MODIFIED)
				status = InheritanceMode.DIRECT;
			UpdateStatus remote = file.getRemoteStatus();
			if (remote != null && remote.isActionable())
				conflicts = InheritanceMode.DIRECT;
		}

		aggregateStatus = status;
		aggregateConflicts = conflicts;
	}

	public void applyMetadata(PreferenceStore metadata) {
		repository.load(metadata);
	}

	void updateState(boolean isLiveDirectory, boolean checking, IgnoreFilter filter) {
		state = computeState(isLiveDirectory, checking, filter);
	}
	/**
	 * The order of the checks matters. The root uses the initial rules, a vanished directory is
	 * MISSING before anything else, and an ignored parent makes every descendant IGNORED.
	 */
	private State computeState(boolean isLiveDirectory, boolean checking, IgnoreFilter filter) {
		CvsDirectory parent = getParent();
		if (parent == null)
			return computeInitialState(isLiveDirectory);

		if (!isLiveDirectory)
			return State.MISSING;

		State pstate = parent.state;
		if (pstate == State.IGNORED)
			return State.IGNORED;

		// In checking mode the child's repository root is compared with the parent's. A different
		// location marks a nested ROOT, the same location that fails equalsLocation is CORRUPTED,
		// and a repository path that is not under the parent's marks a MODULE.
		if (checking) {
			if (pstate == State.CORRUPTED)
				return State.CORRUPTED;
			if (!repository.isConfigured())
				return State.CORRUPTED;
			if (pstate.isManaged()) {
				TreeNode2 child = repository.getRoot();
				TreeNode2 dir = parent.getRepositoryEntry();
				if (child == null || dir == null)
					return State.CORRUPTED;
				if (!Comparisons.equal((Object) child.getLocation(), (Object) dir.getLocation()))
					return State.ROOT;
				if (!child.equalsLocation(dir))
					return State.CORRUPTED;
				if (!isSameAsParent(parent))
					return State.MODULE;
			}
			return State.NORMAL;
		}

		// Without checking, a configured directory counts as ROOT unless its parent is NEW and the
		// filter rejects it.
		if (repository.isConfigured()) {
			if (pstate == State.NEW && filter.rejectChange(this))
				return State.IGNORED;
			return State.ROOT;
		}

		// Repository data that is valid but not configured marks the directory as CORRUPTED.
		if (repository.isValid())
			return State.CORRUPTED;

		if (pstate == State.NEW)
			return State.NEW;

		if (pstate == State.UNVERSIONED) {
			if (filter.rejectChange(this))
				return State.IGNORED;
			return State.UNVERSIONED;
		}

		// Any remaining case is left to the ignore filter: rejected directories become IGNORED and
		// all others UNVERSIONED.
		if (filter.rejectChange(this))
			return State.IGNORED;
		return State.UNVERSIONED;
	}
	private boolean isSameAsParent(CvsDirectory parent) {
		final String childRepo = repository.getRepository();
		final String parentRepo = parent.repository.getRepository();
		return RepositoryPaths.isSubPath(getName(), childRepo, parentRepo);
	}
	/**
	 * The rules are checked in order: configured is ROOT, valid is CORRUPTED, absent from disk is
	 * MISSING, and anything else is NEW.
	 */
	private State computeInitialState(boolean isLiveDirectory) {
		if (repository.isConfigured())
			return State.ROOT;
		if (repository.isValid())
			return State.CORRUPTED;
		if (!isLiveDirectory)
			return State.MISSING;
		return State.NEW;
	}

	/**
	 * Recurses to the root first, which adds nothing. A slash is written only once something
	 * precedes it, so the path never starts with a separator.
	 */
	private void appendPath(StringBuffer buffer) {
		CvsDirectory parent = getParent();
		if (parent == null)
			return;
		parent.appendPath(buffer);
		if (buffer.length() > 0)
			buffer.append('/');
		buffer.append(getName());
	}
}
