package calmelio;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Builds a panel with a master table and a detail table.
 */
abstract public class TablePanel {
	/**
	 * These fields are initialised before the constructor body, so createNode runs before subclass
	 * fields are set and must not rely on them.
	 */
	final ItemModel topModel = createModel(Messages.getAvailableTitle());
	final ItemModel bottomModel = createModel(Messages.getSelectedTitle());

	final TableSelectionTracker topPane;
	private final ActionBase topAction;
	private final ActionBase bottomAction;
	private final ActionBase addAction;
	private final ActionBase removeAction;

	protected abstract ColumnDefinition createNode(String title);

	/**
	 * Creates the table panel.
	 */
	public TablePanel(final boolean active) {
		// The bottom table is built first because the top pane's tracker and both move actions
		// follow the bottom table's selection.
		final AutoScrollTable bottomTable = AutoScrollTable.create(bottomModel.getModel());
		bottomTable.setAutoResizeMode(AutoScrollTable.AUTO_RESIZE_LAST_COLUMN);
		configureTable(bottomTable);

		topPane = new TableSelectionTracker(bottomTable);

		final ItemTable topTable = ItemTable.create(topModel.getModel());
		topTable.setAutoResizeMode(AutoScrollTable.AUTO_RESIZE_LAST_COLUMN);
		configureTable(topTable);

		final TableSelectionTracker topTracker = new TableSelectionTracker(topTable);

		SyncLinker.link(topModel, bottomModel);

		topAction = createTopAction(topTracker, active);
		bottomAction = createBottomAction();

		// Both move actions work on the bottom model's live item list, reordering it in place.
		addAction = new MoveUpList(bottomModel.getItems(), topPane);
		removeAction = new MoveDownListAction(
				bottomModel.getItems(), topPane);

		DoubleClickAdapter.addDoubleClickListener(topTable, topAction);
		DoubleClickAdapter.addDoubleClickListener(bottomTable, bottomAction);

		// Trackers are activated only after every action is bound, so no selection event reaches a
		// half-built action.
		topTracker.setEnabled(true);
		topPane.setEnabled(true);
	}

	public ItemModel getTopModel() {
		return topModel;
	}
	public ItemModel getBottomModel() {
		return bottomModel;
	}

	/**
	 * The returned view is read-only but reflects later changes to the bottom list.
	 */
	public List getBottomItems() {
		return Collections.unmodifiableList(bottomModel.getItems());
	}

	public TableSelectionTracker getTopPane() {
		return topPane;
	}

	/**
	 * Builds a sub-panel.
	 * 
	 * @param leadingActions actions shown before the move buttons, null for a separator
	 * @param trailingActions actions shown after the move buttons, null for a separator
	 * @param uiState
	 * @param text if != null, shown below the tables
	 */
	public JComponent buildPanel(
		final List leadingActions, 
		final List trailingActions,
		final Binding uiState, 
		final String text) {

		final JButton topButton = createButton(topAction, uiState);
		final JButton bottomButton = createButton(bottomAction, uiState);
		final JButton addButton = createButton(addAction, uiState);
		final JButton removeButton = createButton(removeAction, uiState);

		final List buttons = new ArrayList();
		// A null entry in either action list becomes a null button, which buttonRow renders as a
		// larger gap.
		for (final Iterator it = leadingActions.iterator(); it.hasNext();) {
			final TimedAction2 action = (TimedAction2) it.next();
			if (action == null) {
				buttons.add(null);
				continue;
			}

			buttons.add(createButton(action, uiState));
		}

		buttons.add(addButton);
		buttons.add(removeButton);

		for (final Iterator it = trailingActions.iterator(); it.hasNext();) {
			final TimedAction2 action = (TimedAction2) it.next();
			if (action == null) {
				buttons.add(null);
				continue;
			}

			buttons.add(createButton(action, uiState));
		}

		final GridPanelBuilder builder = new GridPanelBuilder();

		// Columns 0, 2, 4 and 6 hold content with gaps between; the tables span columns 0 to 4 and
		// the button row sits in column 6.
		builder.addGrowColumn();
		builder.addGapColumn();
		builder.addFixedColumn();
		builder.addGapColumn();
		builder.addGrowColumn();
		builder.addGapColumn();
		builder.addPrefColumn();
		builder.addGrowRow();
		builder.addPrefRow();
		builder.addGapRow();
		builder.addPrefRow();
		builder.addGrowRow();
		// Row 0 holds the top table, row 2 the add and remove buttons, row 4 the bottom table; the
		// button row spans rows 0 to 4 beside them.
		builder.addSpanning(createScrollPane(topModel.getTable()), 0, 0, 5, 1);
		builder.add(topButton, 1, 2);
		builder.add(bottomButton, 3, 2);
		builder.addSpanning(createScrollPane(bottomModel.getTable()), 0, 4, 5, 1);
		builder.addSpanning(buttonRow(buttons), 0, 6, 5, 1);

		// optional text below the tables
		if (text != null) {
			// The text goes into a new last row and spans all five columns.
			builder.addGapRow();
			builder.addPrefRow();
			builder.addSpanning(WrappedTextArea.createWrappedLabel(text, Fonts.getSmall(), 500), builder
					.getLastRow(), 0, 1, 5);
		}

		return builder.build();
	}

