/*
 * Callback that receives TreeTableSelection events.
 */
package calmelio;

public interface TreeTableSelectionListener {
    void accept(TreeTableSelection event);
}
