package calmelio;

/**
 * A table column titled "Revision" whose cell text is the revision of a listed repository file.
 */
final class RevisionColumn2 extends ColumnBase {

	public RevisionColumn2() {

		super("Revision"); //$NON-NLS-1$
	}

	/**
	 * Returns the revision text of the specified revision data.
	 */
	protected String getRevisionText(LabeledFlagNode revision) {

		return revision.getName();
	}

	/*
	 * (Non Javadoc) See superclass.
	 */
	@Override
	protected String getText(Object o) {

		// Every row object must be a LabeledFlagNode, or the cast throws ClassCastException.
		return getRevisionText(((LabeledFlagNode) (o)));
	}
}
