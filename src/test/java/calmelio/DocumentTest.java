/*
 * Exercises Document2 through edits that cross line breaks, forward and backward search, the edit
 * list carried by its change events, and undo and redo through a CodeEditor's DocumentSync. Each
 * test builds its document with the helper, which appends the lines and then calls notifyListeners
 * once. The resulting text joins the lines with a break and has no trailing break.
 */
package calmelio;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.junit.Test;

/** The line-based editor document: editing, find and the edit events undo is built from. */
public class DocumentTest {
    private static Document2 document(String... lines) {
        Document2 document = new Document2(
                LineFormat.INSTANCE, EditableDocument.createDefault(), new CharBlockList(), Encoding.INSTANCE);
        for (String line : lines) {
            document.append(line, NoopTag.EMPTY);
        }
        document.notifyListeners();
        return document;
    }

    @Test
    public void editsAcrossLines() throws Exception {
        Document2 document = document("first line", "second", "third");
        assertEquals("first line\nsecond\nthird", document.getText(0, document.getLength()));
        // Offset 6 is the l of "line", so the inserted break splits the first line into "first
        // new" and "broken line", giving four lines.
        document.insertString(6, "new\nbroken ", null);
        assertEquals("first new\nbroken line\nsecond\nthird", document.getText(0, document.getLength()));
        assertEquals(4, document.getRoot().getLineCount());
        // The 17 characters from offset 4 are "t new", the break and "broken line". Removing them
        // joins the first line's remnant "firs" with the break before "second".
        document.remove(4, 17);
        assertEquals("firs\nsecond\nthird", document.getText(0, document.getLength()));
        // Offset 5 is where "second" begins once the first line is "firs" plus its break.
        assertEquals("second\n", document.getText(5, 7));
    }

    @Test
    public void findsForwardAndBack() throws Exception {
        Document2 document = document("one Two", "three two", "two");
        // Offsets count the breaks: Two is at 4, "three two" starts at 8 with its two at 14, and
        // the last line starts at 18. The third argument is the start offset, and true makes case
        // count.
        assertEquals(4, TextSearch.searchForward(document, "Two", 0, true));
        assertEquals(14, TextSearch.searchForward(document, "two", 5, true));
        // With case ignored, Two at 4 matches two.
        assertEquals(4, TextSearch.searchForward(document, "two", 0, false));
        assertEquals(18, TextSearch.searchForward(document, "two", 15, true));
        assertEquals(-1, TextSearch.searchForward(document, "four", 0, true));
        // Searching back from 17 finds the two at 14. From 13, only the capital Two at 4 lies
        // earlier, so it is found only when case is ignored.
        assertEquals(14, TextSearch.searchBackward(document, "two", 17, true));
        assertEquals(4, TextSearch.searchBackward(document, "two", 13, false));
        assertEquals(-1, TextSearch.searchBackward(document, "two", 13, true));
    }

    @Test
    public void editEventRevertsToOldText() throws Exception {
        Document2 document = document("alpha", "beta");
        final List events = new ArrayList();
        document.addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                events.add(e);
            }

            public void removeUpdate(DocumentEvent e) {
                events.add(e);
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        // Offset 2 splits alpha, so the event covers three characters: X, the break and Y.
        document.insertString(2, "X\nY", null);
        DocumentChangeEvent event = (DocumentChangeEvent) events.get(0);
        assertEquals(DocumentEvent.EventType.INSERT, event.getType());
        assertEquals(2, event.getOffset());
        assertEquals(3, event.getLength());
        // The edits are reverted on the root last-first, inside beginRemove over the event's
        // offset and length. The write lock's notifyListeners then ends that change.
        document.getWriteLock().beginRemove(2, 3);
        for (int i = event.getEdits().size() - 1; i >= 0; i--) {
            ((LineEdit) event.getEdits().get(i)).revert(document.getRoot());
        }
        document.getWriteLock().notifyListeners();
        assertEquals("alpha\nbeta", document.getText(0, document.getLength()));
    }

    @Test
    public void editorUndoesAndRedoesEdits() throws Exception {
        CodeEditor editor = new CodeEditor(new ColorScheme5() {
            public ValueDescriptor getFont() {
                return new FontSettings();
            }

            public Color getForeground() {
                return Color.BLACK;
            }

            public Color getBackground() {
                return null;
            }

            public Color getSelection() {
                return Color.WHITE;
            }

            public Color getBorder() {
                return Color.LIGHT_GRAY;
            }

            public Color getHighlight() {
                return Color.GRAY;
            }

            public int getRowHeight() {
                return 4;
            }

            public RowPainter getIconSet() {
                return EmptyRenderer.INSTANCE;
            }
        }, new EditorSettings());
        // initHelpers runs before setDocument, and the helper is taken after; the undo steps below
        // show that it recorded both edits.
        editor.initHelpers();
        Document2 document = document("alpha", "beta");
        editor.setDocument(document);
        DocumentSync sync = editor.getHelper();
        document.insertString(2, "X\nY", null);
        document.remove(0, 1);
        assertEquals("lX\nYpha\nbeta", document.getText(0, document.getLength()));
        // Undo goes latest-first: it restores the removed a, then removes the insertion, after
        // which undo is disabled.
        sync.getUndoAction().actionPerformed(null);
        assertEquals("alX\nYpha\nbeta", document.getText(0, document.getLength()));
        sync.getUndoAction().actionPerformed(null);
        assertEquals("alpha\nbeta", document.getText(0, document.getLength()));
        assertEquals(false, sync.getUndoAction().isEnabled());
        // Redo reapplies the insertion and stays enabled, since the removal is still left to redo.
        sync.getRedoAction().actionPerformed(null);
        assertEquals("alX\nYpha\nbeta", document.getText(0, document.getLength()));
        assertEquals(true, sync.getRedoAction().isEnabled());
    }
}
