/*
 * Static helpers for Swing windows and components: placing and clamping rectangles on one of
 * several screens, searching a component tree for something focusable, fixing component sizes,
 * binding keystrokes to actions and reaching the system clipboard. Placement runs from
 * clampToScreen to clampToScreenAt, which asks screenBoundsAt for the screen under the rectangle's
 * center and hands both rectangles to clampTo. The focus helpers share findFocusCandidate, which
 * recurses with findFocusableChild through the children. bringToFront and packAndKeepSize assert
 * they run on the event dispatch thread, and the monospaced font is cached in a static field after
 * its first use.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.MissingResourceException;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

/**
 * Static helpers for Swing components.
 */
public final class SwingUtils {
    public static final EmptyBorder EMPTY_BORDER = new EmptyBorder(0, 0, 0, 0);

    private static final Logger2 LOG = ServiceRegistry.getLogger("q.ui.utils");

    /**
     * Put this component in the center of the screen it inhabits.
     */
    public static void centerOnScreen(Component component) {
        // Uses the bounds of the screen that the component's graphics configuration belongs to. A
        // component without one falls back to the usable window area of the local graphics
        // environment.
        Rectangle r;
        if (component.getGraphicsConfiguration() != null) {
            r = component.getGraphicsConfiguration().getBounds();
        } else {
            r = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        }

        centerIn(component, r);
    }

    public static void centerIn(Component component, Rectangle r) {
        Dimension d = component.getSize();
        // fall back to the preferred size if the component has no size yet
        if (d.width <= 0) {
            d = component.getPreferredSize();
        }

        component.setLocation(centeredPosition(d, r));
    }

    /**
     * Centers horizontally but puts the top a third of the free height down. Example: r =
     * (0,0,1000,900) and a size of 200x300 give x = 400, y = 200. A component larger than r gets
     * negative offsets and starts left of or above r.
     */
    public static Point centeredPosition(Dimension componentSize, Rectangle r) {
        int x = (r.width - componentSize.width) / 2 + r.x;
        int y = (r.height - componentSize.height) / 3 + r.y;
        return new Point(x, y);
    }

    /**
     * Return a rectangle with size "r", but placed somewhere on the screen.
     * If the rectangle is larger than the screen, return it.
     */
    public static Rectangle clampToScreen(Rectangle r) {
        // The screen is chosen by the rectangle's center point, so a rectangle spanning two
        // screens is clamped to whichever screen holds its middle.
        return clampToScreenAt(r, centerOf(r));
    }

    /**
     * Return a rectangle that has the same dimensions as "r" but is placed so that it
     * is completely inside "maxBounds".
     */
    public static Rectangle clampTo(Rectangle r, Rectangle maxBounds) {
        int x = r.x;
        int y = r.y;
        // xx and yy pull the far edges back inside maxBounds, and the max below then pushes the
        // near edges in, so when r is wider or taller than maxBounds its upper-left corner wins.
        // Example: r = (90,0,20,10) in (0,0,100,100) gives min(110,100) - 20, so x = 80.
        int xx = Math.min(x + r.width, maxBounds.x + maxBounds.width) - r.width;
        int yy = Math.min(y + r.height, maxBounds.y + maxBounds.height) - r.height;

        // Now make sure upper left corner is in bounds
        x = Math.max(xx, maxBounds.x);
        y = Math.max(yy, maxBounds.y);

        // Returns r itself when no shift was needed and a new rectangle otherwise; r is never
        // modified.
        if (x == r.x && y == r.y) {
            return r;
        } else {
            return new Rectangle(x, y, r.width, r.height);
        }
    }

    /**
     * change "p" so it is inside "r", or as near as possible.
     */
    public static void clampPoint(Point p, Rectangle r) {
        p.x = RangeUtils.clamp(r.x, p.x, r.x + r.width);
        p.y = RangeUtils.clamp(r.y, p.y, r.y + r.height);
    }

    /**
     * Make r2 big enough to include r1.
     */

    public static void expandToInclude(Rectangle r1, Rectangle r2) {
        // Takes in both the upper-left and the lower-right corner of r1, so afterwards r2 covers
        // r1 as well as its own former area.
        includePoint(r1.x, r1.y, r2);
        includePoint(r1.x + r1.width, r1.y + r1.height, r2);
    }

