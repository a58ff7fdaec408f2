/*
 * A table column for server entries whose displayed text is each entry's root path.
 */
package calmelio;

class NameColumn extends ComparatorAdapter {
    final SettingsPanel owner;

	NameColumn(SettingsPanel panel, String s) {
		super(s);
        owner = panel;
	}

	protected String getLabel(ServerEntry entry) {
		return entry.getRootPath();
	}

	protected String formatValue(Object o) {
		// Each row must be a ServerEntry, because any other object fails this cast.
		ServerEntry e = (ServerEntry) o;
		return getLabel(e);
	}
}
