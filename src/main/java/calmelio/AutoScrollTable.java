/*
 * A JTable whose cell renderers, editors and width measurements all come from a
 * RevisionTableModel, with drag autoscrolling, context popups, per-cell tooltips and column
 * fitting added on top. Instances are built through create, which runs setup after the constructor
 * so that header renderers, fitted widths, a column cache and header listeners are in place.
 * Column widths are fitted from measured cells and header widths. Width and enabled changes queue
 * a single deferred ResetTask through scheduleLayout. When sizeWithRows is on, each model change
 * sets enabled and focusable by whether any rows exist.
 */
package calmelio;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.TableUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class AutoScrollTable extends JTable implements Autoscroll {

	/**
	 * Unmodified Delete and Insert keystrokes, created once in the static initializer.
	 */
	public static final KeyStroke deleteKeyStroke;
	public static final KeyStroke insertKeyStroke;

	static {
		deleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
		insertKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0);
	}

	/**
	 * Source of the context menu; while it is null showPopup shows nothing, and popup-trigger
	 * mouse events are still not passed to JTable.
	 */
	private MenuProvider popupProvider;
	/**
	 * Number of rows the preferred viewport height is sized for; the constructor sets it to 3.
	 */
	private int visibleRowCount;
	/**
	 * When true, each model change sets enabled and focusable by whether the table has rows; a
	 * direct setEnabled call turns it off.
	 */
	private boolean sizeWithRows;
	/**
	 * Off by default, so autoscroll does nothing until setAutoscrollEnabled(true) is called.
	 */
	private boolean autoscrollEnabled;
	/**
	 * Columns captured by position in setup; setColumnVisible finds a column here even while it is
	 * removed from the column model.
	 */
	private TableColumn[] columns;

	/**
	 * Minimum row height shared by all instances, measured once from a prototype label while it is
	 * still 0.
	 */
	private static int baseRowHeight;

	/**
	 * True only for the duration of changeSelection, so scrollRectToVisible can tell
	 * selection-driven scrolling apart.
	 */
	private boolean inSelectionChange;

	/**
	 * Layout task queued by scheduleLayout; while it is non-null no further task is queued.
	 */
	Runnable pendingLayout;

	/**
	 * Instances must be built here: setup runs after the constructor, so the column cache, header
	 * renderers and header listeners exist before the table is used.
	 */
	public static AutoScrollTable create(RevisionTableModel model) {
		AutoScrollTable instance = new AutoScrollTable(model);
		instance.setup();
		return instance;
	}

	protected AutoScrollTable(RevisionTableModel model) {
		super(model);

		// Construction must happen on the event dispatch thread.
		EdtUtils.assertEdt();

		// Auto-resize is off, so widths set by fitColumn and setColumnWidth are kept and not
		// redistributed across columns.
		setAutoResizeMode(AUTO_RESIZE_OFF);
		setVisibleRowCount(3);

		// Rows are striped by a client property under the Apple look and feel; otherwise, when the
		// look and feel defines a striped background color, grid lines and cell spacing are
		// removed.
		if (PlatformInfo.isAppleLookAndFeel()) {
			putClientProperty("Quaqua.Table.style", "striped");
		} else if (UIManager.getColor("Table.backgroundStriped") != null) {
			setIntercellSpacing(new Dimension(0, 0));
			setShowGrid(false);
		}

		// Example: a label preferred height of 16 and a row margin of 1 give every table a row
		// height of at least 17 pixels.
		if (baseRowHeight == 0) {
			JLabel prototype = new JLabel("XWYJ");
			DefaultTableStyle.getInstance().applyStates(prototype, true, true, false,
					true, true, false);
			baseRowHeight = prototype.getPreferredSize().height
					+ getRowMargin();
		}

		if (getRowHeight() < baseRowHeight) setRowHeight(baseRowHeight);

		CopyTableAction.install(this);
	}

	/**
	 * Insets run from the table's full bounds to a band that lies one margin inside the visible
	 * rectangle. Example: visible y=100, height 200, table height 1000 and marginY 32 give top 132
	 * and bottom 1000-100-200+32 = 732.
	 */
	@Override
	public Insets getAutoscrollInsets() {
		int marginX = horizontalAutoscrollMargin();
		int marginY = verticalAutoscrollMargin();

		Rectangle visible = getVisibleRect();
		return new Insets(
				visible.y + marginY,
				visible.x + marginX,
				getHeight() - visible.y - visible.height + marginY,
				getWidth() - visible.x - visible.width + marginX);
	}

	/**
	 * Scrolls by one row height per call in a single direction, testing top, bottom, left and
	 * right in that order, and clamps the new offset to the table. Example: row height 16, visible
	 * y=100, marginY 32 and pointer y=110 (below 132) give a new y of max(84, 0) = 84.
	 */
	@Override
	public void autoscroll(Point pos) {
		if (!autoscrollEnabled) return;

		int marginX = horizontalAutoscrollMargin();
		int marginY = verticalAutoscrollMargin();
		// The horizontal step also uses the row height.
		int stepWidth = getRowHeight();

		Rectangle visibleRect = getVisibleRect();

		if (pos.y < visibleRect.y + marginY) {
			visibleRect.y = Math.max(visibleRect.y - stepWidth, 0);
		} else if (pos.y > visibleRect.y + visibleRect.height - marginY) {
			visibleRect.y = Math.min(visibleRect.y + stepWidth, getHeight()
					- visibleRect.height);
		} else if (pos.x < visibleRect.x + marginX) {
			visibleRect.x = Math.max(visibleRect.x - stepWidth, 0);
		} else if (pos.x > visibleRect.x + visibleRect.width - marginX) {
			visibleRect.x = Math.min(visibleRect.x + stepWidth, getWidth()
					- visibleRect.width);
		} else return;

		scrollRectToVisible(visibleRect);
	}

	/**
	 * Every call is ignored, so the focus traversal keys cannot be changed through this method.
	 */
	@Override
	public void setFocusTraversalKeys(int id, Set keystrokes) { }

	/**
	 * Both hooks are empty, so JTable does not install its header or border into an enclosing
	 * scroll pane.
	 */
	@Override
	protected void configureEnclosingScrollPane() { }

	@Override
	protected void unconfigureEnclosingScrollPane() { }

	/**
	 * Renderers come per cell from the model through getCellRenderer, so no class-based default is
	 * offered.
	 */
	@Override
	public TableCellRenderer getDefaultRenderer(Class columnClass) {
		return null;
	}

	@Override
	public void setModel(TableModel model) {
		// Only a RevisionTableModel is accepted, and it is given this table as its render context
		// before JTable installs it.
		if (!(model instanceof RevisionTableModel)) {
			throw new IllegalArgumentException("Model not a QAbstractTableModel");
		}
		((RevisionTableModel) model).setRenderContext(this);
		super.setModel(model);
	}

	@Override
	protected void processMouseEvent(MouseEvent event) {
		// A popup trigger is handled here and is not passed on to JTable.
		if (PopupUtils.isPopupTrigger(this, event)) {
			handlePopup(event);
		} else {
			super.processMouseEvent(event);
		}
	}

	@Override
	public void scrollRectToVisible(Rectangle r) {
		// During changeSelection only the requested vertical span is kept, and the rectangle is
		// widened to the whole table from x=0; all other requests pass through unchanged.
		if (inSelectionChange) {
			super.scrollRectToVisible(new Rectangle(0, r.y, getWidth(), r.height));
		} else {
			super.scrollRectToVisible(r);
		}
	}

	@Override
	public void changeSelection(int row, int col, boolean toggle, boolean extend) {
		// The finally block clears the flag even if the selection change throws, so later scroll
		// requests are not altered.
		inSelectionChange = true;
		try {
			super.changeSelection(row, col, toggle, extend);
		} finally {
			inSelectionChange = false;
		}
	}

	@Override
	public final void setEnabled(boolean enabled) {
		setEnabledState(enabled);
		sizeWithRows = false;
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		super.tableChanged(e);
		// The row count may have changed, so enabled and focusable are re-evaluated when
		// sizeWithRows is on.
		updateFocusable();
	}

	@Override
	public String toString() {
		return super.toString() + ' ' + getTableModel();
	}

	@Override
	public void createDefaultRenderers() {
		// An empty map, matching getDefaultRenderer returning null.
		defaultRenderersByColumnClass = new Hashtable<Object, Object>(0, 0.75f);
	}

	/**
	 * No default editors are created; getCellEditor gets them from the model.
	 */
	@Override
	public void createDefaultEditors() {
	}

	/**
	 * Only installs the look-and-feel delegate obtained from UIManager.
	 */
	@Override
	public void updateUI() {
		setUI((TableUI) UIManager.getUI(this));
	}

	@Override
	protected JTableHeader createDefaultTableHeader() {
		return new TooltipTableHeader(columnModel);
	}

	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		// Converts the view column index to the model index, then asks the model to build an
		// editor for that cell; the result is checked for null.
		column = getColumnModel().getColumn(column).getModelIndex();
		TableCellEditor result = ((RevisionTableModel)getModel()).createEditor(row, column);
		Checks.checkNotNull(result);
		return result;
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		// Uses the same view-to-model column conversion as getCellEditor; the model builds a
		// renderer for each cell.
		column = getColumnModel().getColumn(column).getModelIndex();
		return ((RevisionTableModel)getModel()).createRenderer(row, column);
	}

	/**
	 * Height fits visibleRowCount rows plus the top and bottom insets, and width is the sum of all
	 * preferred column widths plus the side insets. Example: 3 rows of 20 pixels with zero insets
	 * give a height of 60.
	 */
	@Override
	public final Dimension getPreferredScrollableViewportSize() {
		Insets insets = getInsets();
		int height = insets.top + insets.bottom + visibleRowCount * getRowHeight();
		int width = insets.left + insets.right;
		TableColumnModel model = getColumnModel();
		for (int i = 0, j = model.getColumnCount(); i < j; ++i) {
			width += model.getColumn(i).getPreferredWidth();
		}
		return new Dimension(width, height);
	}

	@Override
	public final String getToolTipText(MouseEvent event) {
		Point p = event.getPoint();
		int col = columnAtPoint(p);
		int row = rowAtPoint(p);
		String result = null;

		if (col >= 0 && row >= 0) {
			TableCellRenderer renderer = getCellRenderer(row, col);
			Component component = prepareRenderer(renderer, row, col);
			if (component instanceof JComponent) {
				JComponent jc = (JComponent)component;
				Rectangle cellRect = getCellRect(row, col, false);
				// The renderer is placed at the cell bounds and the point is shifted into cell
				// coordinates; for example, point (130, 45) over a cell at (100, 40) becomes (30,
				// 5).
				jc.setBounds(cellRect);
				p.translate(-cellRect.x, -cellRect.y);
				result = jc.getToolTipText(
											new MouseEvent(component,
															event.getID(),
															event.getWhen(),
															event.getModifiers(),
															p.x,
															p.y,
															event.getClickCount(),
															event.isPopupTrigger()));
			}
		}
		if (result == null) {
			result = getToolTipText();
		}
		return result;
	}

	/**
	 * Places the tooltip 4 pixels right of the cell's left edge and 4 pixels below its bottom
	 * edge. It uses the default location when there is no tooltip or no cell under the point.
	 */
	@Override
	public final Point getToolTipLocation(MouseEvent event) {
		if (getToolTipText(event) == null) return super.getToolTipLocation(event);
		Point p = event.getPoint();
		int col = columnAtPoint(p);
		int row = rowAtPoint(p);
		if (col >= 0 && row >= 0) {
			Rectangle cellRect = getCellRect(row, col, false);
			return new Point(cellRect.x + 4, cellRect.y + cellRect.height + 4);
		} else return super.getToolTipLocation(event);
	}

	@Override
	public final Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		// After JTable prepares the component, the model may adjust it for the cell.
		Component result = super.prepareRenderer(renderer, row, column);
		getTableModel().prepareComponent(result, row, column);
		return result;
	}

	@Override
	public void selectAll() {
		// An empty table is left alone, which also keeps both selection intervals from ending at
		// -1.
		if (getRowCount() == 0 || getColumnCount() == 0) return;
		super.selectAll();

		// The column selection is then set directly on the column model's selection model to cover
		// every column.
		getColumnModel().getSelectionModel().setSelectionInterval(0, getColumnCount() - 1);
	}

	@Override
	public final void createDefaultColumnsFromModel() {
		super.createDefaultColumnsFromModel();
		refreshColumns();
	}

	@Override
	public final AccessibleContext getAccessibleContext() {
		return null;
	}

	@Override
	public final void processKeyEvent(KeyEvent e) {
		// The popup key opens the menu at the selected cell, and the event still goes on to
		// JTable.
		if (PopupUtils.isPopupKey(this, e)) openPopupForSelection();
		super.processKeyEvent(e);
	}

	public MenuProvider getPopupProvider() {
		return popupProvider;
	}

	public void setPopupProvider(MenuProvider provider) {
		popupProvider = provider;
	}

	public void setAutoscrollEnabled(boolean enabled) {
		autoscrollEnabled = enabled;
	}

	/** When a full refresh of the model ends, the header and table are laid out again. */
	public void setRefreshing(boolean refreshing) {
		if (!refreshing) {
			scheduleLayout();
		}
	}

	/**
	 * Applies the new flag at once, so enabled and focusable match the current row count.
	 */
	public void setSizeWithRows(boolean sizeWithRows) {
		this.sizeWithRows = sizeWithRows;
		updateFocusable();
	}

	public final void setVisibleRowCount(int visibleRowCount) {
		this.visibleRowCount = visibleRowCount;
	}

	public RevisionTableModel getTableModel() {
		return (RevisionTableModel) getModel();
	}

	/**
	 * Runs once after construction through create; the column cache and header listeners are built
	 * from the columns present at that moment.
	 */
	public final void setup() {
		refreshColumns();
		createColumnCache();
		installHeaderListener();
	}

	/**
	 * The index is a position in the cache taken by setup, so setup must have run first.
	 */
	public TableColumn getColumnAt(int index) {
		return columns[index];
	}

	/**
	 * Hides or shows the column of the given model index. A hidden column stays in the column cache
	 * and comes back as the last column.
	 */
	public void setColumnVisible(int index, boolean visible) {
		// Membership is checked by identity over the current column model, and nothing changes
		// when the column is already in the requested state.
		TableColumn column = getColumnAt(index);
		TableColumnModel columnModel = getColumnModel();
		boolean shown = false;
		for (Enumeration e = columnModel.getColumns(); e.hasMoreElements();) {
			if (e.nextElement() == column) {
				shown = true;
			}
		}
		if (visible && !shown) {
			columnModel.addColumn(column);
		} else if (!visible && shown) {
			columnModel.removeColumn(column);
		}
	}

	public void bindAction(TimedAction2 item) {
		// An action without a keystroke is not bound; any existing binding for the stroke is
		// removed first, so the new action replaces it.
		KeyStroke stroke = item.getKeyStroke();
		if (stroke == null) return;
		unregisterKeyboardAction(stroke);
		registerKeyboardAction(item, stroke, JComponent.WHEN_FOCUSED);
	}

	public void fitAllColumns(boolean onlySelected) {
		// The event-thread check is skipped while debugging is enabled.
		if (!DebugUtils.isEnabled()) EdtUtils.assertEdt();

		Enumeration columns = getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			fitColumn((TableColumn) columns.nextElement(), onlySelected);
		}
	}

	public void fitVisibleColumns(boolean onlySelected) {
		if (!DebugUtils.isEnabled()) EdtUtils.assertEdt();

		Enumeration columns = getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			fitVisibleColumn((TableColumn) columns.nextElement(), onlySelected);
		}
	}

	public void fitColumn(TableColumn column) {
		fitColumn(column, false);
	}

	/**
	 * The width is the largest measured cell over all rows, at least 10, replaced by the header's
	 * preferred width when that is larger, plus the column margin. Example: widest cell 57, header
	 * 80 and margin 1 give 81.
	 */
	public void fitColumn(TableColumn column, boolean onlySelected) {
		EdtUtils.assertEdt();

		if (column == null) return;

		int columnIndex = column.getModelIndex();
		RevisionTableModel model = getTableModel();

		int width = 10;
		for (int i = getRowCount(); i-- > 0;) {
			width = Math.max(width, model.measureWidth(i, columnIndex,
					onlySelected));
		}
		setColumnWidth(column, Math.max(getHeaderPreferredWidth(column),
				width)
				+ getColumnModel().getColumnMargin());
	}

	public void fitVisibleColumn(TableColumn column) {
		fitVisibleColumn(column, false);
	}

	/**
	 * Works like fitColumn but measures only the rows inside the viewport, and it only ever widens
	 * the column.
	 */
	public void fitVisibleColumn(TableColumn column, boolean onlySelected) {
		EdtUtils.assertEdt();

		if (column == null) return;

		Rectangle visible = getVisibleRect();
		// rowAtPoint gives -1 outside the rows, so first is clamped to 0; last is exclusive, one
		// past the row at the bottom edge, and capped at the row count.
		int first = Math.max(0, rowAtPoint(new Point(0, visible.y)));
		int last = Math.min(getRowCount(), rowAtPoint(new Point(
				0,
				visible.y + visible.height - 1)) + 1);
		int columnIndex = column.getModelIndex();
		RevisionTableModel model = (RevisionTableModel) getModel();
		int width = 10;
		for (int i = first; i < last; ++i) {
			width = Math.max(width, model.measureWidth(i, columnIndex,
					onlySelected));
		}
		width = Math.max(getHeaderPreferredWidth(column), width)
				+ getColumnModel().getColumnMargin();

		if (column.getWidth() < width) setColumnWidth(column, width);
	}

	protected TableCellRenderer createHeaderRenderer(int index) {
		return new StatusCellRenderer2();
	}

	/**
	 * Returns true within 3 pixels of a column boundary, and on a double click fits the column to
	 * the left of that boundary. While the table is disabled or editing it returns true without
	 * fitting.
	 */
	protected boolean isOnColumnBorder(MouseEvent e) {
		if (!isEnabled() || isEditing()) return true;

		TableColumnModel columnModel = getColumnModel();
		int index = columnModel.getColumnIndexAtX(e.getX());

		// If x+3 falls in another column, the right edge of column index is near; if x-3 falls in
		// another column, the near edge belongs to column index-1, which does not exist for the
		// first column.
		if (columnModel.getColumnIndexAtX(e.getX() + 3) != index) {
				handleHeaderDoubleClick(e, columnModel, index);
				return true;
			}
			if (columnModel.getColumnIndexAtX(e.getX() - 3) != index) {
				if (index > 0) {
					handleHeaderDoubleClick(e, columnModel, index - 1);
				}
				return true;
			}
			return false;
	}

	/**
	 * Twice the row height, at least 20, but no more than a third of the width. Example: row
	 * height 16 and width 600 give 32, while width 45 gives 15.
	 */
	private int horizontalAutoscrollMargin() {
		return Math.min(Math.max(2 * getRowHeight(), 20), getWidth() / 3);
	}

	/**
	 * Applies the same rule against the table height.
	 */
	private int verticalAutoscrollMargin() {
		return Math.min(Math.max(2 * getRowHeight(), 20), getHeight() / 3);
	}

	private void handleHeaderDoubleClick(MouseEvent e,
										  TableColumnModel columnModel, int index) {
		// Single clicks are ignored. Shift fits the column to the visible rows only, and both
		// paths measure with onlySelected set.
		if (e.getClickCount() <= 1) return;
		TableColumn column = columnModel.getColumn(index);
		if (e.isShiftDown()) fitVisibleColumn(column, true);
		else fitColumn(column, true);
	}

	/**
	 * Sets both the preferred and the current width, since auto-resize is off, then queues one
	 * relayout.
	 */
	private void setColumnWidth(TableColumn column, int width) {
		column.setPreferredWidth(width);
		column.setWidth(width);
		scheduleLayout();
	}

	/**
	 * Needs a header renderer on the column, which applyHeaderRenderers installs; the header is
	 * rendered unselected, without focus, at row 0.
	 */
	private int getHeaderPreferredWidth(TableColumn column) {
		int index = column.getModelIndex();
		return column.getHeaderRenderer().getTableCellRendererComponent(this,
				column.getHeaderValue(), false, false, 0, index)
				.getPreferredSize().width;
	}

	private void refreshColumns() {
		// Renderers are applied first because fitting measures header widths through them.
		applyHeaderRenderers();
		fitAllColumns(false);
	}

	private void applyHeaderRenderers() {
		TableColumnModel cm = getColumnModel();
		int i = cm.getColumnCount();
		while (i-- > 0) {
			TableCellRenderer tcr = createHeaderRenderer(i);
			cm.getColumn(i).setHeaderRenderer(tcr);
		}
	}

	/**
	 * Takes a snapshot of the columns by position and gives each one a ColumnHeaderListener,
	 * installed only when the model's isRowSelectable returns false for that index.
	 */
	private void createColumnCache() {
		int count = getColumnModel().getColumnCount();
		columns = new TableColumn[count];
		int i = count;
		while (i-- > 0) {
			TableColumn tc = getColumnModel().getColumn(i);
			columns[i] = tc;
			ColumnHeaderListener hl = new ColumnHeaderListener(this, tc);
			if (!getTableModel().isRowSelectable(i)) {
				hl.install();
			}
		}
	}

	private void installHeaderListener() {
		// Column selection is turned off, and header clicks are forwarded by a ClickForwarder.
		setColumnSelectionAllowed(false);
		getTableHeader().addMouseListener(new ClickForwarder(this));
	}

	/**
	 * Without the extend modifiers (Shift on Mac, Shift or Ctrl elsewhere), a click on an
	 * unselected row selects just that row, while a click inside the selection keeps it. The event
	 * is consumed only if a menu was shown.
	 */
	private void handlePopup(MouseEvent e) {
		requestFocusInWindow();
		int mask = PlatformInfo.isMac() ? MouseEvent.SHIFT_MASK
				: MouseEvent.SHIFT_MASK | MouseEvent.CTRL_MASK;
		if ((e.getModifiers() & mask) == 0) {
			int row = rowAtPoint(e.getPoint());
			if (row >= 0 && !isRowSelected(row)) {
				setRowSelectionInterval(row, row);
			}
		}
		if (showPopup(new Rectangle(e.getX(), e.getY(), 1, 1))) {
			e.consume();
		}
	}

	/**
	 * Anchors the menu at the cell of the first selected row and column, and does nothing unless
	 * both a row and a column are selected.
	 */
	private void openPopupForSelection() {
		int row = getSelectedRow();
		if (row == -1) return;
		int col = getSelectedColumn();
		if (col == -1) return;
		showPopup(getCellRect(row, col, true));
	}

	/**
	 * Returns false without showing anything when there is no provider, the provider gives no
	 * menu, or the position lies outside the visible area. Otherwise it shows the menu at the
	 * position's top-left corner.
	 */
	private boolean showPopup(Rectangle position) {
		if (popupProvider == null) return false;

		JPopupMenu popup = popupProvider.getPopupMenu();
		if (popup == null) return false;

		Rectangle visible = getVisibleRect();
		if (!visible.intersects(position)) return false;

		popup.show(this, position.x, position.y);
		return true;
	}

	/**
	 * Keeps the header and the table enabled together, and lays both out again later.
	 */
	private void setEnabledState(boolean enabled) {
		super.setEnabled(enabled);
		getTableHeader().setEnabled(enabled);
		scheduleLayout();
	}

	private void updateFocusable() {
		if (sizeWithRows) {
			// Enabled and focusable both follow whether there is at least one row.
			boolean enabled = getRowCount() > 0;
			setFocusable(enabled);
			setEnabledState(enabled);
		}
	}

	/**
	 * Coalesces requests: a ResetTask is queued on the event thread only when none is pending.
	 */
	private void scheduleLayout() {
		if (pendingLayout == null) {
			pendingLayout = new ResetTask(this);
			SwingUtilities.invokeLater(pendingLayout);
		}
	}

	final void revalidateAll() {
		// Without a table header nothing is laid out.
		if (getTableHeader() == null) return;
		getTableHeader().revalidate();
		getTableHeader().repaint();
		revalidate();
		repaint();
	}

}
