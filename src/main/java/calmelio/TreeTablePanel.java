/*
 * Couples a tree, backed by a RootedTreeModel, with a table. setRootObjectOptions builds the tree
 * from a root object through TreeModelUpdater. syncTree then asks the ItemFinder for the items
 * that belong to the selected object, stores them as selectedNodes and toggles the file filter,
 * keeping the table's selection and scroll position. A list of SearchProvider choices becomes
 * checkable actions held in a BiMap, and only the current choice is checked. The tree and table
 * are enabled together, only when the tree is enabled and an ObjectNode root exists, and all of
 * this must run on the event dispatch thread.
 */
package calmelio;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.tree.TreeCellRenderer;

/**
 * Combines a tree and a table.
 */
public class TreeTablePanel {

	private static final Logger2 LOG = ServiceRegistry
			.getLogger("q.ui.treetable");

	/**
	 * Static, so every renderer built by createRenderer in any panel shares this one
	 * configuration.
	 */
	private static Checker defaultConfig = Checker.DEFAULT;

	private final RootedTreeModel treeHolder = new RootedTreeModel();
	private final RowCountTableModel tableSource;
	private final ItemFinder nodeSource;
	private final ObjectListProvider treeConfig;
	private final ValueFormatter treeSettings;
	private final JScrollPane treeScroll;
	private final JScrollPane tableScroll;
	private final FilteredListPane fileFilter;
	/**
	 * Maps each choice's NodeActionTask to its SearchProvider. It is built once in the
	 * constructor, and fillTable looks it up in reverse to find the action for a node.
	 */
	private final BiMap rowNodes;

	/**
	 * Passed to the ItemFinder on every syncTree.
	 */
	private boolean autoExpand = true;
	private boolean treeEnabled = true;
	/**
	 * While true, updateEnabledState returns at once. It is set only around the fallback first-row
	 * selection in setRootObjectOptions.
	 */
	private boolean suppressSelection;
	/**
	 * True only while syncTree is loading items and restoring the table selection.
	 */
	private boolean updating;

	private BooleanPairListener enableListener;

	MatchMode callback;

	SearchProvider selectedNode;

	/**
	 * Used only when setRootObjectOptions creates a TreeModelUpdater, so a change takes effect on
	 * the next rebuild.
	 */
	private ExpandLevel sortMode = ExpandLevel.SINGLE;

	/**
	 * Holds the items last returned by the ItemFinder, or an empty list after the root is cleared.
	 */
	List selectedNodes;

	/**
	 * Chooses TreeNodeRenderer when the renderer is a LabelProvider2, and NodeTreeCellRenderer for
	 * any other renderer.
	 */
	public static TreeCellRenderer createRenderer(NodeRenderer2 nodeRenderer) {
		Preconditions.checkNotNull(nodeRenderer);

		if (nodeRenderer instanceof LabelProvider2) {
			final LabelProvider2 renderer = (LabelProvider2) nodeRenderer;
			return new TreeNodeRenderer(renderer, defaultConfig);
		}

		return new NodeTreeCellRenderer(nodeRenderer, defaultConfig);
	}

	public TreeTablePanel(List nodes, NodeRenderer2 nodeRenderer, ItemFinder nodeSource,
			ObjectListProvider treeConfig, ValueFormatter renderer,
			ValueFormatter tvProvider) {
		// createModel wraps the nodes in a SelectableItemList, and the same list is also passed on
		// as the choice list.
		this(createModel(nodes), nodeRenderer, nodeSource, treeConfig, renderer, tvProvider);
	}

	/**
	 * Constructs the UI.
	 */
	public TreeTablePanel(RowCountTableModel tableModel, NodeRenderer2 nodeRenderer,
			ItemFinder nodeSource, ObjectListProvider treeConfig, ValueFormatter renderer,
			ValueFormatter tvProvider) {
		// The single-element default list becomes the choices list. So the NameColumnFilter is the
		// only choice and is selected at the end of construction.
		this(tableModel, nodeRenderer, nodeSource, treeConfig, renderer, tvProvider,
				createDefaultFilters(renderer));
	}

