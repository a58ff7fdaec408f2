package calmelio;

/**
 * This column shows each server entry's user name.
 */
class UserColumn extends ComparatorAdapter {
    final SettingsPanel owner;

	UserColumn(SettingsPanel panel, String s) {
		super(s);
        owner = panel;
	}

	/**
	 * Subclasses can override this to change the text shown; formatValue calls it for each row.
	 */
	protected String getUserName(ServerEntry entry) {
		return entry.getHostName();
	}

	protected String formatValue(Object o) {
		// Rows must be ServerEntry objects.
		ServerEntry e = (ServerEntry) o;
		return getUserName(e);
	}
}
