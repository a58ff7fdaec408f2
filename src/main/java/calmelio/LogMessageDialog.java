/*
 * Dialog panel that edits a log message in a word-wrapping multi-line field, prefilled with the
 * current message. Confirmation is rejected until the text differs from that message.
 */
package calmelio;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * Dialog to change a log message.
 */
final class LogMessageDialog extends AbstractPanel
{
	private final String initialMessage;
	private final MultiLineTextField messageField;

	public LogMessageDialog(String message, SelectionHandler3 handler)
    {
        super(handler);

		this.initialMessage = message;

		messageField = new MultiLineTextField("Log Message");
		messageField.setLineWrap2(true);
		messageField.setWrapStyleWord2(true);

        // The text component gets a fixed size of 300 by 120.
        SwingUtils.setFixedSize(messageField.getTextComponent(), new Dimension(300, 120));

		messageField.setText(initialMessage);
		messageField.applyBorder();

		setTitle("Change Log Message");
	}

	protected JComponent createPanel()
    {
		final FormBuilder builder = new FormBuilder();

		builder.addColumn();
		builder.addGapColumn();
		builder.addFillColumn();
		builder.addGapRow();
		builder.indexAt(Spacing.instance().getDialogSpacing());

		// The message field starts at cell (0, 0) and spans two columns.
		builder.addField(messageField, 0, 0, 2, 1);

        return builder.getPanel();
	}

    protected void doRun() throws ValidationException
    {
		// If the current text equals the initial message, a ValidationException is raised that
		// points at the message field.
		if (Comparisons.equal((Object) initialMessage, (Object) getMessage()))
            throw new ValidationException(messageField,
                "Please enter the new log message.");
    }

    /**
     * Returns the message entered in the text field.
     *
     * @return  the message entered in the text field
     */
	public String getMessage()
    {
		return messageField.getText();
	}
}
