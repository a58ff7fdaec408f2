package calmelio;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JRootPane;

/**
 * Implements an adjustable root-component which is sensitive
 * to the minimum-size.
 *
 * <p>
 * The class overrides the component's boundary-setter,
 * to ensure that the component will not be set smaller
 * than the calculated minimum. If required, the surrounding
 * window is resized so that all child-components will fit into
 * the resulting area.
 * </p>
 */
final class MinimumSizeRootPane extends JRootPane {
    private static final Logger2 log;
    private final Window window;

    static {
        log = ServiceRegistry.getLogger("q.rootPane");
    }

    public MinimumSizeRootPane(Window window) {
        this.window = Preconditions.checkNotNull(window);
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        Dimension minimum = getMinimumSize();

        if(log.isDebugEnabled()) {
            log.debug("target: " + width + "x" + height);
            log.debug("minSize: " + minimum);
        }

        // A smaller target grows the window by the shortfall, e.g. width 300 with minimum 400
        // widens the window by 100.
        if((width < minimum.width) || (height < minimum.height)) {
            Dimension current = window.getSize();

            if(log.isDebugEnabled()) {
                log.debug("current: " + current);
            }

            if(width < minimum.width) {
                current.width += minimum.width - width;
                width = minimum.width;
            }

            if(height < minimum.height) {
                current.height += minimum.height - height;
                height = minimum.height;
            }

            if(log.isDebugEnabled()) {
                log.debug("resize to: " + current);
            }

            window.setSize(current);
        }

        // Bounds are applied after any window resize, clamped to at least the minimum size.
        super.setBounds(x, y, width, height);
    }
}
