package calmelio;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document for text components that is limited to a maximum length of text.
 */
public class LengthLimitedDocument extends PlainDocument
{
    private final int maxLength;

    public LengthLimitedDocument(int maxLength)
    {
        this.maxLength = maxLength;
    }

    /**
     * Inserts the specified <code>text</code> at position <code>offset</code>
     * into this document. If <code>text</code> is null, no text will be
     * inserted.
     *
     * <p>If the maximum length has already been reached, a beep is sounded
     * and nothing is inserted; otherwise the text is truncated to fit into
     * the remaining length.</p>
     *
     * @param  offset  the position where the text is to be inserted
     * @param  text    the text to be inserted
     * @param  style   the attributes for the inserted text
     *
     * @throws BadLocationException if the specified <code>offset</code> is
     *         out of range
     */
    public void insertString(int offset, String text, AttributeSet style)
        throws BadLocationException
    {
        if (text == null)
            return;
        else if (getLength() >= this.maxLength) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }

        // For example, with maximum 10, current length 7 and "hello", only "hel" is inserted and
        // no beep sounds.
        final int max = this.maxLength - getLength();
        final int end = RangeUtils.clamp(0, max, text.length());

        super.insertString(offset, text.substring(0, end), style);
    }
}
