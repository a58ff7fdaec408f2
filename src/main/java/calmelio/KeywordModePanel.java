package calmelio;

import javax.swing.JComponent;

/**
 * Keyword substitution options of the update dialog: the default mode of the files is kept unless
 * the override box is checked, then the chosen mode is passed on (-k).
 */
final class KeywordModePanel implements Visitor {
	private final CheckBoxField overrideBox = new CheckBoxField(KeywordModeLabels.overrideModeDescription());
	private final ModeRadioGroup modes = new ModeRadioGroup();

	public KeywordModePanel() {
		// The listener is registered before reset, so the enabled state of the modes follows the
		// box from the start.
		overrideBox.addListener(this);
		reset();
	}

	@Override
	public void visit(ViewPanel2 panel) {
		// Only changes of the override box matter; the mode group stays usable only while the box
		// is checked.
		if (panel == overrideBox) {
			modes.setEnabled(overrideBox.isChecked());
		}
	}

	/**
	 * Back to the files' own modes.
	 */
	public void reset() {
		overrideBox.setChecked(false);
		// Set directly, because setChecked(false) may not notify when the box is already
		// unchecked.
		modes.setEnabled(false);
	}

	/**
	 * @return the chosen mode, or null when the files keep their own.
	 */
	public KeywordMode2 getKeywordMode() {
		// When the box is unchecked the selection is ignored, even if a mode is selected.
		return overrideBox.isChecked() ? modes.getSelectedMode() : null;
	}

	public void addTo(Binding binding) {
		overrideBox.addTo(binding);
		modes.addToGroup(binding);
	}

	public JComponent getComponent() {
		FormBuilder layout = new FormBuilder();
		layout.addColumn();
		layout.addField(overrideBox.getComponent(), layout.addRow(), 0);
		layout.addSmallGap();
		layout.addField(modes.buildPanel(), layout.addRow(), 0);
		return layout.build();
	}
}
