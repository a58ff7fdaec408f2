/*
 * Combo field listing change sets, each wrapped in an ItemWrapper, or a single placeholder string
 * when there are none. setRevisions refills the items and picks the selection, and each change of
 * items or selection ends with refreshState to update enabling.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

final class RevisionSelector extends ComboField {
    public RevisionSelector(String name) {
        super(name);
        setup();
    }

    @Override
    protected void refreshState() {
        // The main component is enabled only when available, a change set is selected and more
        // than one item is listed; the secondary component follows availability alone.
        boolean enabled = isAvailable() && selectedRevision() != null;
        enabled = enabled && getItemCount() > 1;
        this.getMainComponent().setEnabled(enabled);
        getSecondaryComponent().setEnabled(isAvailable());
    }

    public MessageSet selectedRevision() {
        Object object = getSelectedItem();
        if (object instanceof ItemWrapper) {
        return ((ItemWrapper)object).getItem();
        } else {
            return null;
        }
    }

    /**
     * Whether change sets are offered but none of them is selected.
     */
    public boolean needsSelection() {
        return selectedRevision() == null && getItemCount() > 0 && getItems().get(0) instanceof ItemWrapper;
    }

    /**
     * Selects the first change set; with notify, the selection is reported to the listeners.
     */
    public void selectFirst(boolean notify) {
        // Needs at least one item, as get(0) on an empty list fails.
        setSelectedItem(getItems().get(0));
        if (notify) {
            notifySelected();
        }
        refreshState();
    }

    public void setRevisions(List revisions, MessageSet selected, String empty) {
        clearItems();
        if (revisions.size() > 0) {
            ItemWrapper toSelect = null;
            Iterator it = revisions.iterator();
            while (it.hasNext()) {
                MessageSet set = (MessageSet)it.next();
                ItemWrapper wrapper = new ItemWrapper(set);
                addItem(wrapper);
                // The first wrapper is chosen unless a set identical to selected appears; e.g.
                // sets A, B, C with selected B picks B, and a selected not in the list picks A.
                if (toSelect == null || set == selected) {
                    toSelect = wrapper;
                }
            }
            setSelectedItem(toSelect);
        } else {
            // The placeholder is a plain string, so selectedRevision returns null and
            // needsSelection is false.
            addItem(empty);
        }
        refreshState();
    }
}
