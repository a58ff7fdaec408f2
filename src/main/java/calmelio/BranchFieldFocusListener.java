package calmelio;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Tells a text field's listeners when the field loses the focus, so that a value typed into it is
 * taken up.
 */
class BranchFieldFocusListener extends FocusAdapter {
    /**
     * Set once by the constructor. This is the field whose listeners are told.
     */
    final AbstractTextInput owner;

    BranchFieldFocusListener(AbstractTextInput owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent e) {
        // Called on every focus loss, whether or not the text was edited.
        owner.notifyChanged();
    }
}
