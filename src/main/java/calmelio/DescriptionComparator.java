/*
 * Supplies the text of a named column for file associations from their action name, casting each
 * value to FileAssociation.
 */
package calmelio;

class DescriptionComparator extends ComparatorAdapter {

	final ExternalAppPanel owner;

	DescriptionComparator(ExternalAppPanel panel, String columnName) {
		super(columnName);
		this.owner = panel;
	}

	protected String textOf(FileAssociation elem) {
		return elem.getActionName();
	}

	@Override
	protected String formatValue(Object obj) {
		return textOf((FileAssociation) obj);
	}
}
