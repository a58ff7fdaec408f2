package calmelio;

/**
 * Extracts the variable-definition's name.
 */
final class NameExtractor extends ComparatorAdapter {
  NameExtractor(String kind) {
	  super(kind);
  }
  
	/**
	 * Throws a ClassCastException for objects that are not NameHolder.
	 */
	protected String getText(NameHolder variableDefinition) {
		return variableDefinition.getName();
	}
	
	@Override
	protected String formatValue(Object object) {
		return getText((NameHolder)object);
	}
}
