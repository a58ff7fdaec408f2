package calmelio;

import javax.swing.Icon;

final class IconSource implements IconProvider2 {

	/**
	 * @see IconProvider2#getNormalIcon(boolean)
	 */
	public Icon getNormalIcon(boolean selected) {
		// Each state delegates to IconCatalog, keyed by whether the item is selected.
		return IconCatalog.NORMAL.get(selected);
	}

	/**
	 * @see IconProvider2#getRolloverIcon(boolean)
	 */
	public Icon getRolloverIcon(boolean selected) {
		return IconCatalog.ROLLOVER.get(selected);
	}

	/**
	 * @see IconProvider2#getDisabledIcon(boolean)
	 */
	public Icon getDisabledIcon(boolean selected) {
		return IconCatalog.DISABLED.get(selected);
	}
}
