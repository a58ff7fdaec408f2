package calmelio;

import javax.swing.JComponent;

/**
 * The editor of one entry of a list page: shows an entry, builds one from its fields (a null
 * entry gives a new one), clears its fields, and gives the list and the editor component.
 */
interface Configurable {

    void apply(Object entry);

    /**
     * A null entry builds a new one; invalid field values throw ValidationException.
     */
    Object build(Object entry) throws ValidationException;

    void clearOptions();

    NotifyingList getRows();

    JComponent getToolbar();

    /** Called when the editor's dialog closes. */
    void resetState();
}
