package calmelio;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.text.Position;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A {@link JTree} that by default autoscrolls a visible layout.
 */
public class AutoscrollTree extends JTree implements Autoscroll {

	/**
	 * The default cell renderer that honours the <code>MeasurableTreeCellRenderer</code> interface.
	 */
	private static final TreeCellRenderer renderer = new TreeNodeRendererBase();

	/**
	 * The source of popup menus.
	 */
	private MenuProvider popupProvider;

	/**
	 * Whether or not the popup should be displayed.
	 */
	boolean popupEnabled;

	/**
	 * Whether or not matching nodes for keyboard searches should be suppressed.
	 */
	private boolean disableNextMatch;

	/**
	 * The number of expansion actions in effect.
	 */
	private transient int expansionDepth;

	/**
	 * Creates a new tree from the specified {@link TreeModel}.
	 *
	 * @param model The {@link TreeModel} to create the tree from.
	 */
	public AutoscrollTree(TreeModel model) {
		// The superclass must be built first, so the model is installed before the thread check
		// and the renderer setup run.
		super(model);

		// Everything below touches Swing state, so this constructor must run on the event dispatch
		// thread.
		EdtUtils.assertEdt();

		// This goes through the final override, so the row height grows to the renderer's
		// preferred height before any rows are laid out.
		setCellRenderer(renderer);
		// Large-model mode is enabled here; it relies on a fixed row height, which the renderer
		// call above has just set.
		setLargeModel(true);
		if (PlatformInfo.isAppleLookAndFeel()) {
			putClientProperty("Quaqua.Tree.style", "striped");
		}

		// Always allow the copy action.
		CopyTreeAction.install(this);
	}

	/**
	 * Creates a new tree from the specified {@link RootedTreeModel}.
	 *
	 * @param v The {@link RootedTreeModel} to create the tree from.
	 */
	public AutoscrollTree(RootedTreeModel v) {
		// The cast selects the TreeModel constructor; without it this call would resolve to this
		// same constructor and recurse.
		this((TreeModel)v);
	}

	/**
	 * @see Autoscroll#getAutoscrollInsets()
	 */
	public Insets getAutoscrollInsets() {
		// The insets mark the outer band in which a drag triggers autoscroll, measured from the
		// tree's own edges.
		int height = getHeight();
		int width = getWidth();

		// The border width is derived from the row height and capped at a third of the height.
		int borderWidth = Math.min(Math.max(2 * getRowHeight(), 20), height / 3);
		// Horizontal autoscroll starts from half the width, so sideways scrolling kicks in as soon
		// as the pointer crosses the middle.
		int scrollWidth = width / 2;

		Rectangle rect = getVisibleRect();
		// A side whose view edge already touches the tree edge gets a zero inset, since there is
		// nothing left to scroll that way.
		int top = (rect.y > 0 ? rect.y + borderWidth : 0);
		Preconditions.checkTrue(top >= 0);

		int left = rect.x > 0 ? rect.x + scrollWidth : 0;
		Preconditions.checkTrue(left >= 0);

		// Example: height 1000, view y 200 and height 300, border 40 gives a bottom inset of 1000
		// - 500 + 40 = 540.
		int bottom = rect.y + rect.height < height ? height - (rect.y + rect.height) + borderWidth : 0;
		Preconditions.checkTrue(bottom >= 0);

		int right = rect.x + rect.width < width ? width - (rect.x + rect.width) + scrollWidth : 0;
		Preconditions.checkTrue(right >= 0);

		return new Insets(top, left, bottom, right);
	}

