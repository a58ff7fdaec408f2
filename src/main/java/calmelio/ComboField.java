/*
 * Wraps a JComboBox and its JLabel as one form field. Items go in through the add and setItems
 * methods. A private item listener turns each selection into onItemSelected plus onStateChanged.
 * onEnabledChanged pushes the enabled state to both widgets, and setSelectable can also lock the
 * combo box alone while the label stays enabled. Subclasses hook in through refreshState,
 * updateState and onItemSelected, and call setup once built.
 */
package calmelio;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.ListCellRenderer;

/**
 * Form field with a label and a combo box of items; choosing an item tells the field's listeners.
 */
public class ComboField extends EnableableComponent {
    private final JLabel label;
    private final JComboBox comboBox;
    /**
     * A second switch on the combo box alone: the combo takes input only while the field is
     * enabled and this is true.
     */
    private boolean selectable = true;

    /** The items show their label where they are {@link Labeled}. */
    public ComboField(String labelText) {
        this(labelText, new ItemCellRenderer());
    }

    public ComboField(String labelText, ListCellRenderer renderer) {
        label = new JLabel(labelText);
        comboBox = new JComboBox();
        if (renderer != null) {
            comboBox.setRenderer(renderer);
        }
        label.setLabelFor(comboBox);
        comboBox.addItemListener(new SelectionListener());
    }

    @Override
    public JComponent getComponent() {
        // The label serves as the field's component and the combo box as its toolbar;
        // getSecondaryComponent and getMainComponent return the same pair.
        return label;
    }

    @Override
    public JComponent getToolbar() {
        return comboBox;
    }

    public JComponent getMainComponent() {
        return comboBox;
    }

    public JComponent getSecondaryComponent() {
        return label;
    }

    public JComboBox getComboBox() {
        return comboBox;
    }

    /** The combo box fills its cell's width in a form (FormBuilder reads this flag). */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    protected void onEnabledChanged() {
        label.setEnabled(isEnabled2());
        comboBox.setEnabled(isEnabled2() && selectable);
        // The subclass hooks run after both widgets have their new state, refreshState first.
        refreshState();
        updateState();
    }

    protected void refreshState() {
    }

    /**
     * Applies the enabled state to the label and the combo box; subclasses call it at the end of
     * their constructor.
     */
    protected final void setup() {
        onEnabledChanged();
    }

    /**
     * Whether the field takes input.
     */
    protected final boolean isAvailable() {
        return isEnabled2();
    }

    public void clearItems() {
        comboBox.removeAllItems();
    }

    protected void updateState() {
    }

    /** Called when the user or the program chooses the item at the index. */
    public void onItemSelected(int itemIndex) {
    }

    protected void onTextChanged() {
        onStateChanged();
    }

    public void notifySelected() {
        onStateChanged();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Applied at once, with the same rule as onEnabledChanged, so the lock holds without
        // waiting for an enabled change.
        comboBox.setEnabled(isEnabled2() && selectable);
    }

    public void setInputEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setActive(boolean active) {
        setEnabled(active);
    }

    public void addTo(Binding binding) {
        binding.addLabel(label);
    }

    public void bind(Binding binding) {
        addTo(binding);
    }

    public void addItem(Object item) {
        comboBox.addItem(item);
    }

    public void add(Object item) {
        addItem(item);
    }

    public void setItems(List items) {
        // The choice is read before clearing, because removing the items drops it. With the
        // default combo model, adding the first item to the empty box selects it, so listeners
        // hear of item 0 before the old choice is restored. For example, old choice b with items
        // [a, b] gives a selected, then b.
        Object selected = comboBox.getSelectedItem();
        comboBox.removeAllItems();
        for (Iterator it = items.iterator(); it.hasNext();) {
            comboBox.addItem(it.next());
        }
        // The previous choice stays chosen when it is still offered.
        if (selected != null && items.contains(selected)) {
            comboBox.setSelectedItem(selected);
        }
    }

    public void setItems(Object[] items) {
        List list = new ArrayList(items.length);
        for (int i = 0; i < items.length; i++) {
            list.add(items[i]);
        }
        setItems(list);
    }

    public void setValues(Object[] values) {
        setItems(values);
    }

    public void setValues(List values) {
        setItems(values);
    }

    public List getItems() {
        // A snapshot list; changing it does not change the combo box.
        List items = new ArrayList(comboBox.getItemCount());
        for (int i = 0; i < comboBox.getItemCount(); i++) {
            items.add(comboBox.getItemAt(i));
        }
        return items;
    }

    public int getItemCount() {
        return comboBox.getItemCount();
    }

    public Object getSelectedItem() {
        return comboBox.getSelectedItem();
    }

    public Object getSelectedValue() {
        return getSelectedItem();
    }

    public void setSelectedItem(Object item) {
        comboBox.setSelectedItem(item);
    }

    public void setSelectedValue(Object item) {
        setSelectedItem(item);
    }

    public void select(Object item) {
        setSelectedItem(item);
    }

    public int getSelectedIndex() {
        return comboBox.getSelectedIndex();
    }

    public void setSelectedIndex(int index) {
        comboBox.setSelectedIndex(index);
    }

    public void refresh() {
        comboBox.repaint();
    }

    private final class SelectionListener implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent e) {
            // Only SELECTED events count: a change of choice also fires DESELECTED for the old
            // item, so each change notifies once.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                onItemSelected(comboBox.getSelectedIndex());
                onStateChanged();
            }
        }
    }
}
