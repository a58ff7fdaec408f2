package calmelio;

import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

/**
 * How a {@link Document2} is edited: whether it takes edits at all, where positions lie, and how
 * text is inserted and removed.
 */
public interface TextDocumentAccess {
    /**
     * Whether the document can be edited.
     */
    boolean isReady();

    /**
     * offset is a character offset into the document.
     */
    Position positionAt(int offset);

    /**
     * Both edits take the target document and throw BadLocationException for an offset outside it.
     */
    void insertText(Document2 document, int offset, String text) throws BadLocationException;

    void removeText(Document2 document, int offset, int length) throws BadLocationException;
}
