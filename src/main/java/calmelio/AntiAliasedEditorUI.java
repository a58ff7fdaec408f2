/*
 * Editor pane UI delegate that paints its background through BackgroundTextFieldUI. When
 * JavaVersion.isJava16OrLater reports false and the component's "paint-anti-aliased" client
 * property is Boolean true, it turns on text and shape anti-aliasing for the duration of the
 * normal paint. Otherwise it paints exactly as BasicEditorPaneUI does.
 */
package calmelio;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicEditorPaneUI;

public final class AntiAliasedEditorUI extends BasicEditorPaneUI {
    /**
     * Swing calls this static factory by reflection for a registered UI class; each call returns a
     * new instance, so no state is shared between components.
     */
    public static ComponentUI createUI(JComponent c) {
        return new AntiAliasedEditorUI();
    }

    protected void paintBackground(Graphics g) {
        BackgroundTextFieldUI.paintBackgroundFor(getComponent(), g);
    }

    protected void paintSafely(Graphics g) {
        boolean m16 = JavaVersion.isJava16OrLater();

        if (!m16) {
            // Only a Boolean equal to true enables the hints; a missing property or any other
            // value falls through to the plain paint below.
            final Object prop = getComponent().getClientProperty("paint-anti-aliased");
            if (prop instanceof Boolean && ((Boolean) prop).booleanValue()) {
                Graphics2D g2 = (Graphics2D) g;

                // Both previous hints are saved so the finally block can restore the Graphics even
                // if painting throws, since the same Graphics may be used for other painting
                // afterwards.
                final Object oldRendering = g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
                final Object oldAntiAliasing = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);

                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                try {
                    super.paintSafely(g);
                } finally {
                    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldRendering);
                    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntiAliasing);
                }

                // Returning here keeps super.paintSafely from running a second time at the bottom.
                return;
            }
        }

        super.paintSafely(g);
    }
}
