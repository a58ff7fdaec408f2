package calmelio;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Split pane delegate of the Windows look and feel; its divider is the plain SplitDivider.
 */
public final class FocusFreeSplitPaneUI extends BasicSplitPaneUI {

    /**
     * UIManager calls this by reflection; each split pane gets its own delegate.
     */
    public static ComponentUI createUI(JComponent c) {
        return new FocusFreeSplitPaneUI();
    }

    @Override
    public BasicSplitPaneDivider createDefaultDivider() {
        // Replaces the divider of the basic delegate.
        return new SplitDivider(this);
    }
}