	/**
	 * @see Autoscroll#autoscroll(Point)
	 */
	public void autoscroll(Point p) {
		// Example: row height 16 gives max(32, 20) = 32, capped at a third of the tree size, and
		// the step is half of that, 16 pixels.
		int dimension = Math.max(2 * getRowHeight(), 20);
		int height = Math.min(dimension, getHeight() / 3);
		int width = Math.min(dimension, getWidth() / 3);
		// The step is at least one pixel, so a tiny tree still moves when it scrolls.
		int heightIncrement = Math.max(height / 2, 1);
		int widthIncrement = Math.max(width / 2, 1);

		// Find the row that is closest to the current position.
		Rectangle rBounds = getRowBounds(p);
		// With no rows there is nothing to scroll toward.
		if (rBounds == null) return;

		Rectangle visBounds = getVisibleRect();
		// The starting position is kept so the method can tell whether the view actually moved.
		int x = visBounds.x;
		int y = visBounds.y;

		// Vertical scrolling happens only inside an edge band of the view, one band height deep at
		// the top and the bottom.
		if (p.y < visBounds.y + height)
			visBounds.y -= heightIncrement;
		else if (p.y > visBounds.y + visBounds.height - height) visBounds.y += heightIncrement;

		// Scroll horizontally towards the bounds of the rows.
		if (p.x < visBounds.x + (visBounds.width / 2))
			visBounds.x -= Math.min(Math.max(visBounds.x - rBounds.x, 0), widthIncrement);
		else
			visBounds.x += Math.min(Math.max(rBounds.x + rBounds.width - visBounds.x - visBounds.width, 0), widthIncrement);

		// Keep the result within the bounds of the tree.
		visBounds.x = Math.max(0, Math.min(getWidth() - visBounds.width, visBounds.x));
		// The clamp keeps the view at or past 0 even when the tree is smaller than the view.
		visBounds.y = Math.max(0, Math.min(getHeight() - visBounds.height, visBounds.y));

		// Scroll only if the position changed.
		if (visBounds.x == x && visBounds.y == y) return;
		// scrollRectToVisible is skipped when nothing moved, which avoids redundant scroll
		// requests during a drag.
		scrollRectToVisible(visBounds);
	}

	/**
	 * @see JComponent#processMouseEvent(MouseEvent)
	 */
	protected void processMouseEvent(MouseEvent e) {
		// The popup is handled first so the selection is fixed before the normal mouse handling
		// sees the event; a consumed event still reaches super.
		if (PopupUtils.isPopupTrigger(this, e)) handleMousePressed(e);
		super.processMouseEvent(e);
	}

	/**
	 * Invoked to process the specified <code>KeyEvent</code>.
	 *
	 * @param e The <code>KeyEvent</code> to process.
	 */
	protected void processKeyEvent(KeyEvent e) {
		// The popup is shown before the normal key handling runs.
		if (PopupUtils.isPopupKey(this, e)) showPopupAtSelection();
		super.processKeyEvent(e);
	}

	/**
	 * @see JTree#setCellRenderer(TreeCellRenderer)
	 */
	public final void setCellRenderer(TreeCellRenderer v) {
		// This method is final because the constructor calls it, and a subclass override would
		// then run on a half-built object.
		super.setCellRenderer(v);

		// Make room for the preferred height of the renderer.
		if (v instanceof MeasurableTreeCellRenderer) {
			MeasurableTreeCellRenderer treeRenderer = (MeasurableTreeCellRenderer)v;
			// The row height only ever grows here; it is never lowered below its current value.
			setRowHeight(Math.max(getRowHeight(), treeRenderer.measureHeight()));
		}
	}

	/**
	 * @see JTree#getNextMatch(String, int, Position.Bias)
	 */
	public TreePath getNextMatch(String prefix, int startingRow, Position.Bias bias) {
		// If matches are disabled...
		if (disableNextMatch) {
			// Returning null turns off type-ahead selection entirely while the flag is set.
			return null;
		}

		return super.getNextMatch(prefix, startingRow, bias);
	}

	/**
	 * @see JTree#setExpandedState(javax.swing.tree.TreePath, boolean)
	 */
	protected void setExpandedState(TreePath path, boolean state) {
		// If this is the root node, no root handles are shown and the new state is to collapse...
		if (!state && !getShowsRootHandles() && path.getLastPathComponent() == treeModel.getRoot()) {
			// Never collapse the root in this case.
			return;
		}

		// Other expansion changes, and collapsing when root handles are visible, go through
		// unchanged.
		super.setExpandedState(path, state);
	}

