package calmelio;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.tree.TreeCellRenderer;

/**
 *  A tree cell renderer painting an icon followed by several aligned
 *  text columns.
 */
public abstract class MultiLabelTreeCellRenderer
    extends JComponent
    implements TreeCellRenderer
{

    //
    // Public
    //

    public MultiLabelTreeCellRenderer()
    {
        label.setFont(UIManager.getFont("Tree.font"));
        label.setBorder(plainBorder);
    }


    /**
     *  Paints the icon followed by all text columns.
     */
    @Override
    public final void paint(final Graphics g)
    {
        // Paints the superclass first; everything drawn after this goes on top.
        super.paint(g);

        EdtUtils.assertEdt();

        // The label is sized with sample text so its height matches a text row. The text is then
        // cleared so the next paint draws only the icon.
        label.setBorder(trBorder);

        // Calculate used space.
        label.setIcon(icon);
        label.setText("Dummy");
        label.setSize(label.getPreferredSize());
        label.setText(null);

        // Start past the icon for all additional labels.
        final int iconSpace = iconSpace(label);

        int x = iconSpace;
        final Color background =
            colorScheme.backgroundFor(selected, focused, hasFocus, null);
        if (background != null)
        {
            g.setColor(background);
            // The background starts after the icon, so the icon area is never filled.
            g.fillRect(x, 0, getWidth() - 1 - x, getHeight());
        }

        // Paint only the icon if any.
        label.paint(g);

        // Move on behind the icon for drawing the additional text.
        x += 3;
        label.setBorder(plainBorder);

        // All additional labels are drawn with the same color.
        label.setForeground(
            colorScheme.foregroundFor(
                selected, focused, hasFocus, foreground));
        label.setIcon(null);

        // Starting at MAX_VALUE makes the first column use its own minimum offset.
        int previousIndent = Integer.MAX_VALUE;

        for (int i = 0; i < texts.length; i++)
        {
            // Ignore labels when there's either no text, no width or no
            // alignment available.
            final String text = texts[i];
            final int width = widths[i];
            final TextAlign align = alignments[i];
            if (text == null || width <= 0 || align == null)
                continue;

            // Allow the label to reach into the previous label's blank area.
            int indent = x + Math.min(previousIndent, minOffsets[i]);

            label.setText(text);
            label.setSize(label.getPreferredSize());

            final int labelBase;
            if (align == TextAlign.LEFT)
                labelBase = indent;
            else
                labelBase = indent + width - label.getWidth();

            g.translate(labelBase, 0);
            try
            {
                label.paint(g);
            }
            finally
            {
                // Undone in finally so later columns and the focus border are not shifted, even if
                // painting throws.
                g.translate(-labelBase, 0);
            }

            x = indent + width;
            // The next column starts where this one's width ends, and this column's offset caps
            // how far the next may reach back.
            previousIndent = offsets[i];
        }

        if (focused && selected)
        {
            // The dashed border covers either the whole cell or only the part after the icon.
            final int offset = colorScheme.isFocusBorderAroundIcon() ? 0 : iconSpace;
            final Color border = colorScheme.getBorderColor();
            if (border != null)
            {
                g.setColor(border);
                BasicGraphicsUtils.drawDashedRect(g, offset, 0, getWidth() - 1 - offset, getHeight());
            }
        }
    }


    // Overridden to ignore any repaint requests.
    @Override
    public final void repaint(final long tm,
                              final int x, final int y,
                              final int width, final int height)
    {
    }


    // Overridden to ignore any property changes.
    @Override
    protected final void firePropertyChange(final String propertyName,
                                            final Object oldValue,
                                            final Object newValue)
    {
    }


    /**
     *  Returns all non-null texts separated by spaces.
     */
    public final String getText()
    {
        final StringBuffer result = new StringBuffer();
        for (int i = 0; i < texts.length; ++i)
            if (texts[i] != null)
            {
                result.append(texts[i]);
                result.append(" ");
            }
        // Removes the trailing separator. If all texts are null the result is "".
        return result.toString().trim();
    }


    //
    // Non-public static
    //

    private static final EmptyBorder trBorder = new EmptyBorder(0, 2, 1, 0);
    private static final EmptyBorder plainBorder = new EmptyBorder(0, 0, 1, 0);


    private static int iconSpace(final JLabel label)
    {
        final Icon icon = label.getIcon();
        // For example, a 16-pixel icon with a gap of 4 gives 19. No icon gives 0.
        return icon != null
            ? icon.getIconWidth() + Math.max(0, label.getIconTextGap() - 1)
            : 0;
    }


    //
    // Non-public
    //

    private final TreeColors colorScheme = TreeColors.instance;
    private final JLabel label = new JLabel();
    private String[] texts;
    private int[] widths;
    private int[] offsets;
    private int[] minOffsets;
    private TextAlign[] alignments;
    private Icon icon;
    private Color foreground;
    private boolean selected;
    private boolean hasFocus;
    private boolean focused;

}
