package calmelio;

import javax.swing.JComponent;

/**
 * The "Go to Line" dialog page: one field for a line number between 1 and the line count.
 */
final class GotoLinePanel extends AbstractPanel {

	private final IntegerOption lineField;
	private int line;

	GotoLinePanel(SelectionHandler3 handler, int currentLine, int lineCount) {
		super(handler);
		lineField = IntegerOption.create(Labels2.lineNumberLabel(), 1, Math.max(1, lineCount));
		lineField.setValue(currentLine);
		setTitle(Labels2.goToLineLabel());
	}

	/**
	 * Rejects a value that is not a number in range; the message points at the field.
	 */
	@Override
	protected void doRun() throws ValidationException {
		line = lineField.getValue();
	}

	@Override
	protected JComponent createPanel() {
		final Binding binding = Binding.create();
		lineField.getField().addTo(binding);
		final FormBuilder builder = new FormBuilder();
		builder.addFillColumn();
		builder.addRow();
		builder.addField(lineField.getField(), 0, 0);
		return builder.build();
	}

	/**
	 * The chosen line, counted from 1; valid after the dialog was confirmed.
	 */
	int getLine() {
		return line;
	}
}
