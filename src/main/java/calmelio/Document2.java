/*
 * Swing Document built on a tree of line elements rooted at a TextBlockRoot. Text reads go through
 * DocumentSegments, while positions, insertion and removal are delegated to the
 * TextDocumentAccess. Document listeners and the change count live in a WriteLock that the
 * constructor attaches to the root element. append and insertAt build a line through the
 * RequestFactory and insert it into the root while holding the root's monitor.
 */
package calmelio;

import java.util.HashMap;
import java.util.Map;

import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;

/** Default implementation of the <code>Document</code> interface. */
public final class Document2 implements Document {
    /**
     * Uses the shared LineFormat, NullEditHandler and Encoding instances and a new CharBlockList
     * as the tab-stop source.
     */
    public static Document2 createDefault() {
        return new Document2(
            LineFormat.INSTANCE, NullEditHandler.getInstance(), new CharBlockList(), Encoding.INSTANCE);
    }

    private final Map properties = new HashMap();

    private final TextBlockRoot rootElement;

    private final WriteLock listeners;

    private final TextDocumentAccess positions;

    private final DisplayProvider content;

    private final RequestFactory factory;

    public Document2(
            DisplayProvider content, TextDocumentAccess positions, CharSource tabStops, RequestFactory factory) {
        Preconditions.checkNotNull(content);
        Preconditions.checkNotNull(positions);
        Preconditions.checkNotNull(factory);
        this.rootElement = new TextBlockRoot(this, tabStops);
        this.content = content;
        this.positions = positions;
        this.factory = factory;
        // The WriteLock is attached to the root here; the document listeners and
        // getModificationCount both go through it.
        this.listeners = new WriteLock(this);
        this.rootElement.addListener(this.listeners);
    }

    @Override
    public int getLength() {
        // Each line is stored with a trailing '\n' (see DocumentElement), which the length leaves
        // out. Example: a root ending at offset 3 gives a length of 2, and an end offset of 0
        // stays 0.
        int value = this.rootElement.getEndOffset();
        return value > 0 ? value - 1 : value;
    }

    @Override
    public void addDocumentListener(DocumentListener listener) {
        this.listeners.addListener(listener);
    }

    @Override
    public void removeDocumentListener(DocumentListener listener) {
        this.listeners.removeListener(listener);
    }

    @Override
    public void addUndoableEditListener(UndoableEditListener listener) {}

    @Override
    public void removeUndoableEditListener(UndoableEditListener listener) {}

    @Override
    public Object getProperty(Object name) {
        return this.properties.get(name);
    }

    @Override
    public void putProperty(Object name, Object value) {
        if (name != null) {
            this.properties.put(name, value);
        } else {
            this.properties.remove(name);
        }
    }

    @Override
    public String getText(int offset, int length) throws BadLocationException {
        return DocumentSegments.getText(this, offset, length);
    }

    @Override
    public void getText(int offset, int length, Segment segment) throws BadLocationException {
        DocumentSegments.fillSegment(this, offset, length, segment);
    }

    @Override
    public Position getStartPosition() {
        return this.createPosition(0);
    }

    @Override
    public Position getEndPosition() {
        // Uses the root's full end offset, which is one past getLength once the document has text.
        return this.createPosition(this.rootElement.getEndOffset());
    }

    @Override
    public Position createPosition(int offset) {
        return this.positions.positionAt(offset);
    }

    @Override
    public Element[] getRootElements() {
        return new Element[]{this.rootElement};
    }

    @Override
    public Element getDefaultRootElement() {
        return this.rootElement;
    }

    @Override
    public void render(Runnable runnable) {
        throw new RuntimeException();
    }

    @Override
    public void remove(int offset, int length) throws BadLocationException {
        // Removal is delegated together with this document; the position handler does the work.
        this.positions.removeText(this, offset, length);
    }

    @Override
    public void insertString(int offset, String text, AttributeSet attrs) throws BadLocationException {
        // The attribute set is not passed on, so inserted text carries no attributes.
        this.positions.insertText(this, offset, text);
    }

    public long getModificationCount() {
        return this.listeners.getChangeCount();
    }

    public DisplayProvider getContent() {
        return this.content;
    }

    public TextBlockRoot getRoot() {
        return this.rootElement;
    }

    public WriteLock getWriteLock() {
        return this.listeners;
    }

    /**
     * Editability follows the position handler's readiness rather than a flag kept on the
     * document.
     */
    public boolean isEditable() {
        return this.positions.isReady();
    }

    public void notifyListeners() {
        // Only starts recording on the WriteLock; no listener is called from here.
        this.listeners.startRecording();
    }

    public void append(String text, Orderable owner) {
        // Holding the root's monitor makes reading getLineCount and inserting at that index one
        // step, so a concurrent insertAt cannot land between them.
        synchronized (this.rootElement) {
            this.rootElement.insertLine(this.factory.createRequest(this.rootElement, text, owner), this.rootElement.getLineCount());
        }
    }

    public void insertAt(String text, Orderable owner, int line) {
        synchronized (this.rootElement) {
            // line is the index among the root's lines where the new line goes, taken under the
            // same lock as append.
            this.rootElement.insertLine(this.factory.createRequest(this.rootElement, text, owner), line);
        }
    }
}
