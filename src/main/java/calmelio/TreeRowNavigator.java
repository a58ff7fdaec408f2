package calmelio;

import java.awt.Rectangle;

import javax.swing.tree.TreePath;

/**
 * A keyboard selection manager for a tree.
 *
 */
public final class TreeRowNavigator extends TypeAheadSupport {

	private final AutoscrollTree tree;

	private final TreeRowMatcher navigator;

	/**
	 * Installs a tree selection manager.
	 *
	 * @param tree  tree, non-null
	 * @param navigator  tree search provider, non-null
	 */
	public static void install(AutoscrollTree tree, TreeRowMatcher navigator) {
		// Stops the tree's own next-match behaviour, which would otherwise compete with this
		// navigator.
		tree.setDisableNextMatch(true);
		// The super constructor is given the tree, so the new instance needs no reference kept
		// here.
		new TreeRowNavigator(tree, navigator);
	}

	private TreeRowNavigator(AutoscrollTree tree, TreeRowMatcher navigator) {
		super(tree);
		Preconditions.checkNotNull(tree);
		Preconditions.checkNotNull(navigator);

		this.tree = tree;
		this.navigator = navigator;
	}

	@Override
	protected int getSelectedRow() {
		// With no lead row (-1), the search starts at row 0.
		return Math.max(this.tree.getLeadSelectionRow(), 0);
	}

	@Override
	protected void selectRow(int index) {
		TreePath path = this.tree.getPathForRow(index);

		this.tree.setSelectionPath(path);

		// Make the row visible

		Rectangle bounds = this.tree.getPathBounds(path);
		// Make a bit larger.
		bounds.grow(10, 10);

		this.tree.scrollRectToVisible(bounds);
	}

	/**
	 * Visits each row once at most, starting one step past currentIndex in direction dir and
	 * wrapping around. For example, with 5 rows, currentIndex 4 and dir 1, the rows are checked in
	 * the order 0,1,2,3,4.
	 */
	@Override
	protected int findMatch(String key, int currentIndex, int dir) {
		PatternMatcher2 matcher = this.navigator.createMatcher(key);

		int count = this.navigator.getRowCount();
		int i = currentIndex + dir;
		i = this.wrapIndex(i, count);
		for (int j=0; j<count; j++) {
			if (this.navigator.matchesRow(matcher, i)) {
				return i;
			}
			i += dir;
			i = this.wrapIndex(i, count);
		}

		return -1; // no match
	}

	/**
	 * Only correct for steps of one: it wraps to the opposite end rather than taking a modulo.
	 */
	private int wrapIndex(int i, int count) {
		if (i < 0) {
			i = count - 1;
		} else if (i >= count) {
			i = 0;
		}
		return i;
	}
}
