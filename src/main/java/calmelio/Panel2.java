package calmelio;

import javax.swing.JComponent;

/**
 * The editor of one repository access method, shown inside the repository dialogs.
 */
interface Panel2 {

    /** Builds the editor; its fields are added to the state before the caller finishes it. */
    JComponent buildPanel(ComponentList settings, Binding state);

    /** Called when the hosting dialog is shown. */
    void activate();

    /** Called when the hosting dialog is hidden or closed. */
    void deactivate();

    /** Writes the edited values into the repository. */
    void load(TreeNode2 repository) throws ValidationException;

    /**
     * Turns the editor's fields on or off together.
     */
    void setEnabled(boolean enabled);
}
