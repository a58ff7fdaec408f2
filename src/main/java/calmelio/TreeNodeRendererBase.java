/*
 * Base tree cell renderer that shows an icon and two texts in a two-column grid: a fixed first
 * label and a second label that fills the remaining width. getTreeCellRendererComponent loads one
 * node into the labels and records flags that paint uses for background and focus border.
 * measureHeight loads prototype content to compute a row height. Subclasses replace the protected
 * hooks to change the icon, texts and tooltip. Some repaint and property-change calls are
 * silenced, as usual for a component used only to stamp cells.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager2;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicGraphicsUtils;

public class TreeNodeRendererBase extends JComponent implements MeasurableTreeCellRenderer
{
    private final TreeColors theme;
    private final IconLabel iconLabel;
    private final IconLabel textLabel;
    /**
     * Holds the tree's enabled flag, not the cell's selection.
     */
    private boolean selected;
    /**
     * Holds the selection flag passed as the third argument of getTreeCellRendererComponent.
     */
    private boolean focused;
    private boolean hasFocus;

    public TreeNodeRendererBase() {
        this.theme = TreeColors.instance;
        final Font font = UIManager.getFont("Tree.font");
        this.iconLabel = new IconLabel(font);
        this.textLabel = new IconLabel(font);
        // Column 0 holds iconLabel and sizes to it; column 1 holds textLabel and takes the extra
        // width.
        final GridPanelBuilder gridPanelBuilder = new GridPanelBuilder(this);
        gridPanelBuilder.addColumn();
        gridPanelBuilder.addFillColumn();
        gridPanelBuilder.nextRow();
        gridPanelBuilder.add(this.iconLabel, 0, 0);
        gridPanelBuilder.add(this.textLabel, 0, 1);
        // Two pixels of space on the left and one below each row.
        this.setBorder(new EmptyBorder(0, 2, 1, 0));
    }

    @Override
    public Component getTreeCellRendererComponent(final JTree tree, final Object o, final boolean b, final boolean b2, final boolean b3, final int n, final boolean hasFocus) {
        // The b and b2 flags are passed to getIconFor, which ignores them here.
        final Icon icon = this.getIconFor(o, b, b2);
        final String textFor = this.getTextFor(o);
        final String secondaryTextFor = this.getSecondaryTextFor(o);
        final Color foreground = this.theme.getTextForeground();
        final String tooltipFor = this.getTooltipFor(o);
        this.hasFocus = hasFocus;
        this.focused = b;
        this.selected = tree.isEnabled();
        this.iconLabel.setText(textFor);
        // The icon goes into the first label when there is primary text and into the second label
        // otherwise, so it always sits before the first text shown.
        this.iconLabel.setIcon((textFor != null) ? icon : null);
        // Colors come from the theme using the tree's enabled state, the focus flag and the
        // selection flag.
        this.iconLabel.setTextColor(this.theme.foregroundFor(this.selected, hasFocus, b, foreground));
        this.setToolTipText(tooltipFor);
        this.textLabel.setText(secondaryTextFor);
        this.textLabel.setIcon((textFor == null) ? icon : null);
        this.textLabel.setTextColor(this.theme.iconColorFor(this.selected, b, hasFocus));
        ((LayoutManager2)this.getLayout()).invalidateLayout(this);
        return this;
    }

    @Override
    public int measureHeight() {
        final Icon defaultIcon = this.getDefaultIcon();
        final String defaultText = this.getDefaultText();
        final String defaultSecondaryText = this.getDefaultSecondaryText();
        this.iconLabel.setText(defaultText);
        this.iconLabel.setIcon((defaultText != null) ? defaultIcon : null);
        this.textLabel.setText(defaultSecondaryText);
        this.textLabel.setIcon((defaultText == null) ? defaultIcon : null);
        ((LayoutManager2)this.getLayout()).invalidateLayout(this);
        return this.getPreferredSize().height;
    }

    protected Icon getDefaultIcon() {
        return null;
    }

    protected String getDefaultText() {
        return "Prototype";
    }

    protected String getDefaultSecondaryText() {
        return null;
    }

    @Override
    public void paint(final Graphics graphics) {
        // The flags are those recorded by the last getTreeCellRendererComponent call.
        final Color backgroundFor = this.theme.backgroundFor(this.selected, this.hasFocus, this.focused, null);
        // The fill starts after the first label's icon and text width, leaving that area
        // unpainted.
        int n = this.iconLabel.getIconTextWidth();
        if (backgroundFor != null) {
            graphics.setColor(backgroundFor);
            graphics.fillRect(n, 0, this.getWidth() - 1 - n, this.getHeight());
        }
        // The dashed focus border is drawn only for a focused cell in an enabled tree.
        if (this.hasFocus && this.selected) {
            if (this.theme.isFocusBorderAroundIcon()) {
                // The theme can ask for the border to start at x 0 so it also encloses the icon
                // area.
                n = 0;
            }
            final Color borderColor = this.theme.getBorderColor();
            if (borderColor != null) {
                graphics.setColor(borderColor);
                BasicGraphicsUtils.drawDashedRect(graphics, n, 0, this.getWidth() - 1 - n, this.getHeight());
            }
        }
        // Children are painted last, so the labels appear on top of the background and border.
        super.paint(graphics);
    }

    @Override
    public Dimension getPreferredSize() {
        // Adds 3 pixels of width to the size the layout reports.
        final Dimension preferredSize = super.getPreferredSize();
        if (preferredSize != null) {
            final Dimension dimension = preferredSize;
            dimension.width += 3;
        }
        return preferredSize;
    }

    @Override
    public final void repaint(final long n, final int n2, final int n3, final int n4, final int n5) {
    }

    @Override
    public final void repaint(final Rectangle rectangle) {
    }

    @Override
    protected final void firePropertyChange(final String s, final Object o, final Object o2) {
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    public final String getTextSummary() {
        // Joins both labels' texts with a space and trims the result: "Foo" and "" give "Foo".
        return (StringUtil.trimToEmpty(this.iconLabel.getText()) + " " + StringUtil.trimToEmpty(this.textLabel.getText())).trim();
    }

    protected Icon getIconFor(final Object o, final boolean b, final boolean b2) {
        // Only IconProvider3 nodes get an icon; the two flags are left for subclasses.
        if (o instanceof IconProvider3) {
            return ((IconProvider3)o).getIcon();
        }
        return null;
    }

    protected String getTextFor(final Object o) {
        if (o instanceof Labeled) {
            return ((Labeled)o).getLabel();
        }
        // Non-Labeled nodes use String.valueOf, so a null node shows as "null" and the primary
        // text is then never null.
        return String.valueOf(o);
    }

    protected String getSecondaryTextFor(final Object o) {
        return null;
    }

    protected String getTooltipFor(final Object o) {
        return null;
    }
}
