package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * Combo field with add and remove buttons.
 */
public final class SelectionComboBox extends ComboField {

	private JButton addButton;
	private JButton removeButton;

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
		boolean enabled = isEnabled2();
		// Removing needs a real profile selected and at least two entries, so the last entry cannot
		// be removed.
		boolean canDelete = enabled && getSelectedItem() != null && getItemCount() > 1;

		getRemoveButton().setEnabled(canDelete);
		getAddButton().setEnabled(enabled);
	}

	/** The add button; the panel that places it gives it its action. */
	public JButton getAddButton() {
		if (addButton == null) addButton = new JButton();
		return addButton;
	}

	/** The remove button; the panel that places it gives it its action. */
	public JButton getRemoveButton() {
		if (removeButton == null) removeButton = new JButton();
		return removeButton;
	}

	public TreeNode2 getSelectedItem() {
		Object obj = super.getSelectedItem();
		if (obj instanceof TreeNode2) return (TreeNode2) obj;
		return null;
	}

	/**
	 * With exactly one new item, it becomes selected. Otherwise the previous selection is kept if
	 * it is still present, else the first item. An empty list shows a single placeholder string,
	 * which is not a profile.
	 */
	public void setItems(List items, String noneText) {
		if (items.size() > 0) {
			List temp = new ArrayList(items);
			temp.removeAll(getItems());

			TreeNode2 last = getSelectedItem();
			TreeNode2 selected = null;
			if (temp.size() == 1) selected = (TreeNode2) temp.get(0);

			getComboBox().removeAllItems();
			for (Iterator i = items.iterator(); i.hasNext();) {
				TreeNode2 item = (TreeNode2) i.next();
				addItem(item);

				if (selected == null && item == last) selected = last;
			}

			if (selected == null) selected = (TreeNode2) items.get(0);
			super.setSelectedItem(selected);
		}
		else {
			getComboBox().removeAllItems();
			if (noneText == null) noneText = Messages.noRepositoryLabel();

			addItem(noneText);
		}

		updateState();
	}

	public void setSelectedItem(TreeNode2 item) {
		if (item != null) super.setSelectedItem(item);
	}
}
