/*
 * Tab pane look for the Windows look and feel in which tabs along the top are laid out in one
 * unbroken row. The widest tab-run width is taken as the sum of every tab's width plus the tab
 * area insets. One static container listener is shared by every tab pane that uses this UI, added
 * when listeners are installed and removed when they are uninstalled.
 */
package calmelio;

import com.sun.java.swing.plaf.windows.WindowsTabbedPaneUI;

import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ContainerListener;

import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;

public final class FixedWidthTabbedPaneUI extends WindowsTabbedPaneUI {
    /**
     * A single 6-pixel empty border on all sides, shared as a static instance.
     */
    static final EmptyBorder tabBorder = new EmptyBorder(6, 6, 6, 6);
    /**
     * One shared listener instance, so adding and removing it is symmetric across all panes.
     */
    private static final ContainerListener containerListener = new BorderToggler();

    public FixedWidthTabbedPaneUI() {
    }

    /**
     * The component argument is ignored; each pane gets its own UI instance.
     */
    public static ComponentUI createUI(JComponent component) {
        return new FixedWidthTabbedPaneUI();
    }

    @Override
    protected int calculateMaxTabWidth(int tabPlacement) {
        int width;
        // Placement 1 is SwingConstants.TOP; every other placement keeps the superclass
        // calculation.
        if (tabPlacement != 1)
            width = super.calculateMaxTabWidth(tabPlacement);
        else {
            final FontMetrics metrics = this.getFontMetrics();
            final Insets insets = this.getTabAreaInsets(tabPlacement);
            // Example: insets of 2 on both sides and three tabs of 60, 80 and 70 pixels give 4 +
            // 210 = 214.
            width = insets.left + insets.right;
            for (int index = 0; index < this.tabPane.getTabCount(); ++index)
                width += this.calculateTabWidth(tabPlacement, index, metrics);
        }
        return width;
    }

    @Override
    protected void installListeners() {
        super.installListeners();
        this.tabPane.addContainerListener(containerListener);
    }

    @Override
    protected void uninstallListeners() {
        // The listener is removed before the superclass cleanup, mirroring the order used when
        // installing.
        this.tabPane.removeContainerListener(containerListener);
        super.uninstallListeners();
    }
}
