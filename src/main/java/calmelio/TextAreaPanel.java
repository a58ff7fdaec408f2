package calmelio;

import javax.swing.JComponent;
import javax.swing.JTextArea;

/**
 * A panel offering a text area.
 */
public class TextAreaPanel extends Editor3 {

	private final JTextArea textArea;
	/**
	 * The document of the text area.
	 */
	private final LockableDocument document;

	/**
	 * Creates an editable text area panel with line wrapping.
	 */
	public static TextAreaPanel create(String text) {
		// Editable panels also get line wrapping; wrapping is by word.
		TextAreaPanel p = new TextAreaPanel(text, true);
		p.textArea.setLineWrap(true);
		return p;
	}

	private TextAreaPanel(String text, boolean enabled) {
		super(text);
		document = new LockableDocument(true);
		textArea = new JTextArea();
		textArea.setEditable(enabled);
		textArea.setFocusable(enabled);
		textArea.setDocument(document);
		textArea.setWrapStyleWord(true);
		// The area and the scroll pane's viewport are transparent so the panel background shows
		// through.
		textArea.setOpaque(false);
		setMainComponent(textArea);
	}

	@Override
	protected JComponent createScrollPane() {
		FocuslessScrollPane sp = new FocuslessScrollPane(textArea);
		sp.getViewport().setOpaque(false);
		sp.setOpaque(false);
		return sp;
	}

	@Override
	public boolean isMultiLine() {
		return true;
	}

	/**
	 * Sets the content of the text area. The passed text may contain line feeds.
	 */
	public void setText(final String text) {
		String textToSet;
		if (text == null) {
			textToSet = "";
		}
		else {
			textToSet = trimTrailing(text);
		}
		document.setText(textToSet);
	}

	/**
	 * Scans from the end for the last character that is not whitespace; "ab \n" gives "ab". An
	 * all-whitespace string is returned unchanged.
	 */
	private static String trimTrailing(String s) {
		int i = s.length();
		while (i-- > 0) {
			if (" \n\r\t".indexOf(s.charAt(i)) < 0) {
				s = s.substring(0, i + 1);
				break;
			}
		}
		return s;
	}
}
