/*
 * Text area whose setText also clears the owner's undo history, so undo cannot bring back text
 * replaced by setText.
 */
package calmelio;

import javax.swing.JTextArea;

final class UndoableTextArea extends JTextArea
{
  final UndoRedoSupport owner;

  UndoableTextArea(final UndoRedoSupport owner)
  {
    this.owner = owner;
  }

  @Override
  public void setText(String text)
  {
    super.setText(text);
    owner.undoManager.discardAllEdits();
  }
}
