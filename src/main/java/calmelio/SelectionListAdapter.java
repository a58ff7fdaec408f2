/*
 * Binds the project check list of an ObsoleteProjectsDialog to that dialog's selected collection:
 * checking adds a project, unchecking removes it, and each change refreshes the dialog's remove
 * button. Every project may be selected and is labelled by its name; the untyped callbacks cast
 * and forward to the typed ones.
 */
package calmelio;

import javax.swing.JToggleButton;

class SelectionListAdapter extends SelectionListBase {

    final ObsoleteProjectsDialog model;

    public SelectionListAdapter(ObsoleteProjectsDialog model, SelectionListAdapter parent) {
        super(new JToggleButton.ToggleButtonModel(), parent);
        this.model = model;
    }

    protected boolean isSelectable(Project item) {
        return true;
    }

    protected boolean isChosen(Project item) {
        return this.model.selected.contains(item);
    }

    protected void applySelection(Project item, boolean selected) {
        if (selected) {
            this.model.selected.add(item);
        } else {
            this.model.selected.remove(item);
        }
        // Runs after each toggle so the button state follows the current selection.
        this.model.updateRemoveButton();
    }

    protected String labelFor(Project item) {
        return item.getName();
    }

    /**
     * The untyped callbacks below assume every value is a Project and would throw
     * ClassCastException otherwise.
     */
    protected String toText(Object value) {
        return labelFor((Project) value);
    }

    protected void setValue(Object value, boolean selected) {
        applySelection((Project) value, selected);
    }

    protected boolean isValueSelected(Object value) {
        return isChosen((Project) value);
    }

    protected boolean canSelect(Object value) {
        return isSelectable((Project) value);
    }

}
