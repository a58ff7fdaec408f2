/*
 * Dialog panel for watch commands. Four mutually exclusive radio options choose the operation (on,
 * off, add, remove), and a combo chooses the watch action. The panel listens to its own options so
 * the combo is active only for operations that report isAdding. buildRequest reads both controls
 * into a WatchCommand for either a file collection or a single local file.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class ExclusiveLock extends ToolbarButtonBase implements Visitor {
	
	private final RadioOption firstOption;
	
	private final RadioOption secondOption;
	
	private final RadioOption thirdOption;
	
	private final RadioOption fourthOption;
	
	/**
	 * Offers the five WatchAction values in a fixed order. Its value is used only while it is
	 * enabled.
	 */
	private final ComboField formatCombo;

	public ExclusiveLock() {
		setTitle(EditWatchStrings.watchName());
		// Sharing one ButtonGroup makes the four options exclusive, which selectedOption depends
		// on.
		final ButtonGroup group = new ButtonGroup();
		firstOption = new RadioOption(EditWatchStrings.watchOnLabel(), group);
		secondOption = new RadioOption(EditWatchStrings.watchOffLabel(), group);
		thirdOption = new RadioOption(EditWatchStrings.addWatchLabel(), group);
		fourthOption = new RadioOption(EditWatchStrings.removeWatchLabel(), group);
		formatCombo = new ComboField(EditWatchStrings.watchActionLabel());
		formatCombo.addItem(WatchAction.ALL);
		formatCombo.addItem(WatchAction.NONE);
		formatCombo.addItem(WatchAction.EDIT);
		formatCombo.addItem(WatchAction.UNEDIT);
		formatCombo.addItem(WatchAction.COMMIT);
		firstOption.addListener(this);
		secondOption.addListener(this);
		thirdOption.addListener(this);
		fourthOption.addListener(this);
		// Starts with the first option (ON) chosen, so selectedOption has a defined answer before
		// the user clicks anything.
		firstOption.choose();
		setInitialFocus(firstOption);
		initialize();
	}

	@Override
	protected JComponent createPanel() {
		final Binding binding = Binding.create();
		firstOption.addTo(binding);
		secondOption.addTo(binding);
		thirdOption.addTo(binding);
		fourthOption.addTo(binding);
		formatCombo.addTo(binding);
		binding.apply();
		final FormBuilder form = new FormBuilder();
		// Four columns: a 10-wide indent, a preferred-size column, a gap and a fill column. Five
		// rows with gaps between them put the fields at rows 0, 2, 4, 6 and 8.
		form.addColumn(10);
		form.addPreferredColumn();
		form.addColumnGap();
		form.addFillColumn();
		form.addRow();
		form.addRowGap();
		form.addRow();
		form.addRowGap();
		form.addRow();
		form.addRowGap();
		form.addRow();
		form.addRowGap();
		form.addRow();
		// Each option toolbar spans all four columns. The combo below starts at column 1, so it
		// sits indented under the options.
		form.addField(firstOption.getToolbar(), 0, 0, 1, 4);
		form.addField(secondOption.getToolbar(), 2, 0, 1, 4);
		form.addField(thirdOption.getToolbar(), 4, 0, 1, 4);
		form.addField(fourthOption.getToolbar(), 6, 0, 1, 4);
		form.addField(formatCombo, 8, 1);
		return form.build();
	}

	@Override
	public void visit(final ViewPanel2 source) {
		// Reacts only to the four radio options; any other ViewPanel2 source is ignored.
		if (source == firstOption || source == secondOption || source == thirdOption || source == fourthOption) {
			final ChangeOperation operation = selectedOption();
			formatCombo.setActive(operation.isAdding());
		}
	}

	public WatchCommand buildRequest(final FileGroup files) {
		final ChangeOperation operation = selectedOption();
		// A disabled combo means the operation takes no watch action, so ALL is sent instead of
		// whatever the combo last showed.
		final WatchAction watchMode = formatCombo.isEnabled2() ? (WatchAction) formatCombo.getSelectedValue() : WatchAction.ALL;
		// A group with files sends every file (a null filter), otherwise the request is built for
		// the group's single local file.
		return files.hasFiles() ? WatchCommand.ofCollection(files.getFilesMatching((CiFilter) null), operation, watchMode) : WatchCommand.ofSingle(files
				.getLocalFile(), operation, watchMode);
	}

	private ChangeOperation selectedOption() {
		if (firstOption.isChosen()) {
			return ChangeOperation.ON;
		}
		if (secondOption.isChosen()) {
			return ChangeOperation.OFF;
		}
		if (thirdOption.isChosen()) {
			return ChangeOperation.ADD;
		}
		// Fallback: when none of the first three options is chosen, the operation is REMOVE.
		return ChangeOperation.REMOVE;
	}

}
