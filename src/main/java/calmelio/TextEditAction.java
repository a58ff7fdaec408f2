/*
 * Menu actions that run a named Swing text action on a component. Each factory sets the enabled
 * state once, from the component at creation time: undo history, a non-empty selection, string
 * data on the clipboard, or a non-empty document. run3 looks the command up in the component's
 * action map on every run and beeps if it is missing.
 */
package calmelio;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

public final class TextEditAction extends TimedAction2 {
   public static TimedAction2 undo(JTextComponent comp) {
      UndoRedoSupport copy = UndoRedoSupport.find(comp);
      boolean enabled = copy != null && copy.canUndo();
      return new TextEditAction("Undo", enabled, "Undo", comp);
   }
   
	public static TimedAction2 cut(JTextComponent comp) {
      Caret caret = comp.getCaret();
      // Dot equals mark when nothing is selected. For example, dot 5 and mark 5 disables the
      // action, while dot 5 and mark 9 selects four characters.
      boolean enabled = caret.getDot() != caret.getMark();
      return new TextEditAction("Cut", enabled, "cut-to-clipboard", comp);
	}

   public static TimedAction2 copy(JTextComponent comp) {
      Caret caret = comp.getCaret();
      boolean enabled = caret.getDot() != caret.getMark();
      return new TextEditAction("Copy", enabled, "copy-to-clipboard", comp);
   }

   public static TimedAction2 paste(JTextComponent comp) {
      Transferable t = SwingUtils.getClipboardContents(comp);
      // A null clipboard result, or clipboard content that is not text, disables Paste.
      boolean enabled = t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor);
      return new TextEditAction("Paste", enabled, "paste-from-clipboard", comp);
   }
   
   public static TimedAction2 selectAll(JTextComponent comp) {
      boolean enabled = comp.getDocument().getLength() > 0; 
      return new TextEditAction("Select All", enabled, "select-all", comp);
   }
   
   private final JTextComponent target;
	private final String commandName;
	
	public TextEditAction(String label, boolean enabled, String actionCommand, JTextComponent target) {
      setName(label);
      setEnabled(enabled);
		// The command name and the target must be non-null; the label is not checked.
		this.commandName = (String) Preconditions.checkNotNull((Object) actionCommand);
		this.target = Preconditions.checkNotNull(target);
	}
	
	@Override
	public void run3() {
		// Looked up at run time, so changes to the action map after construction are seen. The
		// enabled flag set at creation is not re-evaluated here.
		Action action = target.getActionMap().get(commandName);
		if (action == null)
			Toolkit.getDefaultToolkit().beep();
		else action.actionPerformed(new ActionEvent(target, ActionEvent.ACTION_PERFORMED, ""));

	}
}
