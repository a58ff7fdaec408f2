package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;

/**
 * Combo field with add and remove buttons.
 */
public final class SelectionComboBox extends ComboField {

	public SelectionComboBox(String label) {
		super(label);
		JComboBox comboBox = getComboBox();

		// Pins the current minimum and preferred sizes, so later item changes do not resize the
		// box.
		comboBox.setMinimumSize(comboBox.getMinimumSize());
		comboBox.setPreferredSize(comboBox.getPreferredSize());
	}

	@Override
	protected void updateState() {
		boolean enabled = isFieldEnabled();
		// Removing needs a real Item selected and at least two entries, so the last entry cannot
		// be removed.
		boolean canDelete = enabled && getSelectedItem() != null && getItemCount() > 1;

		getRemoveButton().setEnabled(canDelete);
		getAddButton().setEnabled(enabled);
	}

	public Item getSelectedItem() {
		Object obj = getSelectedObject();
		if (obj instanceof Item) return (Item) obj;
		return null;
	}

	/**
	 * With exactly one new item, it becomes selected. Otherwise the previous selection is kept if
	 * it is still present, else the first item. An empty list shows a single placeholder string,
	 * which is not an Item.
	 */
	public void setItems(List items, String noneText) {
		if (items.size() > 0) {
			List temp = new ArrayList(items);
			temp.removeAll(getItems());

			Item last = getSelectedItem();
			Item selected = null;
			if (temp.size() == 1) selected = (Item) temp.get(0);

			removeAllItems();
			for (Iterator i = items.iterator(); i.hasNext();) {
				Item item = (Item) i.next();
				addItem(item);

				if (selected == null && item == last) selected = last;
			}

			if (selected == null) selected = (Item) items.get(0);
			setSelectedObject(selected);
		}
		else {
			removeAllItems();
			if (noneText == null) noneText = Messages.getNoItemsText();

			addItem(noneText);
		}

		updateState();
	}

	public void setSelectedItem(Item item) {
		if (item != null) setSelectedObject(item);
	}
}
