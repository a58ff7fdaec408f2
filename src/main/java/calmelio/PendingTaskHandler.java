/*
 * Binds an action labelled with the open text to a RevisionOptionsPanel. Whether it can run
 * follows the tracker's selection, and running it calls markDone on the panel.
 */
package calmelio;

/**
 * Action enabled only while the table has a selection; running it confirms the owning panel.
 */
final class PendingTaskHandler extends ActionBase {
	final RevisionOptionsPanel owner;

	PendingTaskHandler(RevisionOptionsPanel owner,
			TableSelectionTracker selectionTracker) {
		super(selectionTracker);
		this.owner = owner;
		setName(UiTexts.getOpenText());
		// Registers with the tracker it was given. Both doExecute and isExecutable cast the
		// collector they receive to TableSelectionTracker, which fails for any other type.
		selectionTracker.addListener(this);
	}

	protected boolean isDone(TableSelectionTracker selectionTracker) {
		return selectionTracker.hasSelection();
	}

	protected void finish(TableSelectionTracker selectionTracker) {
		owner.markDone();
	}

	@Override
	protected void doExecute(Validatable2 collector) {
		finish((TableSelectionTracker) collector);
	}

	@Override
	protected boolean isExecutable(Validatable2 collector) {
		return isDone((TableSelectionTracker) collector);
	}
}