    /**
     * Grows r2 in place toward the point and never shrinks it. A point left of r2 moves x and
     * widens by the gap, while a point past the right edge stretches the width. Example: r2 =
     * (10,10,5,5) and x = 3 give x = 3, width 12; x = 20 instead gives width 10.
     */
    public static void includePoint(int x, int y, Rectangle r2) {
        if (x < r2.x) {
            r2.width += r2.x - x;
            r2.x = x;
        } else if (x > r2.x + r2.width) {
            r2.width = x - r2.x;
        }

        if (y < r2.y) {
            r2.height += r2.y - y;
            r2.y = y;
        } else if (y > r2.y + r2.height) {
            r2.height = y - r2.y;
        }
    }

    private static Font monospacedFontCache;

    public static Font monospacedFont() {
        // Created on the first call, with the same Font returned on later calls.
        if (monospacedFontCache == null) {
            monospacedFontCache = new Font("Monospaced", Font.PLAIN, 12);
        }
        return monospacedFontCache;
    }

    public static void bringToFront(Component comp) {
        EdtUtils.assertEdt();

        // A null component returns quietly after the thread check.
        if (comp == null) {
            return;
        }
        // Walks up every ancestor, with comp always the child directly under the current parent.
        // Each tabbed pane or card panel therefore selects the branch holding the original
        // component, and each internal frame on the way is raised.
        Container parent = comp.getParent();
        while (parent != null) {
            if (parent instanceof JInternalFrame) {
                ((JInternalFrame) parent).toFront();
            } else if (parent instanceof JTabbedPane) {
                ((JTabbedPane) parent).setSelectedComponent(comp);
            } else if (parent instanceof CardPanel) {
                ((CardPanel) parent).showComponent(comp);
            }
            comp = parent;
            parent = comp.getParent();
        }
    }

    public static void packAndKeepSize(Window window, Component vm) {
        EdtUtils.assertEdt();

        // Sizes are read from vm, not from the window, so the comparison measures how much pack
        // shrank that component.
        Dimension d = vm.getSize();

        Logger2 log = ServiceRegistry.getLogger("q.ui");

        if (log.isDebugEnabled()) {
            log.debug("size before pack: " + d);
        }

        // Packing may shrink the component; grow the window back afterwards.

        window.pack();
        Dimension d2 = vm.getSize();

        if(log.isDebugEnabled()) {
            log.debug("size after pack: " + d2);
        }

        // Only shrinkage is undone, because a dimension that pack enlarged gives a zero difference
        // and keeps its new size. Example: vm at 400x300 before and 350x300 after adds 50 to the
        // window width only.
        int dy = Math.max(d.height - d2.height, 0);
        int dx = Math.max(d.width - d2.width, 0);

        if (dy != 0 || dx != 0) {
            window.setSize(window.getWidth() + dx, window.getHeight() + dy);
            window.validate();
        }
    }

    /**
     * Finds the nearest JTabbedPane ancestor and reports whether the child on the path to it is
     * the selected tab. component is replaced at each step, so the comparison uses that child and
     * not the original. Throws UnknownTokenException when no tabbed pane encloses the component.
     */
    public static boolean isSelectedInTabbedPane(Container component) {
        Container mParent = component.getParent();
        while (mParent != null) {
            if (mParent instanceof JTabbedPane) {
                JTabbedPane tabs = (JTabbedPane)mParent;
                return tabs.getSelectedComponent() == component;
            }

            component = mParent;
            mParent = component.getParent();
        }

        throw new UnknownTokenException("No parent JTabbedPane found");
    }

    public static Font boldFont(Font f) {
        // Keeps the name and size but replaces the style with plain bold, so an italic font loses
        // its italic.
        return new Font(f.getName(), Font.BOLD, f.getSize());
    }

    public static JComponent findFocusable(JComponent component) {
        return findFocusCandidate(component, false);
    }

    /**
     * Checks the direct children in order and returns the first match found anywhere in a child's
     * subtree. Non-Swing children are skipped together with their subtrees.
     */
    public static JComponent findFocusableChild(Container container) {
        for (Component c : container.getComponents()) {
            if (!(c instanceof JComponent)) {
                continue;
            }
            JComponent candidate = findFocusCandidate((JComponent) c, false);
            if (candidate != null) {
                return candidate;
            }
        }

        return null;
    }

