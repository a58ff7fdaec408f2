/*
 * Supplies the text of a named column for file associations from their file pattern, casting each
 * value to FileAssociation.
 */
package calmelio;

class NameComparator3 extends ComparatorAdapter {

	final ExternalAppPanel owner;

	NameComparator3(ExternalAppPanel panel, String columnName) {
		super(columnName);
		this.owner = panel;
	}

	protected String textOf(FileAssociation elem) {
		return elem.getFilePattern();
	}

	@Override
	protected String formatValue(Object obj) {
		return textOf((FileAssociation) obj);
	}
}
