/*
 * Moves the caret one character to the right, or grows the selection by one, in a text component.
 * register puts a plain-move instance and a selection-extending instance into an action map under
 * their names. Each call reads dot and mark and stops at an end offset: the document length, or
 * the line end when the editor handler limits left/right movement.
 */
package calmelio;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

final class CaretForwardAction extends TextComponentAction
{

  //
  // Public static
  //

  public static void register(final ActionMap map)
  {
    map.put(caretForwardAction.getValue(Action.NAME), caretForwardAction);
    map.put(selectionForwardAction.getValue(Action.NAME), selectionForwardAction);
  }


  //
  // Public
  //

  /**
   *  Creates a new caret-forward action.
   * @param name
   *  Name of the action
   *
   * @param extendSelection
   *  If <code>true</code> the action creates or enlarges a selection.
   */
  public CaretForwardAction(final String name, final boolean extendSelection)
  {
    super(name);
    this.extendSelection = extendSelection;
  }


  /**
   *  Performs a move or selection extension to the right.
   */
  @Override
  protected boolean performAction(final JTextComponent comp, final EditorHandler u)
  {
    try {
      final Caret caret = comp.getCaret();
      final int pos = caret.getDot();
      if (extendSelection) {
        // At the end offset nothing moves and false is returned; with dot 5 and end offset 5 the
        // selection stays as it is.
        if (pos >= endOffset(pos, comp, u))
          return false;

        caret.moveDot(pos + 1);
        return true;
      }

      final int otherPos = caret.getMark();
      // Equal mark and dot mean there is no selection, so the caret steps one right; setDot also
      // moves the mark there.
      if (otherPos == pos) {
        if (otherPos >= endOffset(otherPos, comp, u))
          return false;
        caret.setDot(otherPos + 1);
        return true;
      }

      // An existing selection collapses to its right end without moving any further.
      caret.setDot(Math.max(otherPos, pos));
      return true;
    } catch (final BadLocationException ignored) {}

    return false;
  }


  //
  // Non-public static
  //

  private static final Action caretForwardAction = new CaretForwardAction("caret-forward", false);
  private static final Action selectionForwardAction = new CaretForwardAction("selection-forward", true);


  //
  // Non-public
  //

  private final boolean extendSelection;


  private int endOffset(final int pos,
                        final JTextComponent comp,
                        final EditorHandler u)
    throws BadLocationException
  {
    if (u == null || !u.isCursorLeftRightLimitToLine())
      return comp.getDocument().getLength();

    return TextCaretUtils.lineEndOffset(pos, comp);
  }
}
