/*
 * Keeps undo and redo history for the editor's source document. Insert and remove events become
 * EditRecords on the undo stack, or merge into the previous record when it accepts them and it
 * isn't a saved point. undo and redo move records between the two stacks and replay them on the
 * document root with recording switched off, so the replay doesn't record itself. savedStates maps
 * each caller's key to the undo-stack top at its last remember call, and isDirty compares that
 * with the current top. Swapping the editor's document clears both stacks and resets every saved
 * point.
 */
package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class DocumentSync implements PropertyChangeListener, DocumentListener
{
    /**
     * The last element is the newest edit; undo takes records from the end.
     */
    private final List/*<EditRecord>*/ undoStack = new ArrayList();
    /**
     * Filled only by undo; recording any new edit empties it.
     */
    private final List/*<EditRecord>*/ redoStack = new ArrayList();
    /**
     * Maps a caller's key to the undo-stack top at its last remember call; null means saved with
     * an empty history.
     */
    private final Map/*<Object,Object>*/ savedStates = new HashMap();
    private final CodeEditor editor;
    private final UndoAction undoAction;
    private final UndoMenuAction redoAction;
    /**
     * True while undo or redo replays records, so the document events that the replay fires are
     * not recorded again.
     */
    private boolean suppressing;

    public DocumentSync(CodeEditor editor)
    {
        this.editor = Preconditions.checkNotNull(editor);

        // The undo and redo actions must exist before updateActions enables them, and the document
        // listener is attached only once they do.
        editor.addPropertyChangeListener(this);
        this.undoAction = new UndoAction(this);
        this.redoAction = new UndoMenuAction(this);
        this.updateActions();
        editor.getSourceDocument().addDocumentListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event)
    {
        String property = event.getPropertyName();
        if (!property.equals("document"))
        {
            return;
        }

        Document2 oldDocument = (Document2) event.getOldValue();
        // The old document's listener is removed, so its later edits no longer reach this history.
        oldDocument.removeDocumentListener(this);

        Document2 newDocument = (Document2) event.getNewValue();
        newDocument.addDocumentListener(this);

        this.undoStack.clear();
        this.redoStack.clear();

        // Values are set to null rather than removed, so every known key stays registered and
        // counts as clean against the new, empty history.
        Iterator keys = this.savedStates.keySet().iterator();
        while (keys.hasNext())
        {
            Object key = keys.next();
            this.savedStates.put(key, null);
        }
    }

    @Override
    public void insertUpdate(DocumentEvent event)
    {
        if (this.suppressing)
        {
            return;
        }

        this.record((DocumentChangeEvent) event, true);
    }

    @Override
    public void removeUpdate(DocumentEvent event)
    {
        if (this.suppressing)
        {
            return;
        }

        this.record((DocumentChangeEvent) event, false);
    }

    @Override
    public void changedUpdate(DocumentEvent event)
    {
        throw new UnknownTokenException("Changed event must not occur");
    }

    public TimedAction2 getUndoAction()
    {
        return this.undoAction;
    }

    public TimedAction2 getRedoAction()
    {
        return this.redoAction;
    }

    public CodeEditor getEditor()
    {
        return this.editor;
    }

    public void remember(Object entry)
    {
        Preconditions.checkNotNull(entry);
        // Stores the current top record, or null for an empty stack; with stack [A, B], remember
        // stores B.
        EditRecord last = this.undoStack.isEmpty() ? null : (EditRecord) this.undoStack.get(this.undoStack.size() - 1);
        this.savedStates.put(entry, last);
    }

    public boolean canUndo()
    {
        return (this.undoStack.size() > 0);
    }

    public boolean isDirty(Object entry)
    {
        Preconditions.checkNotNull(entry);
        // A key never seen before is registered as saved at an empty history.
        if (!this.savedStates.containsKey(entry))
        {
            this.savedStates.put(entry, null);
        }

        EditRecord snapshot = (EditRecord) this.savedStates.get(entry);
        // With no history left, a key is dirty only if it was saved at some record, e.g. saved at
        // B and then everything undone.
        if (this.undoStack.isEmpty())
        {
            return (snapshot != null);
        }

        int topIndex = this.undoStack.size() - 1;
        EditRecord current = (EditRecord) this.undoStack.get(topIndex);
        // Identity comparison: saved at B, then edit C makes top C and dirty; undoing C makes top
        // B and clean again.
        return (current != snapshot);
    }

    public void undo()
    {
        if (this.undoStack.isEmpty())
        {
            return;
        }

        TextBlockRoot root = this.editor.getSourceDocument().getRoot();
        // Set before the replay and cleared in finally, so an exception during undo doesn't leave
        // recording switched off.
        this.suppressing = true;
        try
        {
            while (true)
            {
                int topIndex = this.undoStack.size() - 1;
                EditRecord entry = (EditRecord) this.undoStack.remove(topIndex);
                // A true result keeps the loop going, so records chained to the one below are
                // undone in the same call; an empty stack also ends it.
                boolean mergeMore = entry.undo(root);
                this.redoStack.add(entry);
                if (!mergeMore)
                {
                    break;
                }

                if (this.undoStack.size() <= 0)
                {
                    break;
                }
            }
        } finally
        {
            // Runs even when entry.undo throws.
            this.suppressing = false;
        }

        this.updateActions();
    }

    public void redo()
    {
        if (this.redoStack.isEmpty())
        {
            return;
        }

        TextBlockRoot root = this.editor.getSourceDocument().getRoot();
        this.suppressing = true;
        try
        {
            while (true)
            {
                int topIndex = this.redoStack.size() - 1;
                EditRecord entry = (EditRecord) this.redoStack.remove(topIndex);
                // Same chaining rule as undo, in the other direction.
                boolean mergeMore = entry.redo(root);
                this.undoStack.add(entry);
                if (!mergeMore)
                {
                    break;
                }

                if (this.redoStack.size() <= 0)
                {
                    break;
                }
            }
        } finally
        {
            this.suppressing = false;
        }

        this.updateActions();
    }

    private void record(DocumentChangeEvent edit, boolean insertion)
    {
        // A new edit invalidates everything that could have been redone.
        this.redoStack.clear();
        EditRecord entry = new EditRecord(this.editor, edit, insertion);

        EditRecord lastEntry = this.findMergeTarget();
        // mergeWith returning true means the new edit was folded into lastEntry, so nothing is
        // pushed.
        boolean mergeable = (lastEntry != null) && entry.mergeWith(lastEntry);
        if (!mergeable)
        {
            this.undoStack.add(entry);
        }

        this.updateActions();
    }

    private EditRecord findMergeTarget()
    {
        if (this.undoStack.isEmpty())
        {
            return null;
        }

        // The newest record is returned as merge target only when no saved point refers to it.
        EditRecord lastRecord = (EditRecord) Iterables.last(this.undoStack);
        Iterator keys = this.savedStates.entrySet().iterator();
        while (keys.hasNext())
        {
            Map.Entry entry = (Map.Entry)keys.next();
            EditRecord saveRecord = (EditRecord) entry.getValue();
            // Merging into a saved point would change what that saved point stands for, so the new
            // edit gets its own record instead.
            if ((saveRecord != null) && (saveRecord == lastRecord))
            {
                return null;
            }
        }
        return lastRecord;
    }

    private void updateActions()
    {
        this.undoAction.setEnabled(this.undoStack.size() > 0);
        this.redoAction.setEnabled(this.redoStack.size() > 0);
        // The editor's listeners (save action, navigation) follow the history.
        this.editor.scheduleUpdate();
    }
}
