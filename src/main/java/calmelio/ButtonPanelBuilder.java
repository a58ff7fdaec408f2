package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

final class ButtonPanelBuilder {
	private final Binding host;
	private final GridPanelBuilder builder;
	private final int columnCount;
	private final int PAD;
	private boolean newRowPending;

	/**
	 * The list's column, a gap, then the buttons' column.
	 */
	ButtonPanelBuilder(Binding binding) {
		host = binding;
		builder = new FormBuilder();
		columnCount = builder.addGrowColumn();
		builder.addGapColumn();
		PAD = builder.addPrefColumn();
	}

	public void addButton(TimedAction2 action) {
		// A null action adds nothing and leaves a pending row break pending.
		if (action == null)
			return;
		prepareRow();
		JButton button = ButtonFactory.createButton(action);
		builder.addField(button, builder.leadingIndex(), PAD);
		host.addButton(button);
	}

	/**
	 * Takes effect at the next added button, not immediately.
	 */
	public void startNewRow() {
		newRowPending = true;
	}

	public JComponent layoutScrollPane(JScrollPane scrollPane) {
		// A growing last row, so the buttons stay at the top beside the list.
		builder.addGrowRow();
		builder.addField(scrollPane, 0, columnCount, builder.getRowCount() + 1, 1);
		return builder.getContainer();
	}

	private void prepareRow() {
		if (builder.getRowCount() >= 0) {
			// The pending flag is used once: a group gap; else the gap between two buttons.
			if (newRowPending) {
				builder.addLargeGapRow();
				newRowPending = false;
			} else
				builder.addGapRow();
		}
	}
}
