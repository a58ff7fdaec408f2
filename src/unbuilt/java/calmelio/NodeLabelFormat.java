package calmelio;

/**
 * This adapter uses node labels as the text of objects.
 */
final class NodeLabelFormat extends ComparatorAdapter {

	public NodeLabelFormat(final String name) {
		super(name);
	}

	/**
	 * Expects an Entry4; any other object fails with a ClassCastException.
	 */
	protected String nodeLabel(final Entry4 entry) {
		return entry.getLabel();
	}

	@Override
	protected String formatValue(final Object object) {
		return nodeLabel((Entry4) object);
	}

}
