package calmelio;

/**
 * A table column titled "Revision" whose cell text comes from RevisionData.
 */
final class RevisionColumn2 extends ColumnBase {

	public RevisionColumn2() {

		super("Revision"); //$NON-NLS-1$
	}

	/**
	 * Returns the revision text of the specified revision data.
	 */
	protected String getRevisionText(RevisionData revision) {

		return revision.getRevision();
	}

	/*
	 * (Non Javadoc) See superclass.
	 */
	@Override
	protected String getText(Object o) {

		// Every row object must be a RevisionData, or the cast throws ClassCastException.
		return getRevisionText(((RevisionData) (o)));
	}
}
