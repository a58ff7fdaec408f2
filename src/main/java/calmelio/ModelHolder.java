/*
 * Base class holding one replaceable SortableItem, which stays null until setModel is called.
 */
package calmelio;

public abstract class ModelHolder {

    private SortableItem model;

    protected ModelHolder() {
    }

    public final SortableItem getModel() {
        return model;
    }

    public final void setModel(SortableItem model) {
        this.model = model;
    }
}
