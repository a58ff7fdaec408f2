package calmelio;

/**
 * Extracts the variable-definition's name.
 */
final class NameExtractor extends ComparatorAdapter {
  NameExtractor(String kind) {
	  super(kind);
  }
  
	/**
	 * Throws a ClassCastException for objects that are not TagEntry.
	 */
	protected String getText(TagEntry variableDefinition) {
		return variableDefinition.getName();
	}
	
	@Override
	protected String formatValue(Object object) {
		return getText((TagEntry)object);
	}
}
