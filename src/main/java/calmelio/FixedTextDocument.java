/*
 * Keeps the text it was built with because the constructor inserts through the superclass method,
 * while the public edit methods and the update hooks are overridden to do nothing.
 */
package calmelio;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

// holds the text given at construction; all later edits are ignored
class FixedTextDocument extends PlainDocument {
    public FixedTextDocument(String s) {
        try {
            // This calls super.insertString directly because this class's own insertString
            // discards its input. A BadLocationException is rethrown unchecked as
            // UnknownTokenException.
            super.insertString(0, s, null);
        } catch (BadLocationException e) {
            throw new UnknownTokenException(e);
        }
    }

    @Override
    public void insertString(int i, String s, AttributeSet attributeset) {
    }

    @Override
    public void remove(int i, int j) {
    }

    @Override
    public void replace(int i, int j, String s, AttributeSet attributeset) {
    }

    /**
     * Because these hooks are empty, PlainDocument's insert and remove update work is skipped,
     * including during the constructor's insert.
     */
    @Override
    protected void insertUpdate(AbstractDocument.DefaultDocumentEvent defaultdocumentevent, AttributeSet attributeset) {
    }

    @Override
    protected void removeUpdate(AbstractDocument.DefaultDocumentEvent defaultdocumentevent) {
    }
}
