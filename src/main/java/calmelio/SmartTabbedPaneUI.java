/*
 * Swing look-and-feel delegate for tabbed panes, created through createUI. For tabs on top, it
 * reports the width of all tabs together plus the tab-area insets as the maximum tab width. It
 * paints a short gradient separator on the tab right after the selected one, and draws focus as a
 * dotted rectangle grown from the text bounds.
 */
package calmelio;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Customizes the tabbed pane.
 */
public final class SmartTabbedPaneUI extends BasicTabbedPaneUI{

	public static ComponentUI createUI(final JComponent component) {
		return new SmartTabbedPaneUI();
	}

	@Override
	protected int calculateMaxTabWidth(final int tabPlacement) {
		// Example: insets of 2 and 3 with tabs 40, 60 and 50 wide give 2 + 3 + 150 = 155, so for
		// top tabs the value is a whole-row width rather than the widest single tab.
		if (tabPlacement != TOP)
			return super.calculateMaxTabWidth(tabPlacement);
		
		FontMetrics metrics = getFontMetrics();
		Insets tabAreaInsets = getTabAreaInsets(tabPlacement);
		int total = tabAreaInsets.left + tabAreaInsets.right;
	
		for (int tabIndex = 0; tabIndex < tabPane.getTabCount(); tabIndex++)
			total += calculateTabWidth(tabPlacement, tabIndex, metrics);
		
		return total;
	}

	@Override
	protected void paintTab(
		final Graphics g, 
		final int placement, 
		final Rectangle[] rects, 
		final int tabIndex,
		final Rectangle iconRect, 
		final Rectangle textRect) {
		
		super.paintTab(g, placement, rects, tabIndex, iconRect, textRect);

		final Graphics2D g2 = (Graphics2D) g;

		final Rectangle tabRect = rects[tabIndex];
		int selectedIndex = tabPane.getSelectedIndex();
		// Only the tab right after the selected one gets a separator. With no selection the index
		// is -1, so tab 0 gets it.
		if (tabIndex == selectedIndex + 1 && selectedIndex != 
				tabPane.getTabCount() - 1)
			paintTabSeparator(g2, placement, tabRect);
	}

	@Override
	protected void paintFocusIndicator(
		final Graphics g,
		final int tabPlacement, 
		final Rectangle[] rects, 
		final int tabIndex,
		final Rectangle iconRect, 
		final Rectangle textRect, 
		final boolean isSelected) {

		// The text bounds are padded by 5 on the left, 4 on the right, 2 above and 4 below. For
		// example, text at (10, 10) sized 40x12 gives a focus rectangle at (5, 8) sized 49x18.
		Rectangle focusRect = new Rectangle(textRect);
		focusRect.x -= 5;
		focusRect.width += 9;
		focusRect.y -= 2;
		focusRect.height += 6;

		paintFocusRing(g, focusRect, tabPlacement, isSelected);
	}
	
	private void paintFocusRing(final Graphics g, final Rectangle focusRect, 
		final int tabPlacement, final boolean isSelected) {
		if (tabPane.isFocusOwner() && isSelected) {
			g.setColor(focus);
			// paint dotted line
			final int x;
			final int y;
			final int w;
			final int h;
			// Each placement insets the ring by a slightly different amount, and the default case
			// covers TOP and any other value.
			switch (tabPlacement) {
				case SwingConstants.LEFT :
					x = focusRect.x+3;
					y = focusRect.y+3;
					w = focusRect.width-7;
					h = focusRect.height-7;
					break;
				case SwingConstants.BOTTOM :
					x = focusRect.x+2;
					y = focusRect.y+3;
					w = focusRect.width-6;
					h = focusRect.height-7;
					break;
				case SwingConstants.RIGHT :
					x = focusRect.x+3;
					y = focusRect.y+2;
					w = focusRect.width-7;
					h = focusRect.height-6;
					break;
				default :
					x = focusRect.x+3;
					y = focusRect.y+2;
					w = focusRect.width-7;
					h = focusRect.height-7;
					break;
			}
			DottedBorder.drawDottedRect(g, x, y, w, h);
		}
	}

	private void paintTabSeparator(Graphics2D g2, int placement, Rectangle rect) {
		if (placement == TOP || placement == BOTTOM)
		{
			// The separator starts at the tab's leading edge and is at most 5 pixels wide for top
			// and bottom tabs, or at most 5 pixels high for side tabs, so a narrow tab is never
			// overpainted past its own bounds.
			GradientPainter.fillHorizontalGradient(g2, rect.x, rect.y, Math.min(rect.width, 5), rect.height,
					SeparatorColors.LIGHT, SeparatorColors.DARK);
		}
		else
		{
			GradientPainter.fillVerticalGradient(g2, rect.x, rect.y, rect.width, Math.min(rect.height, 5), 
					SeparatorColors.LIGHT, SeparatorColors.DARK);
		}
	}
}