	/**
	 * Constructs the UI.
	 */
	public TreeTablePanel(RowCountTableModel tableModel, NodeRenderer2 nodeRenderer,
			ItemFinder nodeSource, ObjectListProvider treeConfig, ValueFormatter renderer,
			ValueFormatter tvProvider, List nodes) {

		// The table model and its view must both exist, because getTable returns the view on every
		// call.
		Preconditions.checkNotNull(tableModel);
		// Must be non-null because getTable returns it and the table setup below uses it.
		Preconditions.checkNotNull(tableModel.getRenderContext());
		Preconditions.checkNotNull(nodeRenderer);
		Preconditions.checkNotNull(nodeSource);
		// The list must also have at least one element, because nodes.get(0) below would otherwise
		// throw IndexOutOfBoundsException.
		Preconditions.checkNotNull(nodes);
		Preconditions.checkNotNull(tvProvider);

		this.tableSource = tableModel;
		this.nodeSource = nodeSource;
		this.treeConfig = treeConfig;
		this.treeSettings = tvProvider;

		// Built before setSelectedNode runs, because setSelectedNode iterates these actions to set
		// their check marks.
		rowNodes = buildRowMap(this, nodes);

		// Create the tree view.
		AutoscrollTree treeView = new AutoscrollTree(treeHolder);
		treeView.initialize();
		treeView.setPopupEnabled(true);

		treeView.setCellRenderer(createRenderer(nodeRenderer));
		treeView.setSingleSelection();
		treeView.resetTooltip();
		treeView.addTreeSelectionListener(new TreeSelectionHandler2(this));
		TreeHoverHighlighter.install(treeView);

		// Create a file filter
		fileFilter = FilteredListPane.create(new SearchDelegate(this),
				tableModel, "File Filter", new ResultCallback3(this, nodes));

		// This comes after fileFilter is created, because setSelectedNode calls
		// fileFilter.toggleSelection.
		setSelectedNode((SearchProvider) nodes.get(0));

		treeScroll = new PopupMenuHost(getTree());
		// The tree's scroll pane is fixed at 180 by 150 pixels.
		SwingUtils.setFixedSize(treeScroll, new Dimension(180, 150));

		AutoScrollTable table = getTable();

		// Create the table
		tableScroll = RowHeaderTable.createSized(table, new Dimension(300, 150));

		TableSearch.install(table, new DelegatingModel(this, table,
				renderer));

		// Starts with no root. The root is hidden, an empty TreeNodeBase is installed and
		// selectedNodes is emptied. Because getRootNode then returns null, updateEnabledState
		// disables the tree, the table and the filter whenever they are currently enabled.
		setRootObject(null);
	}

	public final AutoscrollTree getTree() {
		// The tree is taken from the holder on each call instead of being stored in a field.
		return treeHolder.getSelectionModel();
	}

	public final JScrollPane getTreeScroll() {
		return treeScroll;
	}

	public final ObjectNode getRootNode() {
		TreeNodeBase root = treeHolder.getRootNode();
		// The placeholder TreeNodeBase installed for a null root is not an ObjectNode, so null is
		// returned in that state.
		if (!(root instanceof ObjectNode)) {
			return null;
		}

		return (ObjectNode) root;
	}

	public final Object getRootObject() {
		ObjectNode rootNode = getRootNode();
		return rootNode == null ? null : rootNode.getUserObject();
	}

	public final void setRootObject(Object node) {
		setRootObjectExpanded(node, true);
	}

	public final AutoScrollTable getTable() {
		return tableSource.getRenderContext();
	}

	public final JScrollPane getTableScroll() {
		return tableScroll;
	}

	public final RowCountTableModel getTableSource() {
		return tableSource;
	}

	public final boolean isAutoExpand() {
		return autoExpand;
	}

	public final void setAutoExpand(boolean newValue) {
		autoExpand = newValue;
	}

	public final Object getSelectedObject() {
		// An empty selection, or a selection that is not an ObjectNode, yields null.
		TreeNodeBase selection = TreeSelections.getSingleSelection(getTree());
		return selection instanceof ObjectNode
				? ((ObjectNode) selection).getUserObject()
				: null;
	}

	public final void setTreeEnabled(boolean enabled) {
		// Setting the current value again does nothing, which avoids a needless update of the
		// enabled state.
		if (enabled == this.treeEnabled) {
			return;
		}

		this.treeEnabled = enabled;
		updateEnabledState();
	}

	public void addFilter(FindHistory filter) {
		fileFilter.setFilter(filter);
	}

	public final TimedAction2 getFilterModel() {
		return fileFilter.getToggleAction();
	}

	public JComponent getFilterComponent() {
		return fileFilter.getFieldComponent();
	}

	public void setCallback(MatchMode callback) {
		this.callback = callback;
	}

	/**
	 * Sets how the tree's nodes are ordered; used the next time the tree is rebuilt.
	 */
	public final void setSortOrder(ExpandLevel sortMode) {
		this.sortMode = Preconditions.checkNotNull(sortMode);
	}

	/**
	 * Changes the tree table root node.
	 */
	public final void setRootObjectExpanded(Object node, boolean restoreScroll) {
		// Always keeps the root visible. setRootObject also passes true for restoreScroll.
		this.setRootObjectOptions(node, restoreScroll, true);
	}

