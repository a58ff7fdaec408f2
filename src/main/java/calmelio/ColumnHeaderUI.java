/*
 * Swing table-header UI delegate that paints header cells through a CellRendererPane and lets the
 * mouse resize and reorder columns. installUI stores the header, adds the renderer pane, then
 * installs colours, font and a mouse handler. uninstallUI undoes these steps in reverse and clears
 * the fields, so every other method needs installUI to have run first. paint draws only the
 * columns crossed by the clip, honours right-to-left orientation, and draws a dragged column last
 * at its offset. The nested handler keeps an anchor x between press and drag events and turns the
 * pointer distance into column widths or column moves.
 */
package calmelio;

import java.awt.Container;
import java.awt.event.MouseEvent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.TableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ColumnHeaderUI extends TableHeaderUI
{
	/**
	 * One east-west resize cursor shared by all headers; it is shown while the pointer is over a
	 * resize zone.
	 */
	static Cursor cursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
	
	protected JTableHeader header;
	protected CellRendererPane rendererPane;
	protected MouseInputListener mouseHandler;

	protected MouseInputListener createMouseHandler()
	{
		// The handler keeps a reference to this delegate so it can reach the header field and
		// getColumnIndex.
		return new TableHeaderMouseHandler(this);
	}

	/**
	 * Each call returns a new delegate rather than a shared one, because the header, renderer pane
	 * and handler are stored in instance fields.
	 */
	public static ComponentUI createUI(JComponent h)
	{
		return new ColumnHeaderUI();
	}

	public void installUI(JComponent c)
	{
		header = (JTableHeader)c;
		rendererPane = new CellRendererPane();
		// The renderer pane must be a child of the header so that renderer components painted
		// through it have the header as their parent.
		header.add(rendererPane);
		installDefaults();
		installListeners();
		installHooks();
	}

	protected void installDefaults()
	{
		LookAndFeel.installColorsAndFont(header, 
										 "TableHeader.background",
										 "TableHeader.foreground",
										 "TableHeader.font");
	}

	protected void installListeners()
	{
		mouseHandler = createMouseHandler();
		header.addMouseListener(mouseHandler);
		header.addMouseMotionListener(mouseHandler);
	}

	protected void installHooks()
	{
	}

	public void uninstallUI(JComponent c)
	{
		// Tear-down runs in the reverse order of installUI, and the fields are nulled only after
		// the listeners have been removed from the header.
		uninstallHooks();
		uninstallListeners();
		uninstallDefaults();
		header.remove(rendererPane);
		rendererPane = null;
		header = null;
	}

	protected void uninstallHooks()
	{
	}

	protected void uninstallListeners()
	{
		header.removeMouseListener(mouseHandler);
		header.removeMouseMotionListener(mouseHandler);
		mouseHandler = null;
	}

	protected void uninstallDefaults()
	{
	}

	public void paint(Graphics g, JComponent c)
	{
		// With no columns there is nothing to paint, and getHeaderRect would be asked for an
		// invalid index.
		if(header.getColumnModel().getColumnCount() <= 0)
			return;

		boolean _leftToRight = header.getComponentOrientation().isLeftToRight();

		// The visible column range comes from the clip corners: in left-to-right order the left
		// edge gives the first column, and in right-to-left order the right edge does, since
		// column 0 sits on the right.
		Rectangle _clip = g.getClipBounds();
		Point _left  = _clip.getLocation();
		Point _right = new Point(
				_clip.x + _clip.width - 1, _clip.y);
		TableColumnModel _cm = header.getColumnModel();
		int _cMin = header.columnAtPoint(_leftToRight ? _left : _right);
		int _cMax = header.columnAtPoint(_leftToRight ? _right : _left);

		// A corner past the columns yields -1. The minimum then becomes column 0. The maximum
		// becomes the last column, and the cell border is painted over the strip to the right of
		// that column's rectangle; for example, a header 500 wide whose last column spans x=300
		// with width 150 gets a 50-pixel strip at x=450.
		if(_cMin == -1)
			_cMin = 0;

		if(_cMax == -1)
		{
			_cMax = _cm.getColumnCount()-1;
			Border border = UIManager.getBorder("TableHeader.cellBorder");
			if(border != null)
			{
				Rectangle r = header.getHeaderRect(_cMax);
				int x = r.x + r.width;
				int w = header.getWidth() - x;
				if(w > 0)
					border.paintBorder(header, g, x, 0, w, header.getHeight());
			}
		}

		TableColumn draggedColumn = header.getDraggedColumn();

		// The margin is taken off each cell's width but not off the step to the next cell. For
		// example, widths 100 and 80 with margin 1 give cells 99 and 79 wide, starting at x and
		// x+100.
		int _columnMargin = _cm.getColumnMargin();
		Rectangle _cellRect = header.getHeaderRect(_cMin);

		if(_leftToRight)
		{
			for(int column = _cMin; column <= _cMax; column++)
			{
				TableColumn aColumn = _cm.getColumn(column);
				int _columnWidth = aColumn.getWidth();
				_cellRect.width = _columnWidth - _columnMargin;
				if(aColumn != draggedColumn)
					paintHeaderCell(g, _cellRect, column);
				_cellRect.x += _columnWidth;
			}
		}
		else
		{
			// In right-to-left order each following column lies to the left, so x moves down by
			// that column's full width.
			TableColumn aColumn = _cm.getColumn(_cMin);
			if(aColumn != draggedColumn)
			{
				_cellRect.width = aColumn.getWidth()-_columnMargin;
				_cellRect.x += _columnMargin;
				paintHeaderCell(g, _cellRect, _cMin);
			}
			for(int column = _cMin+1; column <= _cMax; column++)
			{
				aColumn = _cm.getColumn(column);
				int _columnWidth = aColumn.getWidth();
				_cellRect.width = _columnWidth - _columnMargin;
				_cellRect.x -= _columnWidth;
				if(aColumn != draggedColumn)
					paintHeaderCell(g, _cellRect, column);
			}
		}
		// The dragged column is skipped in the loops above and painted last. Its home slot is
		// filled with the parent's background, then the cell is painted over the header
		// background, offset by the dragged distance, so it appears on top of its neighbours.
		if(draggedColumn != null)
		{
			int _draggedColumnIndex = getColumnIndex(draggedColumn);
			Rectangle draggedCellRect = header.getHeaderRect(_draggedColumnIndex);

			// While a column is dragged, the header is required to have a parent.
			g.setColor(header.getParent().getBackground());
			
			g.fillRect(draggedCellRect.x,
					   draggedCellRect.y,
					   draggedCellRect.width,
					   draggedCellRect.height);

			draggedCellRect.x += header.getDraggedDistance();

			g.setColor(header.getBackground());

			g.fillRect(draggedCellRect.x,
					   draggedCellRect.y,
					   draggedCellRect.width,
					   draggedCellRect.height);

			paintHeaderCell(g, draggedCellRect, _draggedColumnIndex);
		}
		// Renderer components are needed only while painting; removing them afterwards keeps them
		// from staying children of the pane.
		rendererPane.removeAll();
	}

	/**
	 * The column's own header renderer is used if it has one, otherwise the header's default
	 * renderer. Row -1 with no selection and no focus asks for a header cell.
	 */
	private Component getRendererComponent(int column)
	{
		TableColumn aColumn = header.getColumnModel().getColumn(column);
		TableCellRenderer r = aColumn.getHeaderRenderer();
		if(r == null)
			r = header.getDefaultRenderer();
		Object v = aColumn.getHeaderValue();
		return r.getTableCellRendererComponent(
				header.getTable(), v, false, false, -1, column);
	}

	private void paintHeaderCell(Graphics g, Rectangle cellRect, int column)
	{
		Component component = getRendererComponent(column);
		rendererPane.paintComponent(g, component, header, cellRect.x, cellRect.y,
								cellRect.width, cellRect.height, true);
	}

	/**
	 * Columns are compared by identity. The result is -1 when the column is not in the model,
	 * including a null dragged column, and moveDraggedColumn checks for that value.
	 */
	private int getColumnIndex(TableColumn column)
	{
		TableColumnModel _cm = header.getColumnModel();
		for(int i = 0; i < _cm.getColumnCount(); i++)
		{
			if(_cm.getColumn(i) == column)
				return i;
		}
		return -1;
	}

	/**
	 * The height is the largest preferred height among the renderers. Columns without their own
	 * renderer share the default one, so once some renderer reports a positive height, only
	 * columns with a custom renderer are measured.
	 */
	private int getHeaderHeight()
	{
		int _height = 0;
		boolean _hasResizedRenderer = false;

		TableColumnModel columnModel = header.getColumnModel();
		for(int column = 0; column < columnModel.getColumnCount(); column++)
		{
			TableColumn aColumn = columnModel.getColumn(column);
			if(aColumn.getHeaderRenderer() != null  ||  _hasResizedRenderer == false)
			{
				Component c = getRendererComponent(column);
				int _h = c.getPreferredSize().height;;
				_height = Math.max(_height, _h);
				if(_h > 0)
					_hasResizedRenderer = true;
			}
		}
		return _height;
	}

	/**
	 * Widths are summed as long and capped at Integer.MAX_VALUE. Summing maximum widths, which in
	 * Swing default to Integer.MAX_VALUE per column, would overflow an int with just two columns.
	 */
	private Dimension getSizeFromWidth(long width)
	{
		if(width > Integer.MAX_VALUE)
			width = Integer.MAX_VALUE;
		return new Dimension((int)width, getHeaderHeight());
	}

	public Dimension getMinimumSize(JComponent c)
	{
		long _width = 0;
		Enumeration enumeration = header.getColumnModel().getColumns();
		while(enumeration.hasMoreElements())
			_width += ((TableColumn) enumeration.nextElement()).getMinWidth();
		return getSizeFromWidth(_width);
	}

	public Dimension getPreferredSize(JComponent c)
	{
		long _width = 0;
		Enumeration enumeration = header.getColumnModel().getColumns();
		while(enumeration.hasMoreElements())
			_width += ((TableColumn) enumeration.nextElement()).getPreferredWidth();
		return getSizeFromWidth(_width);
	}

	public Dimension getMaximumSize(JComponent c)
	{
		long _width = 0;
		Enumeration enumeration = header.getColumnModel().getColumns();
		while(enumeration.hasMoreElements())
			_width += ((TableColumn) enumeration.nextElement()).getMaxWidth();
		return getSizeFromWidth(_width);
	}

    static class TableHeaderMouseHandler implements MouseInputListener
    {
       /**
        * anchorX is set on press so that mouseX - anchorX gives the new width while resizing, or
        * the drag distance while reordering.
        */
       private int anchorX;
       final ColumnHeaderUI owner;

       public TableHeaderMouseHandler(ColumnHeaderUI owner)
       {
          this.owner = owner;
       }

       @Override
       public void mouseClicked(MouseEvent e)
       {
       }

       @Override
       public void mousePressed(MouseEvent e)
       {
          // Every press starts from a clean state: no dragged column, no resizing column and a
          // zero offset.
          owner.header.setDraggedColumn(null);
          owner.header.setResizingColumn(null);
          owner.header.setDraggedDistance(0);

          Point p = e.getPoint();

          // First find which header cell was hit
          TableColumnModel columnModel = owner.header.getColumnModel();
          int index = owner.header.columnAtPoint(p);

          if (index != -1)
          {
             // The outer 3 pixels on each side of a cell are for resizing
             TableColumn resizingColumn = neighborColumn(p, index);
             // Resizing takes precedence over reordering when the pointer is near a border. In
             // left-to-right order the anchor is p.x minus the width; for example, a press at 250
             // on a 100-wide column sets the anchor to 150, so dragging to 270 gives a width of
             // 120.
             if (canResize(resizingColumn))
             {
                owner.header.setResizingColumn(resizingColumn);
                if (owner.header.getComponentOrientation().isLeftToRight())
                {
                   anchorX = p.x - resizingColumn.getWidth();
                }
                else
                {
                   anchorX = p.x + resizingColumn.getWidth();
                }
             }
             else if (owner.header.getReorderingAllowed())
             {
                TableColumn hitColumn = columnModel.getColumn(index);
                owner.header.setDraggedColumn(hitColumn);
                anchorX = p.x;
             }
          }
       }

       @Override
       public void mouseDragged(MouseEvent e)
       {
          int mouseX = e.getX();

          TableColumn resizingColumn = owner.header.getResizingColumn();
          TableColumn draggedColumn = owner.header.getDraggedColumn();

          boolean columnScrollsLeft =
             owner.header.getComponentOrientation().isLeftToRight();
          if (resizingColumn != null)
          {
             int oldWidth = resizingColumn.getWidth();
             int newWidth;
             // In right-to-left order the width grows as the pointer moves left, so the sign of
             // the difference is reversed.
             if (columnScrollsLeft)
             {
                newWidth = mouseX - anchorX;
             }
             else
             {
                newWidth = anchorX - mouseX;
             }
             resizingColumn.setWidth(newWidth);

             Container container;
             // The viewport correction applies only when the header's parent's parent is a
             // JScrollPane, which is the usual header-in-viewport layout.
             if ((owner.header.getParent() == null) ||
                 ((container = owner.header.getParent().getParent()) == null) ||
                 !(container instanceof JScrollPane))
             {
                return;
             }

             // When both the scroll pane and the header are right-to-left, the table is grown by
             // the width change. If auto-resize is off and the table is at least as wide as the
             // viewport, the view is also shifted, and the anchor moves with it, so that later
             // drag events keep measuring from the same spot. For example, diff 10, view x 40,
             // table width 600 and viewport width 500 give the new x min(50, 40+10) = 50.
             if (!(container.getComponentOrientation().isLeftToRight()) &&
                 !columnScrollsLeft)
             {
                JTable table = owner.header.getTable();
                if (table != null)
                {
                   JViewport viewport = ((JScrollPane)container).getViewport();
                   int viewportWidth = viewport.getWidth();
                   int diff = newWidth - oldWidth;
                   int newHeaderWidth = table.getWidth() + diff;
                   Dimension tableSize = table.getSize();
                   tableSize.width += diff;
                   table.setSize(tableSize);

                   if ((newHeaderWidth >= viewportWidth) &&
                       (table.getAutoResizeMode() == JTable.AUTO_RESIZE_OFF))
                   {
                      Point p = viewport.getViewPosition();
                      p.x =
                         Math.max(0, Math.min(newHeaderWidth - viewportWidth,
                                              p.x + diff));
                      viewport.setViewPosition(p);
                      anchorX += diff;
                   }
                }
             }
          }
          else if (draggedColumn != null)
          {
             TableColumnModel cm = owner.header.getColumnModel();
             // A column swaps with its neighbour once the drag passes half the neighbour's width.
             // For example, with an 80-wide neighbour and a drag of 41, the column moves, the
             // anchor advances 80, and the offset becomes 41-80 = -39, so the cell stays under the
             // pointer.
             int draggedDistance = mouseX - anchorX;
             int direction = draggedDistance < 0 ? -1 : 1;
             int columnIndex = owner.getColumnIndex(draggedColumn);
             // In right-to-left order screen direction and index direction are opposite, so the
             // step is negated.
             int newColumnIndex =
                columnIndex + (columnScrollsLeft ? direction : -direction);
             if (0 <= newColumnIndex && newColumnIndex < cm.getColumnCount())
             {
                int width = cm.getColumn(newColumnIndex).getWidth();
                if (Math.abs(draggedDistance) > (width / 2))
                {
                   anchorX += direction * width;
                   owner.header.setDraggedDistance(draggedDistance -
                                             (direction * width));
                   cm.moveColumn(columnIndex, newColumnIndex);
                   return;
                }
             }
             // Below the threshold, or with no neighbour in that direction, only the drag offset
             // changes.
             moveDraggedColumn(draggedDistance, columnIndex);
          }
       }

       @Override
       public void mouseReleased(MouseEvent e)
       {
          // On release the offset returns to 0. getColumnIndex gives -1 when nothing was dragged,
          // and moveDraggedColumn then skips the move.
          moveDraggedColumn(0,
                            owner.getColumnIndex(owner.header.getDraggedColumn()));
          owner.header.setResizingColumn(null);
          owner.header.setDraggedColumn(null);
       }

       @Override
       public void mouseMoved(MouseEvent e)
       {
          // The same border hit test as mousePressed decides the cursor, so the resize cursor
          // appears exactly where a press would start a resize.
          if (canResize(resizeColumnAt(e.getPoint())))
          {
             owner.header.setCursor(ColumnHeaderUI.cursor);
          }
          else
          {
             owner.header.setCursor(null);
          }
       }

       @Override
       public void mouseEntered(MouseEvent e)
       {
       }

       @Override
       public void mouseExited(MouseEvent e)
       {
       }

       private TableColumn resizeColumnAt(Point p)
       {
          int index = owner.header.columnAtPoint(p);
          return neighborColumn(p, index);
       }

       /**
        * Checks whether the given column can be resized by the user.
        *
        * @param column the column to check
        */
       private boolean canResize(TableColumn column)
       {
          if (column == null)
          {
             return false;
          }

          // if the column is the last and auto-resize is on, the user should not be able
          // to resize it
          if (owner.header.getTable().getAutoResizeMode() != JTable.AUTO_RESIZE_OFF)
          {
             boolean autoResize = TableSelections.viewColumnIndex(owner.header.getTable(), column.getModelIndex()) + 1 ==
                owner.header.getTable().getColumnModel().getColumnCount();
             if (autoResize)
             {
                return false;
             }
          }

          // Beyond the last-column rule, both the header and the column must allow resizing.
          return (column != null) && (owner.header.getResizingAllowed()) &&
             column.getResizable();
       }

       /**
        * Returns the column whose border lies within 3 pixels of p. In left-to-right order, the
        * left half of a cell's border strip belongs to the previous column and the right half to
        * this one; for example, a cell at x=100 with width 80 shrinks to x=103 with width 74 and
        * midpoint 140, so p.x=101 picks index-1 and p.x=179 picks index. The outer edge of column
        * 0 gives -1 and therefore null.
        */
       private TableColumn neighborColumn(Point p, int index)
       {
          if (index == -1)
          {
             return null;
          }

          Rectangle r = owner.header.getHeaderRect(index);

          r.grow(-3, 0); // This term decides the sensitive area
          if (r.contains(p))
          {
             // not close to the cell border
             return null;
          }

          int midPoint = r.x + (r.width / 2);
          int columnIndex;
          if (owner.header.getComponentOrientation().isLeftToRight())
          {
             columnIndex = (p.x < midPoint) ? index - 1 : index;
          }
          else
          {
             columnIndex = (p.x < midPoint) ? index : index - 1;
          }

          if (columnIndex == -1)
          {
             return null;
          }

          return owner.header.getColumnModel().getColumn(columnIndex);
       }

       /**
        * Moving a column onto its own index leaves the order unchanged, but with the standard
        * Swing column model it still notifies listeners, so the header repaints at the new offset.
        */
       private void moveDraggedColumn(int draggedDistance, int columnIndex)
       {
          owner.header.setDraggedDistance(draggedDistance);

          if (columnIndex != -1)
          {
             owner.header.getColumnModel().moveColumn(columnIndex, columnIndex);
          }
       }
    }
}
