package calmelio;

import java.util.Set;

/**
 * A selection that actions are enabled by: all selected items, and the one item when exactly one
 * is selected (else null).
 */
interface ListSelectionContext extends Validatable2 {

    Set getSelectedItems();

    /**
     * Null both when nothing is selected and when several items are selected.
     */
    Object getSelectedItem();
}
