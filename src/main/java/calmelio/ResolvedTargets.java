package calmelio;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Represents a set of target entries, resolved from a collection of persistent
 * paths. A path is resolved to the deepest existing entry along it; paths
 * running into an unresolvable entry are dropped.
 */
final class ResolvedTargets implements EntrySource {

	private final Set entries;

	/**
	 * Creates a set of resolved targets from the given set of persistent paths.
	 * 
	 * @param rootDir
	 *            directory at which persistent paths are relative
	 * @param paths
	 *            persistent paths (directories and files)
	 */
	public static ResolvedTargets create(CvsDirectory rootDir, Set paths) {
		Preconditions.checkNotNull(rootDir);
		Preconditions.checkNotNull(paths);
		Set entries = new HashSet();
		resolveInto(rootDir, paths, entries);
		return new ResolvedTargets(entries);
	}

	private ResolvedTargets(Set entries) {
		Preconditions.checkNotNull(entries);
		this.entries = entries;
	}

	/**
	 * Returns an unmodifiable view of the resolved entries.
	 */
	@Override
	public Collection entries() {
		return Collections.unmodifiableSet(entries);
	}

	/**
	 * Returns the given proxies together with those children of the given
	 * directory which are always included.
	 * 
	 * @param parent
	 *            parent directory
	 * @param proxies
	 *            list of proxies to this parent in the target set
	 * @param c
	 *            not used
	 */
	@Override
	public Collection resolve(CvsDirectory parent, List proxies, boolean c) {
		// Starts from the proxies so that always-included children are added on top of them
		// without duplicates.
		Set result = new HashSet(proxies);
		for (Iterator it = parent.getChildren().iterator(); it.hasNext();) {
			CvsDirectory directory = (CvsDirectory) it.next();
			if (directory.getState() == State.NEW)
				result.add(directory);
		}
		return result;
	}

	@Override
	public boolean isLocal() {
		return false;
	}

	/**
	 * Paths that resolve to null are skipped, so the result may hold fewer entries than paths, and
	 * paths sharing a target collapse into one entry.
	 */
	private static void resolveInto(CvsDirectory rootDir, Set paths, Set targets) {
		for (Iterator it = paths.iterator(); it.hasNext();) {
			RepoPath path = (RepoPath) it.next();
			CvsDirectory target = resolve(rootDir, path);
			if (target != null)
				targets.add(target);
		}
	}

	/**
	 * Walks from the root towards the path one parent at a time, moving rootDir deeper on each
	 * step. If a parent cannot be found, the deepest entry reached so far is the target. Any
	 * unresolvable parent drops the whole path by returning null.
	 */
	private static CvsDirectory resolve(CvsDirectory rootDir, RepoPath path) {
		while (!path.isRoot()) {
			RepoPath parentPath = path.getParent();
			CvsDirectory parentDir = TreeUtil.findNode(rootDir, parentPath, false);
			if (parentDir == null)
				return rootDir;
			else {
				rootDir = parentDir;
				if (rootDir.getState() == State.IGNORED)
					return null;
			}
			// Strips the consumed parent so the next iteration looks one level deeper, until only
			// the root is left.
			path = path.relativize(parentPath);
		}
		return rootDir;
	}
}
