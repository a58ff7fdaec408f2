/*
 * Supplies column text for file associations from the start directory looked up by the property
 * name given at construction. This lets one class serve several columns, each with its own
 * property name.
 */
package calmelio;

class PropertyComparator extends ComparatorAdapter {

	final String propName;

	final ExternalAppPanel owner;

	PropertyComparator(ExternalAppPanel panel, String columnName, String name) {
		super(columnName);
		this.owner = panel;
		this.propName = name;
	}

	protected String textOf(FileAssociation elem) {
		return elem.getStartDirectory(this.propName);
	}

	@Override
	protected String formatValue(Object obj) {
		return textOf((FileAssociation) obj);
	}
}
