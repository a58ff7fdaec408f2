package calmelio;

/**
 * This adapter uses node labels as the text of objects.
 */
final class NodeLabelFormat extends ComparatorAdapter {

	public NodeLabelFormat(final String name) {
		super(name);
	}

	/**
	 * Expects an Entry; any other object fails with a ClassCastException.
	 */
	protected String nodeLabel(final Entry entry) {
		return entry.getFileLabel();
	}

	@Override
	protected String formatValue(final Object object) {
		return nodeLabel((Entry) object);
	}

}
