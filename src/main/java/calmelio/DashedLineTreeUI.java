package calmelio;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;

/**
 * Tree UI that draws dashed lines instead of
 * continuous lines in the tree.
 */
public class DashedLineTreeUI extends BasicTreeUI {
	public static ComponentUI createUI(JComponent c) {
		return new DashedLineTreeUI();
	}

	@Override
	protected void paintVerticalLine(
	        final Graphics g,
	        final JComponent c,
	        final int x,
	        final int top,
	        final int bottom)
	{
		// Lines are shifted one pixel right or down from the base positions.
		drawDashedVerticalLine(g, x + 1, top, bottom);
	}

	@Override
	protected void paintHorizontalLine(
	        final Graphics g,
	        final JComponent c,
	        final int y,
	        final int left,
	        final int right)
	{
		drawDashedHorizontalLine(g, y, left + 1, right);
	}

	/**
	 * Paints the background stripes of an opaque tree before the tree itself.
	 */
	@Override
	public void update(Graphics g, JComponent c) {
		// Stripes are painted only for opaque trees; a transparent tree keeps the parent's
		// background.
		if ( c.isOpaque() ) {
			StripedTreePainter.paintStripes(g, (JTree)c);
		}
		paint(g, c);
	}
}