    public static void requestFocusOn(JComponent component) {
        // Unlike findFocusable, accepts the given component itself even when it is a read-only
        // text component. Its descendants are still searched without that allowance, and nothing
        // happens when there is no candidate.
        JComponent candidate = findFocusCandidate(component, true);
        if (candidate != null) {
            candidate.requestFocusInWindow();
        }
    }

    public static void focusLater(final JComponent c) {
        JComponent candidate = findFocusCandidate(c, false);
        // Returns early when there is nothing to focus or focus is already there; otherwise the
        // request is queued on the event dispatch thread instead of being made now.
        if (candidate == null || candidate.isFocusOwner()) {
            return;
        }

        SwingUtilities.invokeLater(new FocusRequester(candidate));
    }

    /**
     * Null stays null instead of becoming the text "null". Labeled values supply their own label,
     * and anything else goes through String.valueOf.
     */
    public static String displayText(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Labeled) {
            return ((Labeled)value).getLabel();
        }
        return String.valueOf(value);
    }

    /**
     * An IconProvider3 is asked first, then a value that is itself an Icon is returned as it is;
     * anything else, including null, yields null.
     */
    public static Icon iconOf(Object v) {
        if (v instanceof IconProvider3) {
            return ((IconProvider3)v).getIcon();
        }

        return v instanceof Icon ? (Icon)v : null;
    }

    /**
     * Runs the action when the key is pressed while the component has the focus.
     */
    public static void bindActionTo(JComponent component, Action action, KeyStroke key, String name) {
        // Unlike bindActionWithCondition, this overload overwrites any earlier binding under the
        // same name without a check.
        component.getInputMap(JComponent.WHEN_FOCUSED).put(key, name);
        component.getActionMap().put(name, action);
    }

    public static void runWhenValid(JComponent component, Runnable r) {
        // A component that is already valid runs r at once on the calling thread. Otherwise r
        // waits in a hierarchy listener built from r and the component.
        if (component.isValid()) {
            r.run();
        } else {
            component.addHierarchyListener(new RemoveOnShowListener(r, component));
        }
    }

    public static Window windowOf(JComponent component) {
        // Starts from the parent, so a component not yet added to any window gives null.
        Container parent = component.getParent();
        while (parent != null) {
            if (parent instanceof Window) {
                return (Window)parent;
            }

            parent = parent.getParent();
        }
        return null;
    }

    public static void lockSizeToPreferred(JComponent component) {
        setFixedSize(component, component.getPreferredSize());
    }

    /**
     * Minimum and preferred both become d; the maximum size is left untouched.
     */
    public static void setFixedSize(JComponent component, Dimension d) {
        setSizes(component, d, d);
    }

    public static void setSizes(JComponent component, Dimension min, Dimension pref) {
        Preconditions.checkNotNull(component);
        Preconditions.checkNotNull(min);
        Preconditions.checkNotNull(pref);
        // Preferred must be at least the minimum in each dimension, or the precondition check
        // fails before anything is set.
        Preconditions.checkTrue( pref.width >= min.width);
        Preconditions.checkTrue( pref.height >= min.height);

        component.setMinimumSize(min);
        component.setPreferredSize(pref);
    }

    public static void setPreferredSizeAtLeastMin(JComponent component, Dimension preferred) {
        // Raises the requested preferred size to the minimum in each dimension. Example: a minimum
        // of 100x20 and a preferred of 80x30 give 100x30. A null minimum leaves preferred as
        // passed.
        Dimension min = component.getMinimumSize();
        if (min != null) {
            if (min.width > preferred.width || min.height > preferred.height) {
                preferred = new Dimension(Math.max(min.width, preferred.width), Math.max(min.height, preferred.height));
            }
        }
        component.setPreferredSize(preferred);
    }

    /**
     * Fixes the label's size to what text needs, then puts the old text back in finally. The label
     * keeps its own text but stays sized for the sample, even if measuring throws.
     */
    public static void measureText(JLabel label, String text) {
        String oldText = label.getText();
        try {
            label.setText(text);
            setFixedSize(label, label.getPreferredSize());
        } finally {
            label.setText(oldText);
        }
    }

    public static ImageIcon loadIcon(String resourceName) {
        // Resolved by Class.getResource relative to this class's package unless the name starts
        // with a slash. A missing resource throws MissingResourceException instead of returning an
        // empty icon.
        URL url = SwingUtils.class.getResource(resourceName);
        if(url == null) {
            throw new MissingResourceException("Can't create URL (" + resourceName + ")", "", resourceName);
        }
        return new ImageIcon(url);
    }

    /**
     * Returns colors as they will actually be displayed by the platform's graphics layer.
     */
    public static Color renderColor(Color color) {
        // On the Mac, paint the color into an image and read back the resulting pixel.
        if (!PlatformInfo.isMac()) {
            return color;
        }

        // A 1x1 RGB image receives the color and its single pixel is read back, so any alpha is
        // dropped and the result is opaque.
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        try {
            Graphics g = image.getGraphics();
            try {
                g.setColor(color);
                g.fillRect(0, 0, 1, 1);
            } finally {
                // dispose here and flush below run in finally blocks, so graphics and image
                // resources are released even if painting fails.
                g.dispose();
            }
            int rgb = image.getRGB(0, 0);
            return new Color(rgb);
        } finally {
            image.flush();
        }
    }

    /**
     * Checks direct children only, comparing by identity, so deeper descendants give false.
     */
    public static boolean containsChild(Container c, Component child) {
        Component[] comp = c.getComponents();
        for (Component cc : comp) {
            if (cc == child) {
                return true;
            }
        }

        return false;
    }

    //
    // Multi-screen support.
    //

    public static Rectangle screenBoundsAt(Point ankh) {
        Logger2 log = ServiceRegistry.getLogger("q.ui");
        log.debug("point " + ankh);

        GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();

        // With zero or one raster screen, the usable window area of the environment is returned
        // whatever the point is.
        Collection screens = normalScreens(environment);
        if (screens.size() < 2) {
            return environment.getMaximumWindowBounds();
        }

        Rectangle r = null;
        for (Iterator it = screens.iterator(); it.hasNext();) {
            GraphicsDevice device = (GraphicsDevice) it.next();
            GraphicsConfiguration config = device.getDefaultConfiguration();
            Rectangle bounds = config.getBounds();

            log.debug("Bounds on screen: "+bounds.toString());

            // Returns the first screen whose bounds contain the point. If none does, the first
            // screen listed is used; with two or more screens that fallback is always set, so the
            // null check below holds.
            if (bounds.contains(ankh)) {
                return bounds;
            }

            if (r == null) {
                r = bounds;
            }
        }

        Preconditions.checkNotNull(r);
        return r;
    }

    //
    // Action bindings.
    //

    public static void bindActionDefault(JComponent component, Action action) {
        bindActionTo(component, action, ActionProperties.getAccelerator(action), ActionProperties.getName(action));
    }

    public static void bindActionWithStroke(JComponent component, Action action, KeyStroke stroke) {
        // The action object itself serves as the action-map key.
        bindActionTo(component, action, stroke, action);
    }

    public static void bindActionTo(JComponent component, Action action, KeyStroke stroke, Object key) {
        bindActionWithCondition(component, action, stroke, key, JComponent.WHEN_FOCUSED);
    }

    public static void bindActionWithCondition(JComponent component, Action action, KeyStroke stroke, Object key, int condition) {
        Preconditions.checkNotNull(component);
        Preconditions.checkNotNull(action);
        Preconditions.checkNotNull(stroke);
        Preconditions.checkNotNull(key);

        // Each key may be bound once per component. An existing action under the same key fails
        // the check before the input map is touched.
        ActionMap map = component.getActionMap();
        Preconditions.checkTrue(map.get(key) == null);

        map.put(key, action);
        InputMap inputs = component.getInputMap(condition);
        inputs.put(stroke, key);
    }

    public static boolean isDoubleLeftClick(MouseEvent mouse) {
        // Needs a click count of exactly two, so triple clicks and other buttons give false.
        return mouse.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(mouse);
    }

    /**
     * Takes the maximum in each dimension and returns it in a new Dimension. Example: 100x50 and
     * 80x70 give 100x70.
     */
    public static Dimension maxSize(Dimension size2, Dimension size1) {
        int width = Math.max(size2.width, size1.width);
        int height = Math.max(size2.height, size1.height);
        return new Dimension(width, height);
    }

    public static void restoreFrame(Frame frame) {
        // Only the ICONIFIED bit is cleared, so a maximized state survives the restore; the frame
        // is raised in either case.
        int state = frame.getExtendedState();
        if ((state & Frame.ICONIFIED) != 0) {
            frame.setExtendedState(state & ~Frame.ICONIFIED);
        }
        frame.toFront();
    }

    /**
     * Converts in place by way of screen coordinates, so the two components need not share a
     * parent or window.
     */
    public static void convertPoint(Point point, Component from, Component to) {
        SwingUtilities.convertPointToScreen(point, from);
        SwingUtilities.convertPointFromScreen(point, to);
    }

    public static JTextField editorTextField(JComboBox combo) {
        // The combo's editor component must be a JTextField; any other editor throws
        // ClassCastException.
        Component c = combo.getEditor().getEditorComponent();
        return (JTextField)c;
    }

    public static boolean matchesKey(KeyStroke stroke, int modifiers, int keyCode) {
        // 0x2f: shift, ctrl, meta, alt and alt-graph modifier bits
        return modifiers == (stroke.getModifiers() & 0x2f) && keyCode == stroke.getKeyCode();
    }

    /**
     * Checks the parent first and recurses upward, so the component itself is never returned.
     * Gives null when no ancestor is an instance of cls.
     */
    public static Object findAncestorOfType(Component component, Class cls) {
        Container c = component.getParent();
        if (c == null) {
            return null;
        }
        if (cls.isInstance(c)) {
            return c;
        }
        return findAncestorOfType(c, cls);
    }

    public static void copyToClipboard(String text) {
        try {
            StringSelection selection = new StringSelection(text);
            // The selection serves as both content and owner. When the clipboard is unavailable,
            // the IllegalStateException is logged at debug level and the user hears a beep instead
            // of seeing an error.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
        } catch (IllegalStateException e) {
            LOG.debug("Could not copy to clipboard", e);
            Toolkit.getDefaultToolkit().beep();
        }
    }

    /**
     * requester is passed through to the clipboard. Null comes back, with a beep, when the
     * clipboard cannot be accessed.
     */
    public static Transferable getClipboardContents(Object requester) {
        try {
            return Toolkit.getDefaultToolkit().getSystemClipboard().getContents(requester);
        } catch (IllegalStateException e) {
            LOG.debug("Could not get clipboard content", e);
            Toolkit.getDefaultToolkit().beep();
            return null;
        }
    }

    private SwingUtils() {
        // Static method class
    }

    // Places the rectangle fully on the screen at "center" if it fits there.
    private static Rectangle clampToScreenAt(Rectangle rIn, Point center) {
        Rectangle maxBounds = SwingUtils.screenBoundsAt(center);
        ServiceRegistry.getLogger("q.ui").debug("maxBounds " + maxBounds);
        if (maxBounds == null) {
            return rIn;
        }

        // A rectangle larger than the chosen screen in either dimension comes back unchanged
        // instead of being clamped.
        if (rIn.width > maxBounds.width || rIn.height > maxBounds.height) {
            return rIn;
        }

        return clampTo(rIn, maxBounds);
    }

    /**
     * The search takes the component itself if it is enabled, visible and focusable and is not a
     * JLabel. A text component counts only if it is editable, or when read-only if
     * seriouslyDesperate is set; otherwise the children are searched depth-first. A disabled or
     * hidden component stops the search for its whole subtree.
     */
    private static JComponent findFocusCandidate(JComponent component, boolean seriouslyDesperate) {
        if (component == null) {
            return null;
        }

        if (!component.isEnabled() || !component.isVisible()) {
            return null;
        }

        if (component.isFocusable() && !(component instanceof JLabel)) {
            if (!(component instanceof JTextComponent)) {
                return component;
            }

            JTextComponent tc = (JTextComponent)component;
            if (tc.isEditable()) {
                return component;
            }
            if (seriouslyDesperate) {
                return component; // Better than nothing.
            }
        }

        return findFocusableChild(component);
    }

    private static Point centerOf(Rectangle r) {
        // Integer division rounds down for positive sizes, so (0,0,5,5) has the center (2,2).
        return new Point(r.x + r.width / 2, r.y + r.height / 2);
    }

    private static Collection normalScreens(GraphicsEnvironment environment) {
        // only raster screens are taken into account

        GraphicsDevice devices[] = environment.getScreenDevices();
        Collection ngcs = new ArrayList(devices.length);
        for (int ii = 0; ii < devices.length; ii++) {
            if (devices[ii].getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
                ngcs.add(devices[ii]);
            }
        }

        return ngcs;
    }
}
