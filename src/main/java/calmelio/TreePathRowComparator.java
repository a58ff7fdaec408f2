/*
 * Orders tree paths by the row each one currently occupies in the owner's tree, so a sort follows
 * on-screen order.
 */
package calmelio;

import java.util.Comparator;

import javax.swing.tree.TreePath;

class TreePathRowComparator implements Comparator {

	final TreeSelectionTracker owner;

	TreePathRowComparator(TreeSelectionTracker owner) {
		this.owner = owner;
	}

	public int compareRows(TreePath path0, TreePath path1) {
		// Rows are compared as longs. getRowForPath returns -1 for hidden paths, so those sort
		// first.
		return Comparisons.compareLong(
			owner.tree.getRowForPath(path0),
			owner.tree.getRowForPath(path1)
		);
	}

	@Override
	public int compare(Object o0, Object o1) {
		return compareRows((TreePath) o0, (TreePath) o1);
	}

}
