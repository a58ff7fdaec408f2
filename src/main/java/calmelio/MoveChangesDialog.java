/*
 * Dialog panel for moving files to a change set, offering three choices joined in one ButtonGroup:
 * a new change set, an existing one, or removal. The constructor fills the existing-set list,
 * resets the existing-set part when a change set is given and the new-set part otherwise,
 * registers itself as listener and builds the layout. Every selection change goes through visit,
 * which refreshes enabled states. Running commits the new change set form, and
 * getSelectedChangeSet reports the chosen target.
 */
package calmelio;

import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class MoveChangesDialog extends AbstractPanel implements Visitor {

	//
	// Members
	//

	private final ChangeSetForm newChangeSetPanel;

	private final ChangeSetTargetPanel existingChangeSetPanel;

	private final RadioOption removeButton;

	//
	// Construction
	//

	public MoveChangesDialog(final List files, final MessageSet changeSet,
			final ViewComponent rootFrame, final SelectionHandler3 selectionHandler,
			final boolean includeJiraAction) {
		super(selectionHandler);

		setTitle("Move to Change Set");

		// Sharing one ButtonGroup across the three parts makes their choices mutually exclusive.
		final ButtonGroup buttonGroup= new ButtonGroup();
		this.newChangeSetPanel= new ChangeSetForm(buttonGroup, rootFrame,
				includeJiraAction);
		this.existingChangeSetPanel= new ChangeSetTargetPanel(buttonGroup);

		removeButton= new RadioOption("Remove from Change Set", buttonGroup);

		existingChangeSetPanel.setChangeSets(files, changeSet);

		if (changeSet != null) {
			existingChangeSetPanel.reset();
		} else {
			newChangeSetPanel.reset();
		}

		// Enabled states are refreshed once before the listeners are added, so the initial state
		// does not depend on a visit call.
		resetSelections();

		newChangeSetPanel.addListener(this);
		existingChangeSetPanel.setFilter(this);
		removeButton.addListener(this);

		build();
	}

	//
	// Overrides AbstractPanel
	//

	@Override
	protected JComponent createPanel() {
		// All three parts register with one Binding, which is finished before the grid is laid
		// out.
		final Binding state= Binding.create();

		newChangeSetPanel.addStateListener(state);
		existingChangeSetPanel.layout(state);
		removeButton.addTo(state);

		state.finish();

		final GridPanelBuilder builder= new GridPanelBuilder();
		builder.addIndentColumn();
		builder.addFillColumn();
		builder.addRow();

		builder.addSmallGap();
		builder.addFillRow();
		builder.addLargeGap();
		builder.addRow();

		builder.addSmallGap();

		builder.addRow();
		builder.addLargeGap();
		builder.addRow();

		// Rows 0, 4 and 8 hold the choice headers spanning both columns; rows 2 and 6 hold the
		// detail panels in the fill column, indented under their header, and the odd rows are
		// gaps.
		builder.add(newChangeSetPanel.getNamePanel(), 0, 0, 1, 2, true, true, true,
				false);
		builder.add(newChangeSetPanel.buildPanel(), 2, 1);

		builder.add(existingChangeSetPanel.getExistingPanel(), 4, 0, 1, 2, true, true, true,
				false);
		builder.add(existingChangeSetPanel.getTargetPanel(), 6, 1);

		builder.add(removeButton.getToolbar(), 8, 0, 1, 2, true, true, true, false);

		return builder.build();
	}

	// Change set observer implementation

	@Override
	public void visit(final ViewPanel2 e) {
		resetSelections();

		newChangeSetPanel.requestFocus();
		existingChangeSetPanel.selectTargetIfNeeded();
	}

	@Override
	protected void doRun() throws ValidationException {
		newChangeSetPanel.commit();
	}

	@Override
	protected void onHide() {
		newChangeSetPanel.requestFocus();
		existingChangeSetPanel.selectTargetIfNeeded();

		super.onHide();
	}

	public ActionFactory getSelectedChangeSet() {
		// either a new change set is selected...
		final ActionFactory changeSet= newChangeSetPanel.buildChangeSet();
		if (changeSet != null) {
			return changeSet;
		}

		// or an existing one
		return existingChangeSetPanel.buildSelection();
	}

	private void resetSelections() {
		newChangeSetPanel.updateEnabledState();
		existingChangeSetPanel.updateState();
	}

}