	/**
	 * Returns the string to be used as the tooltip for <code>event</code>.
	 * <p/>
	 * This implementation forwards tree events to the cell renderer and its tooltip.
	 *
	 * @param event The event where the tooltip is expected to appear.
	 * @return The tooltip text, or <code>null</code>.
	 */
	public String getToolTipText(MouseEvent event) {
		// If there is an event...
		if (event != null) {
			// Grab the node that is at that point.
			Point where = event.getPoint();
			// -1 means no row lies under the pointer; the getRowForLocation call does not snap to
			// the nearest row.
			int row = getRowForLocation(where.x, where.y);
			TreeCellRenderer r = getCellRenderer();

			if (row != -1 && r != null) {
				TreePath path = getPathForRow(row);
				// A renderer is built on the fly and given the path bounds, so its own tooltip
				// logic can work in cell coordinates.
				Object object = path.getLastPathComponent();

				// Get the rendered component.
				Component component = r.getTreeCellRendererComponent(this,
														object, isRowSelected(row),
														isExpanded(row),  getModel().isLeaf(object),
														row, true);
				// If this sort of component...
				if (component instanceof JComponent) {
					Rectangle pathBounds = getPathBounds(path);

					// Use it to get the tooltip.
					((JComponent)component).setBounds(pathBounds);
					where.translate(-pathBounds.x, -pathBounds.y);

					// The event is rebuilt relative to the cell so that a renderer with a
					// per-region tooltip sees local coordinates.
					MouseEvent newEvent = new MouseEvent(component, event.getID(), event.getWhen(), event.getModifiers(),  where.x, where.y, event.getClickCount(), event.isPopupTrigger());
					return ((JComponent)component).getToolTipText(newEvent);
				}
			}
		}

		return null;
	}

	/**
	 * Disables or enables this tree. An enabled tree receives and propagates mouse and keyboard events like a normal component.
	 *
	 * @param enabled If <code>true</code>, then the tree is enabled.
	 */
	public void setEnabled(boolean enabled) {
		// Enabling or disabling must happen on the event dispatch thread.
		EdtUtils.assertEdt();
		super.setEnabled(enabled);
	}

	/**
	 * Returns the object that creates popup menus.
	 *
	 * @return The object that creates popup menus.
	 */
	public MenuProvider getPopupProvider() {
		return popupProvider;
	}

	/**
	 * Sets the object that is responsible for creating popup menus.
	 *
	 * @param v The object that is responsible for creating popup menus.
	 */
	public void setPopupProvider(MenuProvider v) {
		popupProvider = v;
	}

	/**
	 * When enabled, the popup is automatically displayed when appropriate.
	 *
	 * @param enabled If <code>true</code>, then the popup is automatically displayed when appropriate.
	 */
	public void setPopupEnabled(boolean enabled) {
		popupEnabled = enabled;
	}

	/**
	 * Indicates whether keyboard searches by {@link #getNextMatch(String, int, Position.Bias)} should be suppressed.
	 *
	 * @param shouldDisable If <code>true</code>, no match is returned.
	 */
	public void setDisableNextMatch(boolean shouldDisable) {
		disableNextMatch = shouldDisable;
	}

	/**
	 * Returns the model of this tree if it is a {@link RootedTreeModel}.
	 *
	 * @return The model, or <code>null</code> if it is not a {@link RootedTreeModel}.
	 */
	public RootedTreeModel getCvsModel() {
		TreeModel model = getModel();
		// This returns null rather than throwing when the tree holds some other model.
		return (model instanceof RootedTreeModel ? (RootedTreeModel)model : null);
	}

	/**
	 * Prepares this tree for a single selection.
	 */
	public void setSingleSelection() {
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	}

