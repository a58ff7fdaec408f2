package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Text field that shows a keystroke; its text is replaced through a fixed document on each change.
 */
public final class KeyStrokeEditor extends Editor3 {

	private KeyStroke keyStroke;

	public KeyStrokeEditor(String label) {
		super(label);
		setKeyStroke((KeyStroke) null);
	}

	@Override
	protected JComponent createComponent() {
		JTextField field = new JTextField();
		// sample stroke NumPad-0 with Alt+Shift+Meta (Mac) or Alt+Shift+Ctrl, used for sizing
		field.setText(KeyStrokes.format(KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD0,
			PlatformInfo.isMac() ? InputEvent.ALT_MASK | InputEvent.META_MASK | InputEvent.SHIFT_MASK : InputEvent.ALT_MASK | InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK)));
		// The size is locked to fit the wide sample stroke, so longer formatted keystrokes are not
		// shown in full.
		SwingUtils.lockSizeToPreferred(field);
		field.addKeyListener(new KeyStrokeForwarder(this));
		addContent(field);
		return field;
	}

	@Override
	public boolean isTextual() {
		return true;
	}

	/** Whether a key stroke can be typed: only while the selection allows one. */
	public void setTextual(boolean textual) {
		setEnabled(textual);
	}

	public KeyStroke getKeyStroke() {
		return this.keyStroke;
	}

	public void setKeyStroke(KeyStroke keyStroke) {
		this.keyStroke = keyStroke;
		// getToolbar must already return the field; the constructor calls this with null.
		JTextField field = (JTextField) getToolbar();
		field.setDocument(new FixedTextDocument(KeyStrokes.format(keyStroke)));
		field.selectAll();
		refresh();
	}

}
