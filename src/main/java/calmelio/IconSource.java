package calmelio;

import javax.swing.Icon;

final class IconSource implements IconProvider2 {

	/**
	 * @see IconProvider2#getNormalIcon(boolean)
	 */
	public Icon getNormalIcon(boolean selected) {
		// Each state takes the directory icon of a file status, picked by whether the item is selected.
		return FileStatus.NORMAL.select(selected);
	}

	/**
	 * @see IconProvider2#getRolloverIcon(boolean)
	 */
	public Icon getRolloverIcon(boolean selected) {
		return FileStatus.INHERITED_MODIFIED.select(selected);
	}

	/**
	 * @see IconProvider2#getDisabledIcon(boolean)
	 */
	public Icon getDisabledIcon(boolean selected) {
		return FileStatus.MODIFIED.select(selected);
	}
}
