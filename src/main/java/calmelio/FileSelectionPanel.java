package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Revision options of the update dialog: keep the sticky tags, reset them to the main trunk's head
 * (-A), or retrieve the tag/branch, revision or date chosen below (-r/-D, new sticky; -f when the
 * most recent revision may be used instead).
 */
final class FileSelectionPanel implements Visitor {
	private final MainPanelController revisionOptions;
	private final RadioOption keepButton;
	private final RadioOption headButton;
	private final RadioOption otherButton;

	public FileSelectionPanel(SelectionHandler5 chooser) {
		revisionOptions = new MainPanelController(chooser);
		ButtonGroup group = new ButtonGroup();
		keepButton = new RadioOption(StickyOptions.getDefaultStickyLabel(), group);
		headButton = new RadioOption(StickyOptions.getTrunkHeadLabel(), group);
		otherButton = new RadioOption(CompareStrings.getOtherSpecifiedBy(), group);
		keepButton.addListener(this);
		headButton.addListener(this);
		otherButton.addListener(this);
		// visit is called directly so that the revision options start disabled, whether or not
		// choose notifies the listeners.
		keepButton.choose();
		visit(keepButton);
	}

	@Override
	public void visit(ViewPanel2 event) {
		// Events from other panels are ignored. The revision options are enabled only while
		// "other" is chosen.
		if (event == keepButton || event == headButton || event == otherButton)
			revisionOptions.setEnabled(otherButton.isChosen());
	}

	/**
	 * Lists the tags of the entry's directory; a chosen tag, revision or date is kept across calls.
	 */
	public void setup(FileEntry row, Controller controller) {
		// A chosen "other" survives, so its tag, revision or date is kept. Any other choice, head
		// included, returns to keep.
		if (!otherButton.isChosen())
			keepButton.choose();
		// Brings the enabled state of the options back in line with the current choice.
		visit(keepButton);
		revisionOptions.populateList(row, controller);
	}

	public void validate() throws ValidationException {
		// Only the third option has a value to check.
		if (otherButton.isChosen())
			revisionOptions.saveActive();
	}

	public void onShow() {
		if (otherButton.isChosen())
			revisionOptions.showActive();
	}

	public void fill(UpdateCommand command) {
		// head sets the command flag. keep sets nothing, so the command runs without a revision
		// option and the sticky tags stay.
		if (headButton.isChosen())
			command.setEnabled(true);
		else if (otherButton.isChosen())
			revisionOptions.dispatch(command);
	}

	public void addTo(Binding binding) {
		keepButton.addTo(binding);
		headButton.addTo(binding);
		otherButton.addTo(binding);
		revisionOptions.applyStyle(binding);
	}

	public JComponent getComponent() {
		// Content rows alternate with small gap rows. The numeric arguments below place fields in
		// these rows and columns, so changing the rows means changing them.
		FormBuilder builder = new FormBuilder();
		builder.addIndentColumn();
		builder.addColumn();
		builder.addGapColumn();
		builder.nextRow();
		builder.nextRowSized(Spacing.getInstance().getSmallGap());
		builder.nextRow();
		builder.nextRowSized(Spacing.getInstance().getSmallGap());
		builder.nextRow();
		builder.nextRowSized(Spacing.getInstance().getSmallGap());
		builder.nextRow();
		builder.endRow();
		builder.nextRow();
		builder.addField(keepButton, 0, 1);
		builder.addField(headButton, 2, 1);
		builder.addField(otherButton.getToolbar(), 4, 1);
		builder.addFieldAligned(revisionOptions.getEditor().getToolbar(), 3, 3, 3, 1, false, true, false, true);
		// The tree, history and file components are given the same place.
		builder.addField(revisionOptions.getTreeComponent(), 6, 1);
		builder.addField(revisionOptions.getHistoryComponent(), 6, 1);
		builder.addField(revisionOptions.getFileComponent(), 6, 1);
		builder.addField(revisionOptions.getStatus().getToolbar(), 8, 3);
		return builder.build();
	}
}