	/**
	 * Puts the chosen items into the bottom list and the remaining ones into
	 * the top list.
	 * 
	 * @param chosen the selected items
	 * @param all all items
	 */
	public void updateLists(final List chosen, final List all) {
		// Items in both lists go only to the bottom; removeAll drops every equal copy from the
		// available list.
		final List available = new ArrayList(all);
		available.removeAll(chosen);

		Iterables.replaceContents(bottomModel.getItems(), chosen);
		Iterables.replaceContents(topModel.getItems(), available);
	}

	/**
	 * New items are added to the top list, then scrolled into view and selected.
	 */
	protected void addItems(final Collection collection) {
		topModel.getItems().addAll(collection);
		TableSelections.scrollToObjects(
				topModel.getTable(), collection);
		TableSelections.setSelection(topModel.getTable(), collection);

	}

	private ItemModel createModel(final String title) {
		final List columns = Collections
				.singletonList(createNode(title));
		final ItemModel model = ItemModel.create(columns);
		model.addListener(new ItemModelListener());
		return model;
	}

	private void configureTable(final AutoScrollTable table) {
		// The columns' largest preferred height is used as the row height; a value of zero or less
		// keeps the table's default height.
		final int height = ((ItemModel) table.getTableModel()).maxHeight();
		if (height > 0)
			table.setRowHeight(height);
	}

	private JButton createButton(
		final TimedAction2 action,
		final Binding uiState) {
		
		final JButton button = ButtonFactory.createButton(action);
		uiState.register(button);
		return button;
	}
	private EntryAction createTopAction(
		final TableSelectionTracker tracker,
		final boolean active) {
		
		return new AddEntriesAction(this, Messages.getAddLabel(),
				tracker, active);
	}
	private EntryAction createBottomAction() {
		return new RemoveEntriesAction(this, Messages.getRemoveLabel(),
				topPane);
	}

	/**
	 * One column; consecutive buttons get a normal gap, and a preceding null gets a large gap
	 * instead. Leading or repeated nulls add no extra rows.
	 */
	private static JComponent buttonRow(final List buttons) {

		final GridPanelBuilder builder = new GridPanelBuilder();
		builder.addPrefColumn();

		boolean hasPrevious = false;
		boolean separatorPending = false;
		for (final Iterator it = buttons.iterator(); it.hasNext();) {
			final JButton button = (JButton) it.next();

			// null marks a separator before the next button
			if (button == null) {
				separatorPending = true;
				continue;
			}

			if (hasPrevious) {
				if (separatorPending) {
					builder.addLargeGapRow();
					separatorPending = false;
				} else
					builder.addGapRow();
			}

			builder.add(button, builder.addPrefRow(), 0);

			hasPrevious = true;
		}

		return builder.build();
	}
	private static RowHeaderTable createScrollPane(
		final AutoScrollTable table) {
		
		final RowHeaderTable scrollPane = RowHeaderTable.create(table);
		// Default preferred size of 150 by 250 pixels for each table.
		SwingUtils.setFixedSize(scrollPane, new Dimension(150, 250));
		return scrollPane;
	}

	/**
	 * A changed list can change what the move, add and remove actions allow for the same selection
	 * (for example a first row that is no longer first), so the selection listeners are told again.
	 */
	private final class ItemModelListener implements ListChangeHandler {
		@Override
		public void listChanged() {
			if (topPane != null) {
				topPane.notifyChanged();
			}
		}
	}
}
