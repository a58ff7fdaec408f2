/*
 * Replaces the lines of one diff entry in an editable target editor with the matching lines of the
 * source editor, grouped into one undoable update. Entry boundaries in each document come from
 * EntryNavigator, and helpers derive the start offset, the span handed to the undo support and the
 * lines to remove or copy. With useFocus set, the focused pane then jumps to the next entry. The
 * action keeps the panes and entries and runs applyToLines each time it fires.
 */
package calmelio;

import java.util.Collections;
import java.util.List;

import javax.swing.Icon;

public final class LineAlignAction extends TimedAction2 {
    /**
     * Values fixed at construction and passed unchanged to applyToLines on every run.
     */
    private final boolean useFocus;
    private final DiffEntry sourceDocument;
    private final DiffEntry targetDocument;
    private final EditorPane sourcePane;
    private final EditorPane targetPane;

    /**
     * Returns the action typed as a TimedAction2.
     */
    public static TimedAction2 create(DiffEntry sourceEntry, EditorPane sourcePane, DiffEntry targetEntry, EditorPane targetPane, String name, Icon icon, boolean useFocus) {
        return new LineAlignAction(sourceEntry, sourcePane, targetEntry, targetPane, name, icon, useFocus);
    }

    public static void applyToLines(DiffEntry sourceEntry, EditorPane sourcePane, DiffEntry targetEntry, EditorPane targetPane, boolean useFocus) {
        final CodeEditor sourceEditor = sourcePane.getEditor();
        final CodeEditor targetEditor = targetPane.getEditor();
        final Document2 sourceDoc = sourceEditor.getSourceDocument();
        // Either boundary may be null; the helpers below choose their results according to which
        // ones are present and valid.
        final DocumentElement sourceStart = EntryNavigator.findLeftFile(sourceEntry, sourceDoc.getTextRoot());
        final DocumentElement sourceEnd = EntryNavigator.findRightFile(sourceEntry, sourceDoc.getTextRoot());
        final Document2 targetDoc = targetEditor.getSourceDocument();
        final DocumentElement targetStart = EntryNavigator.findLeftFile(targetEntry, targetDoc.getTextRoot());
        final DocumentElement targetEnd = EntryNavigator.findRightFile(targetEntry, targetDoc.getTextRoot());
        // The target must be editable and must not share an editor with the source; these checks
        // run after the boundary lookups.
        Preconditions.checkTrue(targetDoc.isEditable());
        Preconditions.checkTrue(sourceEditor != targetEditor);
        int start = computeStart(targetDoc, targetStart, targetEnd);
        // A negative start means a boundary is present but no longer valid, and the method returns
        // without any change.
        if (start < 0)
            return;
        final EditorPane focusPane;
        final TextRange next;
        if (useFocus) {
            // The target pane is used if its editor owns focus, and the source pane otherwise.
            focusPane = !targetPane.getEditor().isFocusOwner() ? sourcePane : targetPane;
            final DocumentElement focusLine = !targetPane.getEditor().isFocusOwner() ? sourceEnd : targetEnd;
            final ProjectFilterSource filter = (ProjectFilterSource) focusPane.getFilterSource();
            // The next entry is found before the edit, from the focused pane's end boundary; a
            // null boundary means no jump.
            final DualSource dual = focusLine != null ? EntryNavigator.findNextEntry(focusLine, focusPane.getView().getTextRoot(), filter) : null;
            next = dual != null ? filter.createFilter(dual) : null;
        }
        else {
            next = null;
            focusPane = null;
        }
        final int lineShift = computeLineShift(targetStart, targetEnd);
        final int insertAt = targetStart != null ? targetStart.getStartLine() : targetDoc.getTextRoot().getLineCount();
        targetEditor.setCaretPosition(start);
        // The removals and inserts share one update, which endUpdate in finally always closes,
        // even when an insert throws.
        targetDoc.getUndoSupport().beginUpdate(start, lineShift);
        try {
            for (DocumentElement element : (List<DocumentElement>) selectedLines(targetDoc, targetStart, targetEnd))
                targetDoc.getTextRoot().removeLine(element);
            final List list = selectedLines(sourceDoc, sourceStart, sourceEnd);
            for (int index = 0; index < list.size(); index++) {
                final String s = ((DocumentElement) list.get(index)).getText();
                // insert the source line without its trailing line separator
                targetDoc.insertLine(s.substring(0, s.length() - 1), targetEntry, insertAt + index);
            }
        }
        finally {
            targetDoc.getUndoSupport().endUpdate();
        }
        // The jump happens only after the edit, and only when useFocus found a next entry.
        if (focusPane != null && next != null)
            focusPane.applyMatch(next);
    }

    /**
     * The entries, panes, name and icon are all required; the name becomes the description.
     */
    private LineAlignAction(DiffEntry sourceEntry, EditorPane sourcePane, DiffEntry targetEntry, EditorPane targetPane, String name, Icon icon, boolean useFocus) {
        this.useFocus = useFocus;
        this.sourceDocument = (DiffEntry) Preconditions.checkNotNull(sourceEntry);
        this.sourcePane = (EditorPane) Preconditions.checkNotNull(sourcePane);
        this.targetDocument = (DiffEntry) Preconditions.checkNotNull(targetEntry);
        this.targetPane = (EditorPane) Preconditions.checkNotNull(targetPane);
        Preconditions.checkNotNull((Object) name);
        Preconditions.checkNotNull(icon);
        setDescription(name);
        setIcon(icon);
    }

    @Override
    public void run3() {
        applyToLines(this.sourceDocument, this.sourcePane, this.targetDocument, this.targetPane, this.useFocus);
    }

    /**
     * The span is 0 unless both boundaries exist, are valid and the start does not come after the
     * end; for example, start offset 100, end offset 140 and 20 end lines give 60.
     */
    private static int computeLineShift(DocumentElement start, DocumentElement end) {
        int lineShift;
        if (start != null && end != null) {
            if (start.isValid() && end.isValid()) {
                if (start.getStartLine() > end.getStartLine())
                    lineShift = 0;
                else
                    lineShift = end.getStartOffset() + end.getLineCount() - start.getStartOffset();
            }
            else
                lineShift = 0;
        }
        else
            lineShift = 0;
        return lineShift;
    }

    /**
     * Both boundaries valid gives the start offset, and an invalid one gives -1; only an end gives
     * the document length, while a start alone or no boundaries gives 0.
     */
    private static int computeStart(Document2 doc, DocumentElement start, DocumentElement end) {
        int startOffset;
        if (start != null && end != null) {
            if (start.isValid() && end.isValid())
                startOffset = start.getStartOffset();
            else
                startOffset = -1;
        }
        else if (end != null)
            startOffset = doc.getLength();
        else
            startOffset = 0;
        return startOffset;
    }

    /**
     * Returns the text root's lines from the start boundary's line to the end boundary's line; any
     * missing, invalid or reversed boundary gives an empty list, so nothing is removed or copied.
     */
    private static List selectedLines(Document2 doc, DocumentElement start, DocumentElement end) {
        final List lines;
        if (start != null && end != null) {
            if (start.isValid() && end.isValid()) {
                if (((DocumentElement) start).getStartLine() > ((DocumentElement) end).getStartLine())
                    lines = Collections.emptyList();
                else
                    lines = doc.getTextRoot().getLines(((DocumentElement) start).getStartLine(), ((DocumentElement) end).getStartLine());
            }
            else
                lines = Collections.emptyList();
        }
        else
            lines = Collections.emptyList();
        return lines;
    }
}
