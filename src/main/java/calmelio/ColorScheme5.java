package calmelio;

import java.awt.Color;

/**
 * Colors, font and row height used for rendering.
 */
public interface ColorScheme5 {
	/**
	 * The font is a ValueDescriptor, not an AWT Font.
	 */
	ValueDescriptor getFont();

    Color getForeground();
	Color getBackground();
	Color getSelection();
	Color getBorder();
	Color getHighlight();

	int getRowHeight();

	/**
	 * Returns the icon set used for cell values.
	 *
	 * @return the icon set
	 */
	RowPainter getIconSet();
}
