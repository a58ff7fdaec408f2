package calmelio;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicViewportUI;

/**
 * LookAndFeel implementation of JViewport. Allows customization of the
 * viewport background for optimized repainting.
 */
public final class CustomViewportUI extends BasicViewportUI {

    /**
     * Each viewport gets its own instance, because changeListener is per-instance state.
     */
    public static ComponentUI createUI(JComponent c) {
        return new CustomViewportUI();
    }

    /**
     * Whenever a view is scrolled, tell it to refresh.
     */
    private final ChangeListener changeListener = new ViewportRepaintListener(this);

    @Override
    public void installUI(JComponent c) {
        // Default installation runs first, and the listener is attached afterwards.
        super.installUI(c);
        ((JViewport)c).addChangeListener(changeListener);
    }

    @Override
    public void uninstallUI(JComponent c) {
        ((JViewport)c).removeChangeListener(changeListener);
        // This mirrors installUI: the listener is detached before the default uninstall runs.
        super.uninstallUI(c);
    }

    @Override
    public void update(Graphics g, JComponent jc) {
        JViewport viewport = (JViewport)jc;
        ViewportPainter customUi = findCustomUi(viewport);
        if (customUi != null) {
            // A painter found on the view paints the whole viewport, and the default background
            // fill of super.update is skipped.
            customUi.paint(g, viewport);
        } else {
            super.update(g, jc);
        }
    }

    final ViewportPainter findCustomUi(JViewport viewport) {

        // We don't mess with pseudo-transparent components...
        if (!viewport.isOpaque()) {
            // A non-opaque viewport always keeps the default painting.
            return null;
        }

        // Don't worry when view is not set.
        Component view = viewport.getView();
        if (view == null) {
            return null;
        }

        // Get current view's UI and check if it implements ViewportPainter.
        Object ui = ReflectionUtils.invokeGetter(view, "getUI", null);
        // The view is only known as a Component, so getUI is looked up reflectively. Any other
        // result, null included, means default painting.
        return ui instanceof ViewportPainter ? (ViewportPainter)ui : null;
    }

}
