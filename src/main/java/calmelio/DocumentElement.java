/*
 * One line of a Document2 text tree, exposed as a Swing leaf Element with no attributes and no
 * children. Its text is turned into a char array ending in exactly one '\n' and allocated from the
 * parent's line index. The stored length, newline included, is both the node's size in the line
 * tree (isBalanced) and the span used by getEndOffset. The owner can be replaced later but never
 * set to null.
 */
package calmelio;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;

public class DocumentElement extends LineTreeNode implements Element {
    private static final AttributeSet EMPTY_ATTRIBUTES = new SimpleAttributeSet();

    private final TextBlockRoot container;

    private final TextSlice content;

    private Orderable owner;

    public DocumentElement(TextBlockRoot parent, String content, Orderable owner) {
        Preconditions.checkNotNull(parent);
        Preconditions.checkNotNull((Object) content);
        Preconditions.checkNotNull(owner);
        this.container = parent;
        this.content = parent.getLineIndex().allocate(toCharArray(content));
        this.owner = owner;
    }

    @Override
    public Document getDocument() {
        return this.container.getDocument();
    }

    @Override
    public Element getParentElement() {
        return this.container;
    }

    @Override
    public String getName() {
        return "line";
    }

    @Override
    public AttributeSet getAttributes() {
        return EMPTY_ATTRIBUTES;
    }

    @Override
    public int getStartOffset() {
        // Start is the node's absolute offset in the tree, or -1 when leftHeight() is false.
        return this.leftHeight() ? this.getAbsoluteX() : -1;
    }

    @Override
    public int getEndOffset() {
        // Example: text "ab" stored as "ab\n" at start 10 gives end 13, so the newline lies inside
        // the line's range.
        return this.getStartOffset() + this.content.getLength();
    }

    @Override
    public int getElementIndex(int offset) {
        return 0;
    }

    @Override
    public int getElementCount() {
        return 0;
    }

    @Override
    public Element getElement(int index) {
        return null;
    }

    @Override
    public boolean isLeaf() {
        return true;
    }

    @Override
    public Orderable getOwner() {
        return this.owner;
    }

    @Override
    public int isBalanced() {
        // The size reported to the line tree includes the '\n'. OffsetComparator uses it, so for
        // "ab" at 10 the offsets 10, 11 and 12 all map to this line.
        return this.content.getLength();
    }

    @Override
    public String toString() {
        return "TextBlockLine" + DebugUtils.identityString(this) + " (" + this.getStartOffset() + ", " + this.getEndOffset() + ") "
                + this.getText();
    }

    public String getText() {
        return this.content.getText();
    }

    public void setOwner(Orderable owner) {
        Preconditions.checkNotNull(owner);
        this.owner = owner;
    }

    public boolean isChildOf(TextBlockRoot parent) {
        // Compares by reference, not by equality.
        return this.container == parent;
    }

    private static char[] toCharArray(CharSequence data) {
        // Text that already ends in '\n' is rejected, so each line holds exactly one line break,
        // at its end.
        if (data.length() > 0 && data.charAt(data.length() - 1) == '\n') {
            throw new UnknownTokenException();
        }
        // Example: "ab" becomes {'a','b','\n'}, and the empty string becomes {'\n'} with length 1.
        char[] result = new char[data.length() + 1];
        for (int i = 0; i < data.length(); i++) {
            result[i] = data.charAt(i);
        }
        result[data.length()] = '\n';
        return result;
    }
}
