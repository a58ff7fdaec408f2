package calmelio;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Converts a list of CVS revisions into a tree-structure.
 * <p>
 * The methods of this builder themselves are not thread-safe!
 * </p>
 */
final class RevisionTreeBuilder2 {

	/**
	 * My logger for this class.
	 */
	private static final Logger2 log = ServiceRegistry
			.getLogger("sm.command.log");

	/**
	 * Builds a tree-structure from CvsLogInfo.
	 * <p>
	 * <i>Implementation:</i>
	 * The revision numbers and symbolic names are used for placing each log entry
	 * within the tree.</p>
	 * <p>
	 * The root node of the tree is the main trunk.
	 * </p>
	 * 
	 * @param log
	 *            is the CVS log information to parse.
	 * @precondition log != null
	 * @return the tree containing the log information.
	 * @postcondition result != null
	 */
	public static TreeNodeWrapper build(RepositoryFile log, DateFormat dateFormat) {
		// A new builder is used for each call, because its maps keep state.
		return new RevisionTreeBuilder2(log, dateFormat).buildTree();
	}

	/**
	 * A map of all revisions in the logging information extracted.
	 * <p>
	 * <i>Keys:</i> String, revision numbers.<br>
	 * <i>Values:</i> SortableItem instances of {@link calmelio.BranchInfo
	 * BranchInfo}s.
	 * </p>
	 */
	private final Map revisionsByNumber = new HashMap();

	/**
	 * A map of tree nodes in the logging information extracted.
	 * <p>
	 * <i>Keys:</i> String, revision number (branch or trunk id).<br>
	 * <i>Values:</i> TreeNodeWrapper instances.
	 * </p>
	 */
	private final Map branchesByTag = new HashMap();

	/**
	 * The root node.
	 */
	private final TreeNodeWrapper rootNode = new TreeNodeWrapper(
			new RevisionLabel("1", null, "Main Trunk"));

	/**
	 * The formatter for obtaining dates.
	 */
	private final DateFormat dateFormat;

	/**
	 * Constructor for this empty builder.
	 * 
	 * @param log
	 *            is the CVS log information to parse.
	 * @precondition log != null
	 */
	private RevisionTreeBuilder2(RepositoryFile log, DateFormat dateFormat) {
		Preconditions.checkNotNull(log);
		this.dateFormat = Preconditions.checkNotNull(dateFormat);

		// Trunk "1" is registered up front so trunk revisions and branches can resolve to the
		// root.
		branchesByTag.put("1", rootNode);
		// Revisions must be registered before branch tags, since a tag on a plain revision is
		// looked up among them.
		registerRevisions(log);
		registerBranchTags(log);

		if (RevisionTreeBuilder2.log.isDebugEnabled()) {
			RevisionTreeBuilder2.log.debug("Revisions in map:");
			List revisions = new ArrayList(revisionsByNumber.keySet());
			Collections.sort(revisions);
			for (Iterator it = revisions.iterator();
				it.hasNext();
				) {
				RevisionTreeBuilder2.log.debug(' ' + (String)it.next());
			}
			RevisionTreeBuilder2.log.debug("Branches in map:");
			List branches = new ArrayList(branchesByTag.keySet());
			Collections.sort(branches);
			for (Iterator it = branches.iterator();
				it.hasNext();
				) {
				RevisionTreeBuilder2.log.debug(' ' + (String)it.next());
			}
			RevisionTreeBuilder2.log.debug("===");
		}
	}

