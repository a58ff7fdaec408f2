package calmelio;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Tells a text field's listeners of each insert or removal in its text; attribute changes are
 * ignored.
 */
class DocumentChangeListener implements DocumentListener {
    final AbstractTextInput owner;

    DocumentChangeListener(AbstractTextInput owner) {
        this.owner = owner;
    }

    @Override
    public void insertUpdate(DocumentEvent event) {
        // Runs for each single insert or removal, so a Swing replace notifies twice: once for the
        // removal, once for the insert.
        owner.notifyChanged();
    }

    @Override
    public void removeUpdate(DocumentEvent event) {
        owner.notifyChanged();
    }

    /**
     * Attribute changes leave the text as it is, so listeners are not told.
     */
    @Override
    public void changedUpdate(DocumentEvent event) {
    }
}