	/**
	 * Prepares this tree for multiple selections.
	 */
	public void setMultiSelection() {
		getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
	}

	/**
	 * Expands the specified node and the nodes below it.
	 *
	 * @param path The path for the node to expand.
	 * @param recursive Whether to also expand below nodes with more than one child.
	 */
	public void expandRecursively(TreePath path, boolean recursive) {
		EdtUtils.assertEdt();
		// This guards against re-entry: expanding nodes fires expansion listeners, which may call
		// back into this method.
		if (expansionDepth > 0) {
			// Ignore requests while an expansion is in progress.
			return;
		}

		// Expand the nodes below this one.
		TreeNodeBase node = (TreeNodeBase)path.getLastPathComponent();
		// The counter is restored in finally, so an exception does not leave expansion blocked for
		// good.
		expansionDepth++;
		try {
			expandNodes(node, recursive);
		} finally {
			expansionDepth--;
		}
	}

	/**
	 * Expands the tree to the specified depth.
	 *
	 * @param node The node to expand.
	 * @param depth The number of levels to expand.
	 */
	@SuppressWarnings("unchecked")
	public void expandToDepth(TreeNodeBase node, int depth) {
		// If the depth is too small to do anything...
		if (depth < 1) {
			// Any depth below 1, including a negative one, does nothing.
			return;
		}

		// Expand this level.
		expansionDepth++;
		// Expanding a path fires listeners, so the counter blocks re-entrant expandRecursively
		// calls during that step.
		try {
			expandPath(node.getPath());
		} finally {
			expansionDepth--;
		}

		// If no further levels are requested...
		if (depth < 2) return;

		// Expand all children to the desired depth.
		for (TreeNodeBase child : (List<TreeNodeBase>)node.getChildren()) {
			// Skip leaf nodes.
			if (getModel().isLeaf(child)) continue;
			// Recursion is done outside the counter window, but each nested call raises the
			// counter again for its own expandPath.
			expandToDepth(child, depth - 1);
		}
	}

	/**
	 * Registers a new keyboard action.
	 *
	 * @param action The action containing the keystroke.
	 */
	public void registerAction(TimedAction2 action) {
		KeyStroke stroke = action.getKeyStroke();
		// An action without a keystroke is silently skipped.
		if (stroke == null) return;

		// Removing the old binding first means registering the same keystroke again replaces it
		// instead of adding a second binding.
		unregisterKeyboardAction(stroke);
		registerKeyboardAction(action, stroke, WHEN_FOCUSED);
	}

