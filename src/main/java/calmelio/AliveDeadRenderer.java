/*
 * Renders a change node as "Dead" or "Alive" with a matching status icon; the generic overrides
 * cast the item to ChangeNode and call the typed helpers.
 */
package calmelio;

import javax.swing.Icon;

final class AliveDeadRenderer extends AbstractNameRenderer {

	@Override
	public Icon getIcon() {
		return StatusIcons.alive.getIcon(true);
	}

	public Icon iconFor(ChangeNode item, boolean focused, boolean selected) {
		// Any state other than DEAD, null included, gets the alive icon; the selected flag picks
		// the icon variant.
		return item.getState() == ProcessState.DEAD ? StatusIcons.dead.getIcon(selected) : StatusIcons.alive.getIcon(selected);
	}

	public String labelFor(StringBuilder buffer, ChangeNode item) {
		return item.getState() == ProcessState.DEAD ? "Dead" : "Alive";
	}

	@Override
	public String appendPath(StringBuilder buffer, ItemList item) {
		return labelFor(buffer, (ChangeNode)item);
	}

	@Override
	public String appendText(StringBuilder buffer, Object item) {
		return labelFor(buffer, (ChangeNode)item);
	}

	@Override
	public Icon getIcon(Object item, boolean focused, boolean selected) {
		return iconFor((ChangeNode)item, focused, selected);
	}
}
