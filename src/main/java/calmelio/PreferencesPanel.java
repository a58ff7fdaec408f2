/*
 * Builds a preferences page with one check box and one number editor, and copies both values to
 * and from a CommitMessageSettings.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * A preferences page with a check box and a numeric option.
 */
public final class PreferencesPanel implements NamedComponent {

	private final CheckBoxField commandPanel = new CheckBoxField(CommitTexts
			.remindLogMessageOption());

	private final IntegerOption optionsPanel = NumberedEditorFactory.createNamedNumberedEditor(CommitTexts
			.rememberUpToLabel(), CommitTexts.enteredLogMessagesLabel(), 10, 50);

	@Override
	public JComponent getComponent() {

		// Every call creates a new Binding and layout but reuses the same two field instances;
		// both fields join the Binding before it is completed.
		Binding context = Binding.create();
		commandPanel.addTo(context);
		optionsPanel.getField().bindTo(context);

		context.complete();

		FormBuilder builder = new FormBuilder();
		builder.startLayout();
		builder.addColumn();
		builder.addRow();
		builder.addField(commandPanel, builder.currentRow(), 0);
		builder.addSeparatorRow();
		// The separator row puts the number editor below the check box row.
		builder.addField(optionsPanel.getField(), builder.currentRow(), 0);

		return builder.build();
	}

	@Override
	public String getName() {
		return PreferencesStrings.getCommitLabel();
	}

	public void loadPreferences(CommitMessageSettings storage) {
		commandPanel.setChecked(storage.getRemindToEnterCommitMessage());
		optionsPanel.setValue(storage.getMaxCommitMessagesToRemember());
	}

	/**
	 * The check box state is written first, so if reading or storing the number throws
	 * ValidationException, the reminder setting has already changed.
	 */
	public void savePreferences(CommitMessageSettings storage) throws ValidationException {
		storage.setRemindToEnterCommitMessage(commandPanel.isChecked());
		storage.setMaxCommitMessagesToRemember(optionsPanel.getValue());
	}
}
