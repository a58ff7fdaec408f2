/*
 * Matches rows of an AutoscrollTree against a text pattern. Subclasses turn a node into text,
 * createMatcher resolves the pattern (case-insensitively by default), and matchesRow applies it to
 * one row.
 */
package calmelio;

import javax.swing.tree.TreePath;

public abstract class TreeRowMatcher {
	private final AutoscrollTree tree;

    public TreeRowMatcher(final AutoscrollTree tree) {
		Preconditions.checkNotNull(tree);
		this.tree = tree;
	}

    // returns the text to match for a tree node, or null
    protected abstract String textOf(Object treeNode);

    public int getRowCount() {
    	return tree.getRowCount();
    }

	public PatternMatcher2 createMatcher(final String pattern) {
        return createResolver().resolve(pattern);
    }

    /**
     * Subclasses can override this to change how patterns are resolved.
     */
    protected Resolver2 createResolver() {
        return MatchMode.IGNORE_CASE.resolver(true);
    }

    /**
     * A row matches only if it is not the root, its node is non-null, and textOf returns non-null
     * text that the matcher accepts. The root's path has exactly one component.
     */
    public boolean matchesRow(final PatternMatcher2 patternMatcher,
	       final int row) {
		final TreePath tpath = tree.getPathForRow(row);

		// the root row never matches
		if (tpath.getPathCount() != 1) {
			final Object txtNode = tpath.getLastPathComponent();
			if (txtNode == null) {
				return false;
			}
			final String value = textOf(txtNode);
			if (value == null) {
				return false;
			}
			return patternMatcher.matches(value);
		} else {
			return false;
		}
	}

}
