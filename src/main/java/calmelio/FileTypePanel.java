/*
 * Collects the text to find and three boolean options, and builds a TextSearcher from them. doRun
 * rejects the page while the text field holds no text. readFrom and writeTo carry the values to
 * and from SearchHistoryOptions; writeTo also appends the text to the history, bounded by a limit.
 * setPath prefills the field with the first non-empty line of a string.
 */
package calmelio;

import java.awt.BorderLayout;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel configuring the options of a {@link TextSearcher}.
 */
public final class FileTypePanel extends AbstractPanel {

	/**
	 * Despite its name, it holds the text to find and its history list.
	 */
	private final AutoCompleteComboField pathField;
	/**
	 * The case-sensitive check box.
	 */
	private final CheckBoxField encodingCombo;
	/**
	 * Direction choice; its value is read and written as the backward flag.
	 */
	private final BooleanOption textColorChooser;
	/**
	 * Origin choice; its value is read and written as the entire-scope flag.
	 */
	private final BooleanOption gutterColorChooser;
	/**
	 * The page's description, shown above the fields.
	 */
	private final JLabel descriptionLabel = new JLabel();

	public FileTypePanel(SelectionHandler3 handler) {
		super(handler);
		pathField = new AutoCompleteComboField(Labels2.textToFindLabel());
		pathField.setErrorMessage(null);
		pathField.setColumnCount(30);
		encodingCombo = new CheckBoxField(Labels2.caseSensitiveLabel());
		textColorChooser = BooleanOption.create(Labels2.directionLabel(), Labels2.forwardLabel(), Labels2.backwardLabel(), false);
		gutterColorChooser = BooleanOption.create(Labels2.originLabel(), Labels2.fromCursorLabel(), Labels2.entireScopeLabel(), false);

		setTitle(Labels2.findTextTitle());
		getDescriptionLabel().setText(Labels2.enterFindTextMessage());
	}

	@Override
	protected void doRun() throws ValidationException {
		// The page only counts as valid with text present; the error points at the text field.
		if (pathField.getTextOrNull() == null) {
			throw new ValidationException(pathField, Labels2.enterFindTextMessage());
		}
	}

	@Override
	protected JComponent createPanel() {
		// All four fields join one binding so they are handled together.
		final Binding binding = Binding.create();
		pathField.addTo(binding);
		encodingCombo.addTo(binding);
		textColorChooser.addTo(binding);
		gutterColorChooser.addTo(binding);

		//options
		final FormBuilder b1 = new FormBuilder();
		// The options grid has gaps on odd rows, so the three options sit in rows 0, 2 and 4.
		b1.addColumn();
		b1.addColumnGap();
		b1.addFillColumn();
		b1.addRow();
		b1.addRowGap();
		b1.addRow();
		b1.addRowGap();
		b1.addRow();
		b1.addField(encodingCombo, 0, 0);
		b1.addField(textColorChooser, 2, 0);
		b1.addField(gutterColorChooser, 4, 0);

		//general layout
		final FormBuilder b2 = new FormBuilder();
		// The outer grid puts the text field in row 0 and the options grid in row 2, after a
		// paragraph gap in row 1.
		b2.addColumn();
		b2.addColumnGap();
		b2.addFillColumn();
		b2.addRow();
		b2.addParagraphGap();
		b2.addRow();
		b2.addField(pathField, 0, 0);
		b2.addField(b1.build(), 2, 0, 1, 3);
		JPanel page = new JPanel(new BorderLayout(0, DialogSpaces.getCurrent().getVerticalGap()));
		page.add(descriptionLabel, BorderLayout.NORTH);
		page.add(b2.build(), BorderLayout.CENTER);
		return page;
	}

	private JLabel getDescriptionLabel() {
		return descriptionLabel;
	}

	public void setPath(String path) {
		if (path == null) {
			return;
		}
		// For example, "\n\nfoo\nbar" sets "foo". Null input, or input with no usable line, leaves
		// the field unchanged.
		final StringTokenizer st = new StringTokenizer(path, "\n", false);
		while (st.hasMoreTokens()) {
			final String suffix = st.nextToken();
			if (suffix.length() != 0) {
				pathField.setText(suffix);
				return;
			}
		}
	}

	public TextSearcher createEntry() {
		// With no text there is no searcher, and null is returned.
		final String pathPattern = pathField.getTextOrNull();
		if (pathPattern == null) {
			return null;
		}
		return new TextSearcher(
				pathPattern,
				encodingCombo.isChecked(),
				textColorChooser.getBooleanValue(),
				gutterColorChooser.getBooleanValue()
		);
	}

	public void readFrom(SearchHistoryOptions other) {
		// The history replaces the field's items.
		pathField.replaceItems(other.getPreviousSearches(), true);
		encodingCombo.setChecked(other.isCaseSensitive());
		textColorChooser.setValue(other.isBackward());
		gutterColorChooser.setValue(other.isEntireScope());
	}

	public void writeTo(SearchHistoryOptions other, int limit) {
		// The current text goes into the history, which is kept to at most limit entries.
		other.addPreviousSearch(pathField.getText(), limit);
		other.setCaseSensitive(encodingCombo.isChecked());
		other.setBackward(textColorChooser.getBooleanValue());
		other.setEntireScope(gutterColorChooser.getBooleanValue());
	}
}
