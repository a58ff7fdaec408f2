/*
 * A dialog body with a single integer field for a line number. Both validate and getValue read the
 * field, so a value that fails validation blocks confirmation, and getValue rewraps any later
 * ValidationException as UnknownTokenException.
 */
package calmelio;

import javax.swing.JComponent;

final class GotoLinePanel extends AbstractPanel {
	private final IntegerOption field;

	public GotoLinePanel(SelectionHandler3 model, int defaultValue) {
		super(model);
		this.field = IntegerOption.create(Labels2.lineNumberLabel(), 1, defaultValue);
		setTitle(Labels2.goToLineLabel());
		setEditable(false);
	}

	@Override
	protected JComponent buildPanel() {
		final FormBuilder b = new FormBuilder();
		b.startPanel();
		b.beginLayout();
		b.beginColumns();
		b.currentRow();
		b.addField(field.getComponent(), 0, 0);
		return b.build();
	}
	
	@Override
	protected void validate() throws ValidationException {
		field.getValue();
	}

	public int getValue() {
		try {
			return field.getValue();
		} catch (ValidationException e) {
			throw new UnknownTokenException(e);
		}
	}
}
