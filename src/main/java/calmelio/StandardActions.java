/*
 * Builds the standard edit actions as TimedAction2 instances: Undo and Redo wrap the editor
 * helper's actions, while the others wrap the text component's built-in Swing editing actions.
 * Copy and Select All look the action up in the ActionMap here, so they bind whatever is mapped at
 * creation; Cut, Paste and Delete pass only the action's name to their wrapper.
 */
package calmelio;

import javax.swing.text.JTextComponent;

public class StandardActions
{
  public static TimedAction2 undoAction(CodeEditor editor)
  {
    return new PrimaryActionEnabler("Undo", editor, editor.getHelper().getUndoAction());
  }
  
  public static TimedAction2 redoAction(CodeEditor editor)
  {
    return new SecondaryActionEnabler("Redo", editor, editor.getHelper().getRedoAction());
  }
  
  public static TimedAction2 cutAction(JTextComponent component)
  {
    return new EditableOnlyAction("Cut", component, "cut-to-clipboard");
  }
  
  public static TimedAction2 copyAction(JTextComponent component)
  {
    return new DelegatingTextAction("Copy", component, component.getActionMap().get("copy-to-clipboard"));
  }
  
  public static TimedAction2 pasteAction(JTextComponent component)
  {
    return new ClipboardTextAction("Paste", component, "paste-from-clipboard");
  }
  
  public static TimedAction2 selectAllAction(JTextComponent component)
  {
    return new DelegatingAction("Select All", component, component.getActionMap().get("select-all"));
  }
  
  public static TimedAction2 deleteAction(JTextComponent component)
  {
    return new EditableTextAction("Delete", component, "delete-next");
  }
}
