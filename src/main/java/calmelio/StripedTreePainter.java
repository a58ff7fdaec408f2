package calmelio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JTree;
import javax.swing.UIManager;

/**
 * Used to paint a striped background for a <code>JTree</code>, highlighting
 * selected rows. To use it, call
 * <code>StripedTreePainter.paintStripes(graphics, tree)</code> before painting
 * the tree. Striping can be turned off with the
 * <code>q.lookAndFeel.treeStriped</code> system property.
 */
public final class StripedTreePainter {
    /**
     * Read once when the class loads; if the property is missing, striping stays on.
     */
    private static final boolean striped = StringUtil.parseBoolean(System.getProperty("q.lookAndFeel.treeStriped"), true);

    public static void paintStripes(Graphics graphics, JTree tree) {
        Rectangle clip = tree.getVisibleRect();
        Insets treeInsets = tree.getInsets();

        // Pull colours from UIManager if available.
        Color backgroundColor = UIManager.getColor("Tree.background");
        Color stripedColor = UIManager.getColor("Table.backgroundStriped");
        Color selectedBackgroundColor = chooseSelectionColor(tree);

        graphics.setColor(backgroundColor);
        // The whole visible area is filled with the background first, so with striping off the
        // tree gets a plain background.
        fillRect(graphics, clip.x, clip.y, clip.width, clip.height);
        if (!striped) return;

        int rowHeight = tree.getRowHeight();
        // A row height of 0 means rows have variable heights; fixed stripes can't be worked out
        // then, and a division by zero follows.
        if (rowHeight == 0) {
            return;
        }

        // Start drawing stripes with the first partially visible row:
        int stripeOn = (clip.y - treeInsets.top) / rowHeight;
        graphics.setColor(stripedColor);

        int fullCount = tree.getRowCount();
        int lastPainted = clip.y + clip.height;
        int x = clip.x + treeInsets.left;

        // Paint stripes and selected rows until the end of the clip bounds:
        for (int y = treeInsets.top + stripeOn * rowHeight; y < lastPainted; ++stripeOn, y += rowHeight) {

            // Rows past getRowCount still get stripes, so the empty area below the last row looks
            // continuous.
            if (stripeOn < fullCount && tree.isRowSelected(stripeOn)) {
                graphics.setColor(selectedBackgroundColor);
            } else {
                // Even rows use the background colour and odd rows use the stripe colour, counting
                // from row 0 of the tree and not of the clip.
                graphics.setColor((stripeOn % 2 == 0) ? backgroundColor : stripedColor);
            }
            fillRect(graphics, x, y, clip.width, rowHeight);
        }
    }

    /**
     * An unfocused tree uses the no-focus selection colour if the look and feel defines one;
     * otherwise it falls back to the normal selection colour.
     */
    private static Color chooseSelectionColor(JTree tree) {
        Color backgroundColor = null;

        if (!tree.isFocusOwner()) {
            backgroundColor = UIManager.getColor("Tree.selectionNofocusBackground");
        }

        if (backgroundColor == null) {
            backgroundColor = UIManager.getColor("Tree.selectionBackground");
        }
        return backgroundColor;
    }

    private static void fillRect(Graphics graphics, int x, int y, int width, int height) {
        graphics.fillRect(x, y, width, height);
    }
}