	public final void setEnabledAndFocus(boolean enabled) {
		boolean tableWasEnabled = this.tableSource.getRenderContext().isEnabled();
		// The enabled argument is passed to syncTree as its restoreScroll flag, and the table
		// selection is kept.
		this.syncTree(enabled, true);
		// If the sync turned the table from enabled to disabled, focus moves to the tree, but only
		// when the tree is enabled and its root is shown.
		if (tableWasEnabled && !this.tableSource.getRenderContext().isEnabled()) {
			if (this.getTree().isEnabled() && this.getTree().isRootVisible()) {
				this.getTree().requestFocusInWindow();
			}
		}

		this.updateEnabledState();
	}

	public final JComponent getFilterControl() {
		return fileFilter.getFieldView();
	}

	public void refresh() {
		// Reloads the table with the scroll position restored and the selection kept.
		this.syncTree(true, true);
	}

	public final void setRootObjectOptions(Object node, boolean restoreScroll,
			boolean rootVisible) {

		if (node != null) {
			ObjectNode v = getRootNode();

			// An existing root node is reused and only its user object is replaced. A new
			// ObjectNode is installed only when there is no object root yet.
			if (v != null) {
				v.setUserObject(node);
			} else {
				v = new ObjectNode(node, treeSettings);
				this.treeHolder.setRootNode(v);
			}

			// Expand handles are shown on the top-level nodes only when the root itself is hidden.
			this.getTree().setShowsRootHandles(!rootVisible);
			this.getTree().setRootVisible(rootVisible);

			// The selection is captured before the rebuild so that selectNode can restore it
			// afterwards by identity.
			Object sel = this.getSelectedObject();

			NodeAdapter nodeProviderView = new NodeAdapter(this.treeConfig,
					this.treeSettings);
			TreeModelUpdater treeManager = TreeModelUpdater
					.create(this.treeHolder, nodeProviderView, this.sortMode);
			treeManager.update(v, true, null);

			this.selectNode(sel);
			// When nothing could be reselected, the first row is selected while suppressSelection
			// is set. In that case syncTree is not called here directly.
			if (this.getTree().getSelectionCount() == 0) {
				this.suppressSelection = true;
				try {
					this.getTree().setSelectionRow(0);
				} finally {
					this.suppressSelection = false;
				}
			} else {
				this.syncTree(restoreScroll, true);
			}

		} else {
			this.getTree().setRootVisible(false);

			TreeNodeBase oldNode = this.treeHolder.getRootNode();

			// The new empty root is installed before the old one is disposed, so the model never
			// holds a disposed node.
			this.treeHolder.setRootNode(new TreeNodeBase());
			if (oldNode != null) {
				oldNode.dispose();
			}

			this.setSelectedNodes(Collections.emptyList());
			this.getTree().updateUI();
		}

		// Runs for both branches, so the tree, table and filter always match the new root state.
		this.updateEnabledState();
	}

	void fillTable(MenuBuilder menu, List nodes) {
		// Menu entries are added only when there are at least two nodes. For example, one node
		// adds nothing, while three nodes add a separator and three actions in list order.
		if (nodes.size() <= 1) {
			return;
		}

		// Show all nodes
		menu.addSeparator();
		for (Iterator i = nodes.iterator(); i.hasNext(); ) {
			SearchProvider node = (SearchProvider) i.next();
			menu.addAction((TimedAction2) this.rowNodes.getKeyForValue(node));
		}
	}

	/**
	 * hasTree and hasTable are computed the same way. For example, with treeEnabled true and no
	 * ObjectNode root, both are false. applyEnabled runs only if the tree or the table currently
	 * differs from these values, and otherwise only a debug line is logged.
	 */
	private void updateEnabledState() {
		// Must be called on the event dispatch thread.
		EdtUtils.assertEdt();

		if (this.suppressSelection) {
			return;
		}

		boolean hasTree = this.treeEnabled && this.getRootNode() != null;
		boolean hasTable = hasTree;
		if (!hasTree && hasTable) {
			throw new UnknownTokenException("table but no tree enabled");
		} else if (this.getTree().isEnabled() != hasTree
				|| this.getTable().isEnabled() != hasTable) {
			this.applyEnabled(hasTree, hasTable);
		} else {
			LOG.debug("ignored");
		}
	}

	/**
	 * Does nothing for null, for an object that has no node in the current tree, or for an object
	 * that is already the selected one.
	 */
	private void selectNode(Object selectedObject) {
		if (selectedObject == null) {
			return;
		}

		ObjectNode nodeToSelect = this.findNode(selectedObject);
		if (nodeToSelect == null) {
			return;
		}

		// Objects are compared by identity, not equals, both here and in findNode.
		if (this.getSelectedObject() == selectedObject) {
			return;
		}

		TreeSelections.setSingleSelection(this.getTree(), nodeToSelect);
	}