	/**
	 * Parses the CVS log information belonging to this builder into
	 * a tree structure.
	 * 
	 * @return the root node of the tree.
	 * 
	 * @postcondition result != null
	 */
	private TreeNodeWrapper buildTree() {
		// Copies the keys, since attaching can change the maps.
		Collection revisions = new ArrayList(revisionsByNumber.keySet()); 

		for (Iterator it = revisions.iterator(); it.hasNext();) {
			String number = (String)it.next();
			attachRevision(findRevision(number), revisions);
		}
		// A copy is needed because getOrCreateBranch may add new entries while attaching
		// revisions.
		List branches = new ArrayList(branchesByTag.keySet());
		for (Iterator it = branches.iterator();
			it.hasNext(); ) {
			TreeNodeWrapper parent = getOrCreateBranch((String)it.next());
			attachBranch(parent);
		}

		if (log.isDebugEnabled()) {
			log.debug("root = " + rootNode);
			dumpTree(rootNode, 0);
		}
		return rootNode;
	}

	/**
	 * Note: for debug information only.
	 */
	private void dumpTree(TreeNodeWrapper parent, int level) {
		for (SortableItem node = parent.getFirstItem();
			node != null;
			node = node.getNextSibling()) {
			dumpNode(node, level);
			for (Iterator it = node.getChildren().iterator();
				it.hasNext();
				) {
				TreeNodeWrapper que = (TreeNodeWrapper)it.next();
				dumpNode(que, level + 2);
				dumpTree(que, level + 4);
			}
		}
	}

	/**
	 * Note: for debug information only.
	 */
	private void dumpNode(Object node, int level) {
		StringBuffer pfx = new StringBuffer();
		StringUtil.padBuffer(pfx, level, ' ');
		pfx.append(node.toString());
		log.debug(pfx.toString());
	}

	/**
	 * Returns the SortableItem associated with the given revision number, if any.
	 */
	private SortableItem findRevision(String number) {
		// A leading '-' is dropped before the lookup, e.g. "-1.2" finds "1.2".
		if (number.startsWith("-")) {
			number = number.substring(1);
		}
		return (SortableItem)revisionsByNumber.get(number);
	}

	/**
	 * Returns the TreeNodeWrapper associated with the given revision number.
	 * <p>
	 * If none is found, an unnamed branch node is created and registered.
	 * </p>
	 */
	private TreeNodeWrapper getOrCreateBranch(String number) {
		TreeNodeWrapper result = (TreeNodeWrapper)branchesByTag.get(number);
		if (result == null) {
			result = new TreeNodeWrapper(
					new RevisionLabel(number, null, "<unnamed>"));
			branchesByTag.put(number, result);
		}
		return result;
	}

	/**
	 * Registers the revisions of the <code>rlog</code> output into
	 * a map.
	 */
	private void registerRevisions(RepositoryFile log) {
		for (Iterator it = log.getRevisions().iterator();
			it.hasNext();
			) {
			LogEntry3 revision = (LogEntry3)it.next();
			// The map key is taken from getAuthorName, which is used here as the revision number.
			String number = revision.getAuthorName();
			revisionsByNumber.put(
				number,
				new SortableItem(
					new BranchInfo(
						number,
						revision.getAuthor(),
						revision.getMessage(),
						revision.getLines(),
						revision.getDate(),
						revision.getState(),
						dateFormat)));
		}
	}

	/**
	 * Registers all branch 'leaves' (tags!) in a map.
	 */
	private void registerBranchTags(RepositoryFile log) {
		// extract symbolic names in logging information
		for (Iterator it = log.getSymbolicNames().iterator();
			it.hasNext();
			) {
			PathMapping tag = (PathMapping)it.next();
			String name = tag.getSource();
			String revision = tag.getTarget();
			// Numbers with an even count of dots are treated as branch tags; any other tag is
			// attached to an existing revision.
			if (VersionStrings.hasEvenDots(revision)) {
				branchesByTag.put(
					revision,
					new TreeNodeWrapper(
						new RevisionLabel(revision, name, name)));
			} else {
				SortableItem t = findRevision(revision);
				if (t != null) {
					((BranchInfo)t.getItem()).addLabel(name);
				} else {
					RevisionTreeBuilder2.log.warn("No revision information found for tag "
							+ name
							+ "("
							+ revision
							+ "). Will be ignored.");
				}
			}
		}
	}

