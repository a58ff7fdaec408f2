package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * A group of radio buttons for selecting a keyword mode.
 */
public final class ModeRadioGroup {
	/**
	 * The button for the default mode.
	 */
	private final RadioOption defaultModeButton;

	/**
	 * The button for keyword mode KEYWORD_VALUE.
	 */
	private final RadioOption modeCButton;

	/**
	 * The button for keyword mode KEYWORD.
	 */
	private final RadioOption modeBButton;

	/**
	 * The button for keyword mode KEYWORD_VALUE_LOCKER.
	 */
	private final RadioOption modeDButton;

	/**
	 * The button for keyword mode VALUE.
	 */
	private final RadioOption modeFButton;

	/**
	 * Constructs the buttons for keyword mode handling,
	 * with the default mode button selected.
	 */
	public ModeRadioGroup() {
		// All five options share one ButtonGroup, so only one can be chosen at a time.
		ButtonGroup bg = new ButtonGroup();
		defaultModeButton = new RadioOption(KeywordModeLabels
				.noSubstitutionMode(), bg);
		modeBButton = new RadioOption(KeywordModeLabels
				.compressionMode(), bg);
		modeCButton = new RadioOption(KeywordModeLabels
				.expansionMode(), bg);
		modeDButton = new RadioOption(KeywordModeLabels
				.expansionWithLockerMode(), bg);
		modeFButton = new RadioOption(KeywordModeLabels
				.replacementMode(), bg);
		defaultModeButton.choose();
	}

	/**
	 * Returns the currently selected {@link KeywordMode2
	 * KeywordMode2}.
	 *
	 * @return the curently selected mode.
	 * @postcondition result != null
	 */
	public KeywordMode2 getSelectedMode() {
		// Checked in order; when none of the four buttons is chosen the result falls back to OLD.
		if (modeBButton.isChosen()) {
			return KeywordMode2.KEYWORD;
		} else if (modeCButton.isChosen()) {
			return KeywordMode2.KEYWORD_VALUE;
		} else if (modeDButton.isChosen()) {
			return KeywordMode2.KEYWORD_VALUE_LOCKER;
		} else if (modeFButton.isChosen()) {
			return KeywordMode2.VALUE;
		} else {
			// The default button stands for OLD.
			return KeywordMode2.OLD;
		}
	}

	/**
	 * Selects the specified keyword mode.
	 *
	 * @param mode
	 *            is the keyword mode to select. Any mode other than
	 *            OLD, KEYWORD, KEYWORD_VALUE_LOCKER and VALUE selects
	 *            KEYWORD_VALUE.
	 */
	public void setSelectedMode(KeywordMode2 mode) {
		if (mode == KeywordMode2.OLD) {
			defaultModeButton.choose();
		} else if (mode == KeywordMode2.KEYWORD) {
			modeBButton.choose();
		} else if (mode == KeywordMode2.KEYWORD_VALUE_LOCKER) {
			modeDButton.choose();
		} else if (mode == KeywordMode2.VALUE) {
			modeFButton.choose();
		} else {
			// Any other mode, including null, selects the KEYWORD_VALUE button.
			modeCButton.choose();
		}

	}

	/**
	 * Builds a panel layout for the keyword mode buttons.
	 *
	 * @return the panel layout.
	 *        @postcondition result != null
	 */
	public JComponent buildPanel() {
		FormBuilder right = new FormBuilder();
		right.addColumn();
		right.startIndent();
		right.addFillColumn();
		// Each button gets an even row, with small gaps on the odd rows between them.
		right.nextRow();
		right.smallGap();
		right.nextRow();
		right.smallGap();
		right.nextRow();
		right.smallGap();
		right.nextRow();
		right.smallGap();
		right.nextRow();
		right.addField(defaultModeButton, 0, 0);
		right.addField(modeBButton, 2, 0);
		right.addField(modeCButton, 4, 0);
		right.addField(modeDButton, 6, 0);
		right.addField(modeFButton, 8, 0);
		return (right.build());
	}

	/**
	 * Adds the buttons to the given UI state.
	 *
	 * @param ag
	 *            is the UI state instance.
	 */
	public void addToGroup(Binding ag) {
		// Adds all five buttons to the given UI state.
		defaultModeButton.addTo(ag);
		modeBButton.addTo(ag);
		modeCButton.addTo(ag);
		modeDButton.addTo(ag);
		modeFButton.addTo(ag);
	}

	/**
	 * Sets the enabled state for the buttons to the given state.
	 *
	 * @param enabled
	 *            is the state to set.
	 */
	public void setEnabled(boolean enabled) {
		defaultModeButton.setEnabled(enabled);
		modeBButton.setEnabled(enabled);
		modeCButton.setEnabled(enabled);
		modeDButton.setEnabled(enabled);
		modeFButton.setEnabled(enabled);
	}
}
