package calmelio;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Lockable document.
 */
public class LockableDocument extends PlainDocument {

  /**
   * While true, insertString and remove beep instead of editing, so only setText can change the
   * text.
   */
  private boolean readOnly;

  /** 
   * Creates a new lockable document with the given read-only flag. 
   * 
   * @param readOnlyFlag a flag specifying if the document is read-only or not
   */
  public LockableDocument(boolean readOnlyFlag) {
    readOnly = readOnlyFlag;
  }

  /** 
   * Inserts the given string if not read-only, otherwise beeps. 
   * 
   * @param offset the offset
   * @param string the string 
   * @param attributes the attribute set
   * @throws BadLocationException if the location is bad
   */
  @Override
  public void insertString(int offset, String string, AttributeSet attributes)
      throws BadLocationException {
    if (readOnly) {
      Toolkit.getDefaultToolkit().beep();
    } else {
      super.insertString(offset, string, attributes);
    }
  }

  /** 
   * Removes the string if not read-only, otherwise beeps. 
   * 
   * @param offset the offset
   * @param length the length
   * @throws BadLocationException if the location is bad
   */
  @Override
  public void remove(int offset, int length) throws BadLocationException {
    if (readOnly) {
      Toolkit.getDefaultToolkit().beep();
    } else {
      super.remove(offset, length);
    }
  }

  /** 
   * Sets new text.
   * 
   * @param text the text
   */
  public void setText(String text) {
    // The flag is lowered for the replacement and restored in finally, so a failing edit cannot
    // leave the document writable.
    final boolean oldReadOnly = readOnly;
    readOnly = false;
    try {
      remove(0, this.getLength());
      insertString(0, text, null);
    } catch (BadLocationException ex) {
      // Removing from 0 to getLength and inserting at 0 are always valid offsets, so this branch
      // is treated as unreachable.
      Preconditions.checkTrue(false);
    } finally {
      readOnly = oldReadOnly;
    }
  }

}
