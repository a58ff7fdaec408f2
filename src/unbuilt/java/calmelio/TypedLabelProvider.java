package calmelio;

class TypedLabelProvider extends RowMatcher {
	final ModelManager owner;

	TypedLabelProvider(
			ModelManager modelmanager,
			AutoScrollTable table) {
		super(table);
		owner = modelmanager;
	}
	

	protected String labelOf(LabelSource label) {
		return label.getLabel();
	}


	/**
	 * Every item must be a LabelSource, or the cast throws ClassCastException.
	 */
	protected String valueOf(Object item) {
		return labelOf((LabelSource) item);
	}



}
