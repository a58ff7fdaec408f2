/*
 * Text field whose setText also clears the owner's undo history, so undo cannot bring back text
 * replaced by setText.
 */
package calmelio;

import javax.swing.JTextField;

final class UndoableTextField extends JTextField
{
  final UndoRedoSupport owner;

  UndoableTextField(final UndoRedoSupport owner)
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
