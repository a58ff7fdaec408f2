package calmelio;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Shows a marker shape, such as a drop target indicator, over a component: the shape is painted
 * on the glass pane of the component's window while it is set.
 */
public class GlassPaneOverlay {

    final JComponent anchor;
    FocusShape painter;
    private final OverlayPanel panel = new OverlayPanel(this);
    private Component previousGlassPane;

    protected GlassPaneOverlay(JComponent anchor) {
        this.anchor = Preconditions.checkNotNull(anchor);
    }

    public final FocusShape getOverlay() {
        return painter;
    }

    /**
     * Shows the given shape, in screen coordinates; null removes the marker and gives the window
     * its glass pane back.
     */
    public final void setOverlay(FocusShape shape) {
        // An equal shape changes nothing and causes no repaint.
        if (Comparisons.equal(painter, shape)) {
            return;
        }
        painter = shape;
        JRootPane root = SwingUtilities.getRootPane(anchor);
        // Outside a window the shape is only remembered; nothing shows until a later call finds a
        // root pane.
        if (root == null) {
            return;
        }
        if (shape != null) {
            // The panel is installed once, so the window's own glass pane is saved once and never
            // replaced by the panel.
            if (root.getGlassPane() != panel) {
                previousGlassPane = root.getGlassPane();
                root.setGlassPane(panel);
            }
            panel.setVisible(true);
            panel.repaint();
        } else if (root.getGlassPane() == panel) {
            panel.setVisible(false);
            if (previousGlassPane != null) {
                root.setGlassPane(previousGlassPane);
                previousGlassPane = null;
            }
        }
    }
}
