/*
 * Keeps one undoable text change as a list of line edits, with its offset, its length and whether
 * it inserted or removed text. redo applies the edits in order and undo reverts them in reverse,
 * each inside a write-lock operation of the matching kind. mergeWith lets an earlier record absorb
 * this later one when their ranges touch and at least one pair of edits cancels out.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class EditRecord {

    private final List actions;
    private final boolean insertion;
    private final CodeEditor editor;
    private int offset;
    private int length;
    /**
     * Only mergeWith sets these flags. When set, redo or undo returns true and skips the caret
     * update.
     */
    private boolean finished;
    private boolean absorbed;

    public EditRecord(CodeEditor editor, DocumentChangeEvent span, boolean insertion) {
        this.editor = editor;
        actions = new ArrayList(span.getEdits());
        this.insertion = insertion;
        this.offset = span.getOffset();
        this.length = span.getLength();
    }

    public boolean redo(TextBlockRoot root) {
        WriteLock writeLock = editor.getSourceDocument().getWriteLock();
        if (insertion) {
            writeLock.beginInsert(offset, length);
        } else {
            writeLock.beginRemove(offset, length);
        }
        try {
            Iterator it = actions.iterator();
            while (it.hasNext()) {
                ((LineEdit) it.next()).apply(root);
            }
        } finally {
            // Listeners are notified in finally, so they hear about the change even if an edit
            // throws.
            writeLock.notifyListeners();
        }
        if (finished) {
            return true;
        }
        // For an insertion at 5 of length 3 the caret lands at 8, after the new text. For a
        // removal it stays at 5.
        if (insertion) {
            editor.setCaretPosition(offset + length);
        } else {
            editor.setCaretPosition(offset);
        }
        return false;
    }

    public boolean undo(TextBlockRoot root) {
        WriteLock writeLock = editor.getSourceDocument().getWriteLock();
        if (insertion) {
            writeLock.beginRemove(offset, length);
        } else {
            writeLock.beginInsert(offset, length);
        }
        try {
            int k = actions.size() - 1;
            while (k >= 0) {
                ((LineEdit) actions.get(k)).revert(root);
                k--;
            }
        } finally {
            writeLock.notifyListeners();
        }
        if (absorbed) {
            return true;
        }
        if (insertion) {
            editor.setCaretPosition(offset);
        } else {
            // Undoing a removal selects the restored text, for example 5 to 8 for length 3.
            editor.select(offset, offset + length);
        }
        return false;
    }

    public boolean mergeWith(EditRecord other) {
        if (other.absorbed) {
            return false;
        }
        if (other.insertion && insertion) {
            if (other.hasMergeablePair() || hasMergeablePair()) {
                return false;
            }
            // This record must start where other ends. Other at 10 with length 3 and this at 13
            // with length 2 leave other at 10 with length 5.
            if (other.offset + other.length != offset) {
                return false;
            }
            if (!mergeActions(other)) {
                return false;
            }
            other.actions.addAll(actions);
            other.length += length;
            return true;
        } else if (!other.insertion && !insertion) {
            if (other.hasMergeablePair() || hasMergeablePair()) {
                return false;
            }
            // A zero length would make both tests below true, so it is ruled out before the
            // assertion that exactly one of them holds.
            if (length == 0) {
                return false;
            }
            boolean atStart = other.offset == offset;
            boolean atEnd = other.offset == offset + length;
            if (!atStart && !atEnd) {
                return false;
            }
            Preconditions.checkTrue(atStart != atEnd);
            if (!mergeActions(other)) {
                return false;
            }
            other.actions.addAll(actions);
            // atEnd: other at 10 length 1 and this at 9 length 1 give other offset 9, length 2.
            // atStart keeps the offset, as with other at 10 and this at 10.
            if (atEnd) {
                Preconditions.checkTrue(other.offset >= length);
                other.offset = offset;
            }
            other.length += length;
            return true;
        } else if (!other.insertion && insertion) {
            if (other.hasMergeablePair()) {
                return false;
            }
            if (other.offset != offset) {
                return false;
            }
            if (!mergeActions(other)) {
                return false;
            }
            // A removal at the insertion point cancels edits, so the two records act as one: undo
            // goes on from this record to the removal, redo from the removal to this record.
            absorbed = true;
            other.finished = true;
            // Returning false keeps both records separate; only the two flags link them.
            return false;
        } else {
            // A removal that follows an insertion is never merged.
            return false;
        }
    }

    /**
     * Strips pairs where this record's first edit is the inverse of other's last edit, as long as
     * both lists hold more than one edit. It reports whether any pair went, and callers merge only
     * on true.
     */
    private boolean mergeActions(EditRecord other) {
        boolean changed = false;
        while (other.actions.size() > 1) {
            if (actions.size() <= 1) {
                break;
            }
            LineEdit otherEdit = (LineEdit) Iterables.last(other.actions);
            LineEdit thisEdit = (LineEdit) Iterables.first(actions);
            if (thisEdit.isInverseOf(otherEdit)) {
                Iterables.removeLast(other.actions);
                Iterables.removeFirst(actions);
                changed = true;
                continue;
            } else {
                break;
            }
        }
        return changed;
    }

    /**
     * True when any two neighbouring edits report hasDifferentIndex. Records with such a pair are
     * kept out of merging.
     */
    private boolean hasMergeablePair() {
        LineEdit previous = null;
        Iterator it = actions.iterator();
        while (it.hasNext()) {
            LineEdit current = (LineEdit) it.next();
            if (previous != null && current.hasDifferentIndex(previous)) {
                return true;
            }
            previous = current;
        }
        return false;
    }
}
