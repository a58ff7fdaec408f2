/*
 * Supplies the text of a named column for file associations from their starter option, casting
 * each value to FileAssociation.
 */
package calmelio;

class AuthorComparator extends ComparatorAdapter {

	final ExternalAppPanel owner;

	AuthorComparator(ExternalAppPanel panel, String columnName) {
		super(columnName);
		this.owner = panel;
	}

	protected String textOf(FileAssociation elem) {
		return elem.getStarterOption();
	}

	@Override
	protected String formatValue(Object obj) {
		return textOf((FileAssociation) obj);
	}
}