	/**
	 * Registers this tree with its model and installs the expansion listener.
	 */
	public void initialize() {
		RootedTreeModel model = getCvsModel();
		if (model != null) model.setSelectionModel(this);
		// Each call adds another listener, so this should be called only once per tree.
		addTreeExpansionListener(new AutoExpandListener(this));
		// Mouse events are enabled so processMouseEvent runs even when no mouse listener is
		// attached.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	/**
	 * Sets an empty tooltip text so that tooltips are requested from {@link #getToolTipText(MouseEvent)}.
	 */
	public void resetTooltip() {
		// Any non-null text registers the tree with the tooltip manager; the real text comes from
		// getToolTipText(MouseEvent).
		setToolTipText("");
	}

	/**
	 * Returns the bounds of the row at the specified location, increased to show the bounds of the rows around the specified location.
	 *
	 * @param p The position to get the bounds for.
	 * @return The bounds of the row at the specified location, increased to show the bounds of the rows around the specified location.
	 */
	private Rectangle getRowBounds(Point p) {
		// Find the row that is closest to the current position.
		int startRow = getClosestRowForLocation(p.x, p.y);
		// A negative row means the tree has no rows.
		if (startRow < 0) return null;

		TreePath sPath = getPathForRow(startRow);
		Rectangle startBounds = getPathBounds(sPath);

		// Include the previous row as well.
		if (startRow > 0 && p.y < startBounds.y + startBounds.height) {
			TreePath uPath = getPathForRow(startRow - 1);
			// The expanded startBounds is returned; the other rows' bounds only widen it.
			SwingUtils.expandToInclude(getPathBounds(uPath), startBounds);
		}

		// Have the next row included as well.
		if (startRow + 1 < getRowCount()) {
			TreePath lPath = getPathForRow(startRow + 1);
			SwingUtils.expandToInclude(getPathBounds(lPath), startBounds);
		}

		return startBounds;
	}

	/**
	 * Expands the specified node and the non-leaf nodes below it; unless recursive, only as long as a node has a single child.
	 *
	 * @param node The node to expand recursively.
	 * @param recursive Whether to also expand below nodes with more than one child.
	 */
	private void expandNodes(TreeNodeBase node, boolean recursive) {
		expandPath(node.getPath());
		TreeModel model = getModel();

		// If there are children...
		int childCount = model.getChildCount(node);
		// A node with no children ends the recursion.
		if (childCount == 0) return;

		// If this has too many children and recursion has not been requested...
		if (!recursive && childCount > 1) return;

		// Recursively expand children.
		for (int scan = 0; scan < childCount; scan++) {
			TreeNodeBase childNode = (TreeNodeBase)model.getChild(node, scan);
			// Leaf children are skipped, since expanding them does nothing.
			if (model.isLeaf(childNode)) continue;
			expandNodes(childNode, recursive);
		}
	}

	/**
	 * Invoked when a popup is triggered by the mouse on this tree.
	 *
	 * @param e The event that occurred.
	 */
	private void handleMousePressed(MouseEvent e) {
		// Focus is taken first so keyboard actions from the popup go to this tree.
		requestFocusInWindow();

		// Modifier mask: shift on Mac, shift or control elsewhere.
		int key = PlatformInfo.isMac() ? InputEvent.SHIFT_MASK : InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK;

		// If this could be for a selection...
		if ((e.getModifiers() & key) == 0) {
			// Right-clicking outside the current selection replaces it with the clicked row, just
			// as a left click would.
			int row = getRowForLocation(e.getX(), e.getY());

			boolean existing = false;
			int[] selectedRows = getSelectionRows();
			if (selectedRows != null) {
				for (int selectedRow : selectedRows) {
					if (row == selectedRow) {
						existing = true;
						break;
					}
				}
			}

			// If the node needs to be selected...
			if (!existing) {
				// Emulate a click to select only this row.
				super.processMouseEvent(PopupUtils.withId(this, e, MouseEvent.MOUSE_PRESSED));
				super.processMouseEvent(PopupUtils.withId(this, e, MouseEvent.MOUSE_RELEASED));
				super.processMouseEvent(PopupUtils.withId(this, e, MouseEvent.MOUSE_CLICKED));
			}
		}

		// The location of the trigger.
		Rectangle bounds = new Rectangle(e.getX(), e.getY(), 1, 1);

		// If nothing was displayed then the event needs to be processed.
		if (!showPopup(bounds)) return;

		// Mark the event as having been handled.
		e.consume();
	}

	/**
	 * Displays the popup menu for the selection.
	 */
	private void showPopupAtSelection() {
		TreeNodeBase current = TreeSelections.getSingleSelection(this);
		// A keyboard popup needs exactly one selected node; otherwise nothing is shown.
		if (current == null) return;
		showPopup(getPathBounds(current.getPath()));
	}

	/**
	 * Displays the popup menu at the specified location.
	 *
	 * @param downBounds The bounds to display the popup at.
	 * @return <code>true</code> only if a popup was displayed.
	 */
	private boolean showPopup(Rectangle downBounds) {
		if (popupProvider == null) return false;

		// Create the popup menu.
		JPopupMenu popup = popupProvider.getPopupMenu();
		if (popup == null) return false;

		// If the location is not within the visible portion of the tree...
		if (!getVisibleRect().intersects(downBounds)) return false;

		// Display the popup at this location.
		popup.show(this, downBounds.x, downBounds.y);

		return true;
	}
}
