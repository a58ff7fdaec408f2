package calmelio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Synchronizes the {@link ComparePanel} with a file table.
 */
public final class SelectionSync4 implements ListSelectionListener {

	/**
	 * Creates a new, attached sync controller.
	 */
	public static SelectionSync4 attach(RowCountTableModel table, SelectableItemList fileTree, ComparePanel diffViewer, DocumentCache keyFunction, Transformer resolver) {
		Preconditions.checkNotNull(table);
		Preconditions.checkNotNull(diffViewer);

		final SelectionSync4 controller
				= new SelectionSync4(table, diffViewer, keyFunction, resolver);
		table.getRenderContext().getSelectionModel().addListSelectionListener(controller);
		if (fileTree != null) {
			fileTree.getRenderContext().getSelectionModel().addListSelectionListener(controller);
		}
		return controller;
	}

	private final ListenerBroadcaster reentrancyGuard = new ListenerBroadcaster();

	private final RowCountTableModel table;
	private final ComparePanel view;
	private final DocumentCache keyFunction;
	private final Transformer resolver;
	private Object selected;

	/**
	 * Creates a new, detached controller which has to be {@linkplain #attach attached} to the table and the file tree.
	 */
	private SelectionSync4(RowCountTableModel table, ComparePanel diffViewer, DocumentCache keyFunction, Transformer resolver) {
		Preconditions.checkNotNull(table);
		Preconditions.checkNotNull(diffViewer);
		Preconditions.checkNotNull(keyFunction);
		Preconditions.checkNotNull(resolver);

		this.table = table;
		this.view = diffViewer;
		this.keyFunction = keyFunction;
		this.resolver = resolver;
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
		// Waits for the final event of a drag or multi-step selection.
		if (event.getValueIsAdjusting()) {
			return;
		}
		// table selection changed
		final Object selectedObject = TableSelections.singleSelectedObject(table.getRenderContext());
		if (selectedObject != null) {
			setSelection(resolver.transform(selectedObject));
		}
		else {
			setSelection(null);
		}
	}

	/**
	 * The listener is told (with this controller) after each change of the selection.
	 */
	public void addListener(ObjectListener listener) {
		reentrancyGuard.addListener(listener);
	}

	/**
	 * Returns the current selection.
	 */
	public Object getSelected() {
		return selected;
	}

	/**
	 * Nothing happens if the same object is selected again; an entry that maps to the shown
	 * document reloads it instead of swapping it.
	 */
	private void setSelection(Object entry) {
		if (selected == entry) {
			return;
		}
		try {
			selected = entry;
			if (entry == null) {
				view.reset();
			}
			else if (keyFunction.getEntry(entry) == view.getCurrent()) {
				view.scheduleRefresh();
			}
			else {
				Preconditions.checkNotNull(entry);
				view.setCurrent(keyFunction.getEntry(entry));
			}
		}
		finally {
			reentrancyGuard.notifyListeners(this);
		}
	}
}
