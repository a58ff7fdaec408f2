/*
 * Holds an action's title, description and optional icon and tooltip, and addTo copies all four
 * onto a TimedAction2. The icon can be set only once, through either setter.
 */
package calmelio;

import javax.swing.Icon;

final class ActionEntry {
	final String title;
	private final String description;
	Icon icon;
	String tooltip;

	ActionEntry(String title, String description) {
		this.title = title;
		this.description = description;
	}

	public void addTo(TimedAction2 actionRegistry) {
		actionRegistry.setName(title);
		actionRegistry.setDescription(description);
		actionRegistry.setIcon(icon);
		actionRegistry.setShortDescription(tooltip);
	}

	public void setIcon(Icon icon) {
		// Fails if an icon was already set by either setter, so setIcon and setIconWithTooltip
		// cannot both be used on one entry.
		Preconditions.checkTrue(this.icon==null);
		Preconditions.checkNotNull(icon);
		this.icon = icon;
	}

	public void setIconWithTooltip(Icon icon, String tooltip) {
		Preconditions.checkTrue(this.icon==null);
		Preconditions.checkNotNull(icon);
		Preconditions.checkNotNull((Object) tooltip);
		this.icon = icon;
		this.tooltip = tooltip;
	}
}
