package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;
import javax.swing.text.Element;

/**
 * The Swing event of one insert or remove in a {@link Document2}: the changed span, the lines
 * added and removed, and the line edits that made the change, in order.
 */
public final class DocumentChangeEvent implements DocumentEvent {
    private final Document2 document;
    private final int offset;
    private final int length;
    private final EventType type;
    private final List edits = new ArrayList();
    private final DocumentElementChange change;

    public DocumentChangeEvent(Document2 document, int offset, int length, EventType type) {
        this.document = document;
        this.offset = offset;
        this.length = length;
        this.type = type;
        // The one element change covers the whole event; getChange returns it only for its own
        // element.
        this.change = new DocumentElementChange(document);
    }

    /**
     * Records one line edit; added is the inserted line and removed the deleted one, either may be
     * null.
     */
    public void record(DocumentElement added, DocumentElement removed, LineEdit edit) {
        if (added != null) {
            change.addAdded(added);
        }
        if (removed != null) {
            change.addRemoved(removed);
        }
        // The edit is recorded even when both lines are null, so the list keeps every step in
        // order.
        edits.add(edit);
    }

    public List getEdits() {
        // Read-only view; edits recorded later still show through it.
        return Collections.unmodifiableList(edits);
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public int getLength() {
        return length;
    }

    @Override
    public Document getDocument() {
        return document;
    }

    @Override
    public EventType getType() {
        return type;
    }

    @Override
    public ElementChange getChange(Element elem) {
        // Compared by identity: any other element gets null, which Swing reads as no change to
        // that element.
        return elem == change.getElement() ? change : null;
    }
}
