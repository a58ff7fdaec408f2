/*
 * A table column for server entries whose displayed text is each entry's description, taken from
 * ServerEntry.
 */
package calmelio;

class DescriptionColumn extends ComparatorAdapter {
    final SettingsPanel owner;

	DescriptionColumn(SettingsPanel panel, String s) {
		super(s);
        owner = panel;
	}

	protected String getDescription(ServerEntry entry) {
		return entry.getDescription();
	}

	protected String formatValue(Object o) {
		// Each row must be a ServerEntry, because any other object fails this cast.
		ServerEntry e = (ServerEntry) o;
		return getDescription(e);
	}
}
