/*
 * Column handler for the extension column; each cell shows the Entry's getExtension value.
 */
package calmelio;

final class ProfileNameConverter extends ComparatorAdapter {
	public ProfileNameConverter() {
		super(ColumnNames.extensionColumn());
	}

	protected String nameOf(Entry entry) {
		return entry.getExtension();
	}

	@Override
	protected String formatValue(Object o) {
		return nameOf((Entry) o);
	}
}
