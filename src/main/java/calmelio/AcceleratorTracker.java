/*
 * Reports the single selected row of the list's table as the selected item, and at construction
 * registers a SelectionSync on the key-stroke editor to link them.
 */
package calmelio;

import javax.swing.KeyStroke;

final class AcceleratorTracker extends TableSelectionTracker implements ListSelectionContext {
    KeyStroke keyStroke;

    public AcceleratorTracker(SelectableItemList list, KeyStrokeEditor editor) {
        super(list.getList());
        editor.addListener(new SelectionSync(this, editor));
    }

    @Override
    public Object getSelectedItem() {
        return getSingleSelection();
    }

    public KeyStroke getKeyStroke() {
        return this.keyStroke;
    }
}
