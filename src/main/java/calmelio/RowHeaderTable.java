/*
 * The factories differ in sizing. create locks the size to the preferred size and can add a row
 * header, createPacked raises the preferred size to at least the minimum, createSized fixes a
 * given size, and newTable sets no size. The popup menu comes from the table's provider when it
 * has one.
 */
package calmelio;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Scroll pane for a table, showing the table header as its column header.
 */
public class RowHeaderTable extends FocuslessScrollPane
{
	public static RowHeaderTable create(AutoScrollTable table)
	{
		return create(table, (JComponent) null);
	}

	public static RowHeaderTable create(
		AutoScrollTable table,
		JComponent rowHeader)
	{
		RowHeaderTable t = new RowHeaderTable(table);
		if (rowHeader != null)
		{
			// The row header is set before the size is locked, so it is in place when the size is
			// fixed.
			t.setRowHeaderView(rowHeader);
		}
		SwingUtils.lockSizeToPreferred(t);
		return t;
	}

	public static RowHeaderTable createPacked(AutoScrollTable table)
	{
		RowHeaderTable pane = new RowHeaderTable(table);
		SwingUtils.setPreferredSizeAtLeastMin(pane, pane.getPreferredSize());
		return pane;
	}

	public static RowHeaderTable newTable(AutoScrollTable table)
	{
		return new RowHeaderTable(table);
	}

	public static FocuslessScrollPane createSized(
		AutoScrollTable table,
		Dimension maxSize)
	{
		RowHeaderTable pane = newTable(table);
		SwingUtils.setFixedSize(pane, maxSize);
		return pane;
	}

	protected RowHeaderTable(AutoScrollTable table)
	{
		super((JComponent)Preconditions.checkNotNull(table));
		setColumnHeaderView(table.getTableHeader());
		getColumnHeader().setFocusable(false);
	}

	@Override
	public JPopupMenu getPopupMenu()
	{
		// getRowTable casts the viewport's view, which the constructor set to the table.
		MenuProvider menuProvider = getRowTable().getPopupProvider();
		if (menuProvider == null)
		{
			// Without a provider this falls back to the base null, so no menu is shown.
			return super.getPopupMenu();
		}
		return menuProvider.getPopupMenu();
	}

	public AutoScrollTable getRowTable()
	{
		return (AutoScrollTable)getViewport().getView();
	}

	/**
	 * Keeps the preferred height and fixes only the width; for example, a preferred size of
	 * 300x200 with width 120 fixes the size at 120x200.
	 */
	public void setRowWidth(int width)
	{
		SwingUtils.setFixedSize(this, sizeWithWidth(width));
	}

	private Dimension sizeWithWidth(int width)
	{
		Dimension size = getPreferredSize();
		size.width = width;
		return size;
	}
}