	private ObjectNode findNode(Object selectedObject) {
		ObjectNode rootNode = this.getRootNode();

		// Walks every node under the root, casts each one to ObjectNode and returns the first
		// whose user object is the same instance.
		for (Iterator i = new TreeIterator(rootNode); i.hasNext(); ) {
			ObjectNode item = (ObjectNode) i.next();
			if (item.getUserObject() == selectedObject) {
				return item;
			}
		}

		return null;
	}

	private void syncTree(boolean restoreScroll, boolean keepSelection) {
		this.updating = true;

		// refresh is called after the finally block, so it runs with updating already false. If an
		// exception is thrown, it propagates and refresh is skipped.
		Refreshable2 adjuster = null;
		try {
			List nodes = this.nodeSource
					.findItems(
							this.getSelectedObject(),
							this.autoExpand);

			AutoScrollTable table = this.getTable();
			if (restoreScroll) {
				// The scroll adjuster is created before setSelectedNodes changes the table
				// contents, and it is applied only at the end.
				adjuster = new ScrollRestorer(table);
			} else {
				adjuster = new ScrollToTop(table);
			}

			// The table selection is recorded before the new nodes are set, so it can be reapplied
			// afterwards.
			List selectedObjects = TableSelections.selectedObjects(table);
			this.setSelectedNodes(nodes);

			if (keepSelection) {
				Set checkedNodes = new HashSet(
						TableSelections.selectedObjects(table));
				Set selectedObjectsSet = new HashSet(selectedObjects);

				// The selections are compared as sets, so order and duplicates are ignored. For
				// example, if the selection was a and b and only b remains, a and b are selected
				// again. If both a and b remain in another order, nothing is done.
				if (checkedNodes.containsAll(selectedObjectsSet)
						&& selectedObjectsSet.containsAll(checkedNodes)) {
					// nothing to do
				} else {
					TableSelections.setSelection(table, selectedObjects);
				}
			}

		} finally {
			this.updating = false;
		}

		adjuster.refresh();
	}

	private void applyEnabled(boolean hasTree, boolean hasTable) {
		EdtUtils.assertEdt();

		// The listener, when set, is notified before and after the components change. Between the
		// two calls, the tree, the table and the filter are switched.
		if (this.enableListener != null) {
			this.enableListener.onStateChanged(hasTree, hasTable);
		}

		if (LOG.isDebugEnabled()) {
			LOG.debug("enable tree: " + hasTree + ", enable table: " + hasTable);
		}

		this.getTree().setEnabled(hasTree);
		this.getTable().setEnabled(hasTable);
		// The file filter follows the tree's state, not the table's.
		this.fileFilter.setEnabled(hasTree);

		if (this.enableListener != null) {
			this.enableListener.onModeChanged(hasTree, hasTable);
		}
	}

	private void setSelectedNodes(List nodes) {
		this.selectedNodes = nodes;
		// Each change of the node list is followed by a toggle of the file filter.
		this.fileFilter.toggleSelection();
	}

	void setSelectedNode(SearchProvider selectedNode) {
		this.selectedNode = selectedNode;

		// Update the selection of the choices
		for (Iterator i = this.rowNodes.keySet().iterator(); i.hasNext(); ) {
			TimedAction2 m = (TimedAction2) i.next();
			// Only the action mapped to this exact instance is checked, and every other action is
			// unchecked.
			boolean selected = this.rowNodes.get(m) == selectedNode;
			m.setChecked(selected);
		}
		this.fileFilter.toggleSelection();
	}

	private static BiMap buildRowMap(TreeTablePanel n, List nodes) {
		BiMap rowNodes = new BiMap();

		for (Iterator i = nodes.iterator(); i.hasNext(); ) {
			final SearchProvider node = (SearchProvider) i.next();
			// Each choice becomes an action named after its node. The action is marked selectable
			// and toggled, so it appears as a checkable menu item.
			NodeActionTask item = new NodeActionTask(n, node);
			item.setName(node.getName());
			item.setSelectable(true);
			item.setToggled(true);
			rowNodes.put(item, node);
		}

		return rowNodes;
	}

	private static List createDefaultFilters(ValueFormatter renderer) {
		List filters = new ArrayList();

		filters.add(new NameColumnFilter(renderer));

		return filters;
	}

	private static RowCountTableModel createModel(List nodes) {
		SelectableItemList model = SelectableItemList.create(nodes, true);
		// The created table is not kept here. The constructor later needs
		// tableModel.getRenderContext() to be non-null.
		AutoScrollTable.create(model);
		return model;
	}

}
