/*
 * Renders directory nodes. A node with no parent shows the computer icon; every other node picks
 * one of four directory icon pairs by whether it is a link and whether it is hidden, then takes
 * the focused or unfocused icon from that pair. The text is the node's UI name, and the values
 * must be DirectoryNode instances or the casts fail.
 */
package calmelio;

import javax.swing.Icon;

/**
 * A renderer for working space trees.
 */
final class TreeNodeRenderer3 extends TreeNodeRendererBase {

	@Override
	protected Icon getDefaultIcon() {
		return Icons.getComputerIcon();
	}

	@Override
	protected Icon getIconFor(
		final Object value,
		final boolean selected,
		final boolean focused) {

		final DirectoryNode node = (DirectoryNode) value;
		if (node.getParent() == null)
			return Icons.getComputerIcon();

		final IconPair icons;
		if (node.isLink())
			icons = node.isHidden() ? Icons.getDirectoriesIcon4()
					: Icons.getDirectoriesIcon2();
		else
			icons = node.isHidden() ? Icons.getDirectoriesIcon3()
					: Icons.getDirectoriesIcon1();

		return icons.select(focused);
	}

	@Override
	protected String getTextFor(final Object value) {
		return ((DirectoryNode) value).getUiName();
	}
}
