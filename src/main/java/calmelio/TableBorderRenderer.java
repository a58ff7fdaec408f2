package calmelio;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a color value as the cell background, optionally with a border.
 */
public class TableBorderRenderer extends JLabel implements TableCellRenderer {

	/**
	 * The normal border used around cells.
	 */
	private Border normalBorder;

	/**
	 * The border used for rendering cells in selected rows.
	 */
	private Border selectedBorder;

	/**
	 * Whether cells get a border.
	 */
	private boolean useBorder = true;

	/**
	 * Creates a TableBorderRenderer instance.
	 * 
	 * @param useBorder
	 *            Whether cells get a border.
	 */
	protected TableBorderRenderer(boolean useBorder) {

		super();

		this.useBorder = useBorder;

		setOpaque(true);
	}

	/*
	 * (Non Javadoc) See superclass.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// Cell values must be Color instances, or the cast fails.
		final Color c = (Color) value;
		setBackground(c);

		// Without borders, any border set on the label earlier stays as it is.
		if (this.useBorder) {

			if (isSelected) {

				if (selectedBorder == null) {
					// The border is built lazily from the first table's selection color and
					// cached, so later color changes or other tables do not update it.
					selectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5, table.getSelectionBackground());
				}

				setBorder(selectedBorder);
			} else {

				if (normalBorder == null) {
					normalBorder = BorderFactory.createMatteBorder(2, 5, 2, 5, table.getBackground());
				}

				setBorder(normalBorder);
			}
		}

		return this;
	}
}
