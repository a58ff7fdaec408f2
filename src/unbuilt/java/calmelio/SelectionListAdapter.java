package calmelio;

/**
 * Check-box list whose checked state is the model's selected set; every item can be checked.
 */
class SelectionListAdapter extends SelectionListBase {

    final SettingsCollection model;

    public SelectionListAdapter(SettingsCollection model, SelectionListAdapter parent) {
        super(ModelFactory.create(), parent);
        this.model = model;
    }

    protected boolean isSelectable(NamedItem item) {
        return true;
    }

    protected boolean isChosen(NamedItem item) {
        return this.model.selected.contains(item);
    }

    /**
     * Each toggle refreshes the remove button, so its enabled state follows the selection.
     */
    protected void applySelection(NamedItem item, boolean selected) {
        if (selected) {
            this.model.selected.add(item);
        } else {
            this.model.selected.remove(item);
        }
        this.model.updateRemoveButton();
    }

    protected String labelFor(NamedItem item) {
        return item.getName();
    }

    /**
     * The untyped callbacks below assume every value is a NamedItem and would throw
     * ClassCastException otherwise.
     */
    protected String toText(Object value) {
        return labelFor((NamedItem) value);
    }

    protected void setValue(Object value, boolean selected) {
        applySelection((NamedItem) value, selected);
    }

    protected boolean isValueSelected(Object value) {
        return isChosen((NamedItem) value);
    }

    protected boolean canSelect(Object value) {
        return isSelectable((NamedItem) value);
    }

}
