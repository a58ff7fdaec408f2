package calmelio;

import java.util.Collections;

import javax.swing.tree.TreePath;

/**
 * Run on the node double-clicked in the menu editor's tree: an action item goes back to the table
 * of available items, as "<< Remove" does; separators and sub-menus stay.
 */
final class RemoveNodeAction extends AbstractCommandHandler {
	private final TreeClickHandler owner;
	private final TreePath path;

	RemoveNodeAction(TreeClickHandler owner, TreePath path) {
		this.owner = owner;
		this.path = path;
	}

	@Override
	protected void onEvent(StringValue value) {
		// The event's value is not read; only the path stored at creation counts.
		owner.owner.selectItems(Collections.singletonList(path));
	}
}