	/**
	 * Attaches a revision node to its predecessor or to its branch or trunk.
	 * 
	 * @param node
	 *            the revision node to attach.
	 * @param siblings
	 *            the collection of revision numbers.
	 * @precondition node != null
	 */
	private void attachRevision(SortableItem node, Collection siblings) {
		SortableItem sibling = findPredecessor(node, siblings);

		String branchNo = ((BranchInfo)node.getItem()).getName();
		branchNo = parentBranchOf(branchNo);

		// find parent branch (given by the revision number)
		TreeNodeWrapper parent = null;
		// A branch number without a dot, such as "1" from "1.5", means the trunk.
		if (branchNo.indexOf('.') < 0) {
			parent = rootNode;
		} else {
			parent = getOrCreateBranch(branchNo);
		}
		Preconditions.checkNotNull(parent);
		node.setParentHolder(parent);

		// add as child or sibling to the parent
		if (sibling != null) {
			sibling.appendSibling(node);
		} else {
			parent.appendChild(node);
		}
	}

	/**
	 * Attaches a branch node to the revision it starts from.
	 */
	private void attachBranch(TreeNodeWrapper node) {
		String number = ((RevisionLabel)node.getValue()).getNumber();
		String parentNumber = parentBranchOf(number);
		SortableItem parent = parentNumber != null
				? findRevision(parentNumber)
				: null;
		if (parent != null) {
			// A branch hangs from the revision it starts at, e.g. branch "1.2.4" from revision
			// "1.2".
			parent.addChild(node, new BranchComparator());
			node.setNodeInfo(parent);
		} else if (node != rootNode) {
			log.warn("No parent revision found for branch "
					+ ((RevisionLabel)node.getValue()).getNumber()
					+ ". Will be ignored.");
		}
	}

	/**
	 * Searches for the preceding sibling of the given node in the given collection
	 * of siblings.
	 * 
	 * @param node
	 *            the node to search for a sibling node for.
	 * @param siblings
	 *            is a collection of siblings (revision numbers).
	 * @precondition node != null
	 * @return the closest lower revision on the same branch or <code>null</code>
	 *         if there is none.
	 */
	private SortableItem findPredecessor(SortableItem node, Collection siblings) {
		String number = ((BranchInfo)node.getItem()).getName();
		int dots = VersionStrings.countDots(number);
		String branchNo = parentBranchOf(number);
		String last = null;
		for (Iterator it = siblings.iterator(); it.hasNext();) {
			String item = (String)it.next();
			if (VersionStrings.countDots(item) != dots) {
				// do not mix up revisions that have
				// a different number of dots
				continue;
			}
			// Trunk revisions have one dot and all count as one line; deeper ones must share the
			// same parent branch.
			if (dots > 1) { // on first level always claim matching!
				if (!Comparisons.equal(parentBranchOf(item), branchNo)) {
					continue;
				}
			}

			// accept a lower revision if it is closer than the current candidate
			int newSiblingVersion = VersionStrings.compareVersions(item, number);

			// Keeps the highest revision below the given one, e.g. for 1.5 among 1.2, 1.4 and 1.7
			// the result is 1.4.
			if (newSiblingVersion < 0
					&& (last == null 
					|| VersionStrings.compareVersions(item, last) > 0 )) {
				last = item;
			}
		}
		return last == null ? null : findRevision(last);
	}

	/**
	 * Returns the parent branch revision (number) of a given revision number.
	 * 
	 * @param revisionNumber
	 *            is the revision number to determine the parent branch number
	 * @return the corresponding parent branch revision number or
	 *         <code>null</code> if it contains no dot.
	 * @precondition revisionNumber != null
	 */
	private static String parentBranchOf(String revisionNumber) {
		int dot = revisionNumber.lastIndexOf('.');
		if (dot < 0) {
			return null;
		}
		return revisionNumber.substring(0, dot);
	}
}
