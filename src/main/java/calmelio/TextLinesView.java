package calmelio;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainView;

/**
 * A PlainView whose line painting, text painting, line bounds and tab size hooks are exposed under
 * the names that subclasses override, with the selection bounds that the paint pass uses.
 */
public class TextLinesView extends PlainView {

    public TextLinesView(Element elem) {
        super(elem);
    }

    protected void paintLine(int lineIndex, Graphics g, int x, int y) {
        // Calls super directly, because calling drawLine here would route back to paintLine and
        // recurse without end; the same holds for the other hooks.
        super.drawLine(lineIndex, g, x, y);
    }

    protected int paintUnselectedText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException {
        return super.drawUnselectedText(g, x, y, p0, p1);
    }

    protected int paintSelectedText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException {
        return super.drawSelectedText(g, x, y, p0, p1);
    }

    protected Rectangle getLineBounds(Shape allocation, int lineIndex) {
        return super.lineToRect(allocation, lineIndex);
    }

    /**
     * The tab size in characters as PlainView reports it.
     */
    protected int getTabCount() {
        return super.getTabSize();
    }

    /** The start of the selection that the text is painted with. */
    protected int getPaintStart() {
        // The cast assumes the view is hosted in a JTextComponent.
        return ((JTextComponent) getContainer()).getSelectionStart();
    }

    /** The end of the selection that the text is painted with. */
    protected int getPaintEnd() {
        return ((JTextComponent) getContainer()).getSelectionEnd();
    }

    /** The shift of the first line; a multi-line view does not scroll its first line alone. */
    protected int getFirstLineIndent() {
        // 0 means no shift.
        return 0;
    }

    /**
     * Each PlainView hook forwards to its renamed method, so an override of that method takes
     * effect in painting and layout.
     */
    @Override
    protected void drawLine(int lineIndex, Graphics g, int x, int y) {
        paintLine(lineIndex, g, x, y);
    }

    @Override
    protected int drawUnselectedText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException {
        return paintUnselectedText(g, x, y, p0, p1);
    }

    @Override
    protected int drawSelectedText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException {
        return paintSelectedText(g, x, y, p0, p1);
    }

    @Override
    protected Rectangle lineToRect(Shape a, int line) {
        return getLineBounds(a, line);
    }

    @Override
    protected int getTabSize() {
        return getTabCount();
    }
}
