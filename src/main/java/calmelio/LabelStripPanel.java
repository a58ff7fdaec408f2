package calmelio;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * A panel showing a label for each item of a selectable list and marking the
 * selected one.
 */
public final class LabelStripPanel extends JPanel implements ObjectListener {

	/**
	 * A border used for all labels.
	 */
	private static final Border EMPTY_BORDER = new EmptyBorder(1, 2, 1, 2);

	/**
	 * The list whose items are shown.
	 */
	private final SelectableList model;

	/**
	 * The created labels.
	 */
	private final Map labels = new HashMap();

	/**
	 * The currently selected label or null.
	 */
	private JLabel selectedLabel;

	/**
	 * The layout used within this panel.
	 */
	private final GridPanelBuilder layout;

	/**
	 * Creates a LabelStripPanel instance.
	 * 
	 * @param model
	 *            The list whose items are shown.
	 */
	public LabelStripPanel(SelectableList model) {

		Preconditions.checkNotNull(model);
		this.model = model;

		// The layout starts with a placeholder label in the first row.
		this.layout = new FormBuilder(this);
		this.layout.beginForm();

		setOpaque(false);

		JLabel label = new JLabel(Messages.getEmptyLabel());
		label.setFont(Fonts.getDefault());

		this.layout.addComponent(label, this.layout.addRow(), 0);

		this.layout.indexAt(4);

		model.addListener(this);
	}

	/**
	 * Refreshes the displayed labels.
	 * 
	 * @param list
	 *            The list that has changed.
	 */
	public void refresh(SelectableList list) {

		// Labels of selectable items stay disabled while no item is selected.
		ViewPanel selected = this.model.getSelected();

		for (ViewPanel item : (List<ViewPanel>) this.model.getItems()) {

			// Labels are created the first time an item appears and are never removed, so items
			// dropped from the list keep their labels.
			if (!labels.containsKey(item)) {
				addLabel(item);
			}

			((JLabel) labels.get(item)).setEnabled(model.isSelectable(item) && selected != null);

			// Items are compared by identity, so the label selected is the one for that same
			// instance.
			if (selected == item) {
				select(item);
			}
		}
	}

	/**
	 * Selects the label associated with an item.
	 * 
	 * @param panel
	 *            The item to select.
	 */
	private void select(ViewPanel panel) {

		JLabel label = (JLabel) this.labels.get(panel);
		if (label == null) {
			return;
		}

		// The previous label goes back to the unselected icon, so only one label is marked at a
		// time.
		if (this.selectedLabel != null) {
			selectedLabel.setIcon(Icons.getWizardStepIcon1());
		}

		this.selectedLabel = label;
		label.setIcon(Icons.getWizardStepIcon2());
	}

	/**
	 * Adds a label to the panel.
	 * 
	 * @param panel
	 *            The item whose label to add.
	 */
	private void addLabel(ViewPanel panel) {

		// Each new label is added as a new row below the existing ones.
		this.layout.indexAt(2);

		JLabel label = new JLabel(panel.getName());
		label.setIcon(Icons.getWizardStepIcon1());

		label.setOpaque(false);
		label.setBorder(EMPTY_BORDER);
		this.labels.put(panel, label);

		this.layout.addComponent(label, this.layout.addRow(), 0);
	}

	/**
	 * The listener is registered only on a SelectableList, so the cast holds.
	 */
	@Override
	public void onObject(Object o) {

		refresh((SelectableList) o);
	}
}
