/*
 * Binds Home and Shift+Home in a keymap to moving the caret toward the start of the line; the
 * shifted variant extends the selection. When smart home is on in the editor handler, the target
 * is the first non-whitespace offset found from the caret position; otherwise it is the start of
 * the line.
 */
package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

final class SmartHomeAction extends TextComponentAction {

	private final boolean selectWhileMoving;

	public static void install(Keymap map) {
		map.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0), new SmartHomeAction(
				"smart-home", false));
		map.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.SHIFT_MASK),
				new SmartHomeAction("smart-home-select", true));
	}

	private SmartHomeAction(String name, boolean selectWhileMoving) {
		super(name);
		this.selectWhileMoving = selectWhileMoving;
	}

	@Override
	protected boolean performAction(JTextComponent textComp, EditorHandler args) {
		int pos = textComp.getCaretPosition();

		try {
			int target;
			if (args.isSmartHome()) target = TextCaretUtils.firstNonWhitespaceOffset(pos, textComp);
			else target = TextCaretUtils.lineStartOffset(pos, textComp);

			// moveCaretPosition keeps the selection mark, so the text between the mark and the
			// target becomes selected. setCaretPosition drops the mark.
			if (this.selectWhileMoving) textComp.moveCaretPosition(target);
			else textComp.setCaretPosition(target);

			return true;
		}
		catch (BadLocationException e) {
			// An invalid offset leaves the caret where it is and reports the action as not
			// performed.
			return false;
		}
	}
}
