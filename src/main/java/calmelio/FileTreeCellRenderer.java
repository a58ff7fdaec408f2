package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * TreeCellRenderer for displaying nodes in a tree as an file icon and text.
 */
public class FileTreeCellRenderer extends TruncatingLabel
        implements MeasurableTreeCellRenderer {

    /**
     * Constructs the renderer.
     */
    public FileTreeCellRenderer() {
        // Not opaque, because paint() fills the background behind the text only. The border leaves
        // 2 pixels on the left and 1 at the bottom.
        setFont(UIManager.getFont("Tree.font"));
        setHorizontalAlignment(SwingConstants.LEFT);
        setOpaque(false);
        setBorder(new EmptyBorder(0, 2, 1, 0));
    }

    /**
     * State, set in each getTreeCellRendererComponent() call.
     */
    private final TreeColors colorScheme = TreeColors.instance;
    private boolean treeEnabled;
    private boolean selected;
    private boolean focused;

    //
    // From TreeCellRenderer
    //

    /**
     * Configures the renderer for the specified arguments.
     */
    @Override
    public Component getTreeCellRendererComponent(
        JTree tree, Object value,
        boolean selected, boolean expanded,
        boolean leaf, int row, boolean hasFocus)
    {
        // The hooks are queried before any state is stored, so overrides see the previous cell's
        // state.
        Icon icon = getIconFor(value, expanded, selected);
        String text = getTextFor(value);
        Color color = getColorFor(value);
        String tooltip = getTooltipFor(value);

        // Save state for painting.
        this.focused = hasFocus;
        this.selected = selected;
        // State is stored for paint(), since one renderer instance draws every cell.
        treeEnabled = tree.isEnabled();

        setText(text);
        setIcon(icon);
        setToolTipText(tooltip);
        // Goes to super directly, because this class's own setForeground ignores all calls.
        super.setForeground(
            colorScheme.foregroundFor(
                treeEnabled, hasFocus, selected, color));
        if (!tree.isEnabled()) {
            // A disabled tree also recolours HTML text.
            LabelCellRenderer.applyHtmlColor(this);
        }
        return this;
    }

    /**
     * Find a cell height we can apply by default.
     */
    @Override
    public int measureHeight() {
        // The shared renderer's icon and text are overwritten here. The next
        // getTreeCellRendererComponent call restores real values.
        setIcon(getPrototypeIcon());
        setText(getPrototypeText());
        return getPreferredSize().height;
    }

    @Override
    public final boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public final void setEnabled(boolean enable) {
        super.setEnabled(enable);
    }

    //
    // Foreground and background set from outside are ignored; the
    // renderer sets and paints its own colors.
    //

    @Override
    public final void setForeground(Color color) {
    }

    @Override
    public final void setBackground(Color color) {
    }

    /**
     * Overriden to draw our background.
     */
    @Override
    public void paint(Graphics g) {
        // The fill starts after the icon and gap, so the icon keeps the tree background. For
        // example, a 16-pixel icon with a gap of 4 gives offset 19, so a 100-pixel cell fills 80
        // pixels from x=19.
        Color color = colorScheme.backgroundFor(treeEnabled, focused, selected, null);
        int offset = getIconTextWidth();
        if (color != null) {
            g.setColor(color);
            g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight());
        }
        if (focused && treeEnabled) { 

            // Depending on the colour scheme, the focus border may include the icon.
            if (colorScheme.isFocusBorderAroundIcon()) {
                offset = 0;
            }

            color = colorScheme.getBorderColor();
            if (color != null) {
                g.setColor(color);
                BasicGraphicsUtils.drawDashedRect(
                    g, offset, 0, getWidth() - 1 - offset, getHeight());
            }
        }
        // Text and icon are drawn last, over the background and border.
        super.paint(g);
    }

    /**
     * Adds a few pixels to the preferred width.
     */
    @Override
    public Dimension getPreferredSize() {
        Dimension result = super.getPreferredSize();
        if (result != null){
            // Three extra pixels give the selection and focus border room past the text.
            result.width += 3;
        }
        return result;
    }

    //
    // Overide these to change rendering
    //

    /**
     * Returns the icon for the specified value. By default, this
     * method checks on the value's type: If it is an IconProvider3,
     * returns its getIcon() value; if else not. Overriding this
     * can be useful to modify the icon based on additional arguments,
     * such as the 'expanded' state.
     */
    protected Icon getIconFor(Object value, boolean expanded, boolean selected) {
        if (value instanceof IconProvider3) {
            return ((IconProvider3)value).getIcon();
        } else {
            return null;
        }
    }

    /**
     * Returns the text for the specified value. By default, this
     * method checks on the value's type: If it is an Labeled,
     * returns its getLabel() value; if else not, by calling
     * toString().
     */
    protected String getTextFor(Object value) {
        // A null value renders as "null".
        return value instanceof Labeled
            ? ((Labeled)value).getLabel()
            : String.valueOf(value);
    }

    protected Color getColorFor(Object value) {
        // By default every value gets the scheme's text colour.
        return colorScheme.getTextForeground();
    }

    /**
     * Returns the tooltip text for the specified value.
     */
    protected String getTooltipFor(Object value) {
        return null;
    }

    /**
     * Return the icon used to measure the cell height.
     */
    protected Icon getPrototypeIcon() {
        return null;
    }

    /**
     * Return the text used to measure the cell height.
     */
    protected String getPrototypeText() {
        return "Prototype";
    }

    /**
     * Returns the width of the icon plus the icon text gap,
     * or 0 when either icon or text or both are not set.
     */
    private int getIconTextWidth() {
        Icon icon = getIcon();
        // The gap counts one pixel less and never below zero: a gap of 4 adds 3, and a gap of 0
        // adds 0.
        return icon == null || getText() == null
            ? 0
            : icon.getIconWidth() + Math.max(0, getIconTextGap() - 1);
    }

}
