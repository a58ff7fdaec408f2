/*
 * Drives a system-tray icon entirely through reflection on java.awt.SystemTray and
 * java.awt.TrayIcon, so the class names neither type directly. Construction reads the tray's icon
 * size, renders a normal image and a flash image from sets of ImageIcons, pre-draws eight badge
 * frames and creates the TrayIcon object. create then attaches a converted popup menu and adds the
 * icon to the tray. refreshIcon runs on the event thread: it composes the current image from the
 * flashing flag, the pending count and the clock, pushes it to the TrayIcon, and stops the 100 ms
 * timer when stopTimerWhenDone is set. Reflection failures become UnknownTokenException, except
 * that an exception thrown inside the tray calls during create returns null.
 */
package calmelio;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.PopupMenu;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.Timer;

final class SystemTrayIcon implements TrayIconHandle {
    private static final Logger2 log = ServiceRegistry.getLogger("sc.systemtray.impl.default");
    /**
     * Size reported by the tray; every image here is drawn at this size.
     */
    private final Dimension iconSize;
    private final Image iconImage;
    /**
     * Alternates with the normal icon every half second while flashing. It is built from the
     * normal set when no second set is given.
     */
    private final Image flashImage;
    /**
     * Eight pre-drawn badge overlays, one per 100 ms step, drawn while something is pending.
     */
    private final List frames;
    private final Timer timer;
    private final Object trayIcon;
    /**
     * refreshIcon reads pendingCount and stopTimerWhenDone inside synchronized blocks on this
     * object.
     */
    private boolean flashing;
    private int pendingCount;
    private boolean stopTimerWhenDone;

    public static SystemTrayIcon create(Set set, Set set1, JPopupMenu jPopupMenu) {
        SystemTrayIcon result = new SystemTrayIcon(set, set1);

        // The Swing menu is converted to an AWT PopupMenu, the type TrayIcon.setPopupMenu takes,
        // and given the platform menu font.
        PopupMenu convert = PopupMenuBridge.convert(jPopupMenu);
        convert.setFont(getMenuFont());

        // If setPopupMenu or SystemTray.add throws, the message is logged, plus the stack trace at
        // debug level, and null is returned. Missing classes or methods and access errors throw
        // UnknownTokenException instead.
        try {
            bindPopupMenu(result.trayIcon, convert);
            addTrayIcon(getSystemTray(), result.trayIcon);

            return result;
        } catch (InvocationTargetException ite) {
            log.error(ite.getMessage());
            if (log.isDebugEnabled()) {
                log.debug(ite.getMessage(), ite);
            }
            return null;
        } catch (java.lang.ClassNotFoundException cnfe) {
            throw new UnknownTokenException(cnfe);
        } catch (java.lang.NoSuchMethodException nsme) {
            throw new UnknownTokenException(nsme);
        } catch (java.lang.IllegalAccessException iae) {
            throw new UnknownTokenException(iae);
        }
    }

    private SystemTrayIcon(Set set, Set set1) {
        // At least one icon is required; the flash set may be null.
        Preconditions.checkTrue(set != null && set.size() > 0);

        // Goes through invokeTrayMethod, so a missing tray class or method throws
        // UnknownTokenException here.
        iconSize = getTrayIconSize(getSystemTray());
        log.info("Tray icon size: " + iconSize.width + "x" + iconSize.height);

        iconImage = createTrayImage(set, null, iconSize);
        flashImage = createTrayImage(set1 != null ? set1 : set, null, iconSize);

        frames = new ArrayList();
        // Frame i shifts the dot pattern i pixels right, so showing frames 0 to 7 in turn moves it
        // across one 8-pixel period.
        for (int i = 0; i < 8; i++) {
            frames.add(createBadgeFrame(i, iconSize));
        }

        // Ticks every 100 ms, the same step refreshIcon uses to advance badge frames.
        timer = new Timer(100, new FlashTickListener(this));
        trayIcon = createTrayIconObject(iconImage);
    }

    @Override
    public void addActionListener(ActionListener actionListener) {
        bindActionListener(trayIcon, actionListener);
    }

    @Override
    public void setToolTip(String text) {
        bindToolTip(trayIcon, text);
    }

    private Image createBadgeFrame(int frameIndex, Dimension size) {
        int width = size.width;
        int height = size.height;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        try {
            // Fills with a fully transparent colour. The image is ARGB, so everything but the dots
            // stays see-through when the frame is drawn over the icon.
            g.setColor(new Color(0, 0, 0, 0));
            g.fillRect(0, 0, width, height);
            g.setColor(Color.BLACK);
            g.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
            // Draws 2x2 dots every 8 pixels on a row three pixels above the bottom, starting at
            // frameIndex - 1. For frame 0 on a 16-pixel-wide icon, pos runs 0, 8, 16, giving dots
            // at x = -1, 7 and 15. Looping while pos < width + 4 lets shifted dots still reach the
            // right edge.
            int pos = 0;
            while (pos < width + 4) {
                g.fillRect(pos + frameIndex - 1, height - 3, 2, 2);
                pos += 8;
            }
        } finally {
            g.dispose();
        }
        return image;
    }

    final void refreshIcon() {
        // Called on the event dispatch thread, as this check expects.
        EdtUtils.assertEdt();

        boolean pending;
        synchronized (this) {
            // The count is read once under the lock, so the whole image uses one pending state.
            pending = pendingCount > 0;
        }

        // A new image is built on every call and handed to the TrayIcon below.
        BufferedImage image = new BufferedImage(iconSize.width, iconSize.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        try {
            long now = System.currentTimeMillis();
            // Flash frames alternate every 500 ms of wall-clock time. At now = 1250, 1250 / 500 =
            // 2 is even, so the normal icon shows; at 1600, 3 is odd, so the flash icon shows.
            boolean isFlashFrame = flashing && now / 500 % 2 > 0;
            g.drawImage(isFlashFrame ? flashImage : iconImage, 0, 0, null);
            if (pending) {
                // Advances one badge frame per 100 ms; at now = 1250, 12 % 8 = 4, so frame 4 is
                // drawn.
                int frameIdx = (int) (now / 100 % frames.size());
                g.drawImage((Image) frames.get(frameIdx), 0, 0, null);
            }
        } finally {
            g.dispose();
        }

        bindImage(trayIcon, image);

        synchronized (this) {
            // The timer stops only after this image has been pushed, so the last state reaches the
            // tray.
            if (stopTimerWhenDone) {
                timer.stop();
            }
        }
    }

    private static Font getMenuFont() {
        Font font;
        // On Windows the font comes from the win.menu.font desktop property; elsewhere it is the
        // default font of a throwaway JPopupMenu.
        if (PlatformInfo.isWindows()) {
            font = (Font) Toolkit.getDefaultToolkit().getDesktopProperty("win.menu.font");
        } else {
            JPopupMenu jPopupMenu = new JPopupMenu();
            font = jPopupMenu.getFont();
        }
        return font;
    }

    private static Image createTrayImage(Set set, Image image, Dimension size) {
        BufferedImage image2 = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image2.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            BufferedImage iconForSize = loadBestIcon(set, size);
            g.setPaint(new TexturePaint(iconForSize,
                    new Rectangle2D.Float(0, 0, size.width, size.height)));
            // The fill covers the tray size, so the icon is scaled to fit it whole.
            g.fillRect(0, 0, size.width, size.height);
            // Antialiasing is switched off before the optional overlay image is stretched over the
            // whole area.
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            if (image != null) {
                g.drawImage(image, 0, 0, size.width, size.height, null);
            }
        } finally {
            g.dispose();
        }
        return image2;
    }

    // Prefers an icon of exactly the requested size, otherwise the largest one.
    private static BufferedImage loadBestIcon(Set set, Dimension dimension) {
        ImageIcon imageIcon = null;

        for (Iterator it = set.iterator(); it.hasNext(); ) {
            ImageIcon imageIcon2 = (ImageIcon) it.next();
            int sizeX = imageIcon2.getIconWidth();
            int sizeY = imageIcon2.getIconHeight();
            if (sizeX == dimension.width && sizeY == dimension.height) {
                imageIcon = imageIcon2;
                break;
            }
            if (imageIcon == null) {
                imageIcon = imageIcon2;
                continue;
            }

            // A larger width or height wins, in set iteration order. For a 20x20 tray with icons
            // 16x16, 32x32 and 24x48 in that order, 32x32 replaces 16x16, then 24x48 replaces
            // 32x32 because it is taller.
            if (imageIcon.getIconWidth() < sizeX || imageIcon.getIconHeight() < sizeY) {
                imageIcon = imageIcon2;
            }
        }

        // Copies the chosen icon into an opaque RGB image at its own size, which createTrayImage
        // uses as a texture.
        final java.awt.image.BufferedImage bufferedImage = new java.awt.image.BufferedImage(imageIcon.getIconWidth(), imageIcon.getIconHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bufferedImage.createGraphics();
        try {
            g.drawImage(imageIcon.getImage(), 0, 0, imageIcon.getIconWidth(), imageIcon.getIconHeight(), null);
        } finally {
            g.dispose();
        }
        return bufferedImage;
    }

    /**
     * Reflective form of new TrayIcon(image); every failure becomes UnknownTokenException.
     */
    private static Object createTrayIconObject(Image image) {
        Object trayIcon;
        try {
            trayIcon = Class.forName("java.awt.TrayIcon").getConstructor(
                    Image.class).newInstance(image);
        } catch (java.lang.ClassNotFoundException cnfe) {
            throw new UnknownTokenException(cnfe);
        } catch (java.lang.NoSuchMethodException nsme) {
            throw new UnknownTokenException(nsme);
        } catch (java.lang.reflect.InvocationTargetException ite) {
            throw new UnknownTokenException(ite);
        } catch (java.lang.IllegalAccessException iae) {
            throw new UnknownTokenException(iae);
        } catch (java.lang.InstantiationException ie) {
            throw new UnknownTokenException(ie);
        }
        return trayIcon;
    }

    private static void bindActionListener(Object obj, ActionListener actionListener) {
        invokeTrayMethod("java.awt.TrayIcon", "addActionListener", obj,
                ActionListener.class, actionListener);
    }

    private static void bindPopupMenu(java.lang.Object trayIcon, java.awt.PopupMenu popupMenu) throws java.lang.ClassNotFoundException, java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        invokeReflective("java.awt.TrayIcon", "setPopupMenu", trayIcon, PopupMenu.class, popupMenu);
    }

    private static void bindImage(Object obj, Image image) {
        invokeTrayMethod("java.awt.TrayIcon", "setImage", obj, Image.class, image);
    }

    private static void bindToolTip(Object obj, String str) {
        invokeTrayMethod("java.awt.TrayIcon", "setToolTip", obj, String.class, str);
    }

    private static Object getSystemTray() {
        // A null target invokes the static SystemTray.getSystemTray().
        return invokeTrayMethod("java.awt.SystemTray", "getSystemTray", null, null, null);
    }

    private static void addTrayIcon(java.lang.Object systemTray, java.lang.Object trayIcon) throws java.lang.ClassNotFoundException, java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        // The parameter type is taken from the icon object's runtime class, so the lookup matches
        // SystemTray.add(TrayIcon).
        invokeReflective("java.awt.SystemTray", "add", systemTray, trayIcon.getClass(), trayIcon);
    }

    private static Dimension getTrayIconSize(Object obj) {
        return (Dimension) invokeTrayMethod("java.awt.SystemTray", "getTrayIconSize", obj, null, null);
    }

    /**
     * Unchecked wrapper around invokeReflective: each reflective exception becomes
     * UnknownTokenException, so callers need no throws clause.
     */
    private static Object invokeTrayMethod(String className, String methodName, Object target, Class paramType, Object paramValue) {
        Preconditions.checkNotNull(className);
        Preconditions.checkNotNull(methodName);
        try {
            return invokeReflective(className, methodName, target, paramType, paramValue);
        } catch (java.lang.ClassNotFoundException cnfe) {
            throw new UnknownTokenException(cnfe);
        } catch (java.lang.NoSuchMethodException nsme) {
            throw new UnknownTokenException(nsme);
        } catch (java.lang.reflect.InvocationTargetException ite) {
            throw new UnknownTokenException(ite);
        } catch (java.lang.IllegalAccessException iae) {
            throw new UnknownTokenException(iae);
        }
    }

    // Calls a public method by reflection with at most one parameter.
    private static Object invokeReflective(String className, String methodName, Object target, Class paramType, Object paramValue) throws java.lang.ClassNotFoundException, java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        Class cls = Class.forName(className);
        List paramTypes = new ArrayList();
        List args = new ArrayList();
        // With no parameter type both arrays stay empty, and a no-argument method is looked up and
        // invoked.
        if (paramType != null) {
            paramTypes.add(paramType);
            args.add(paramValue);
        }
        return cls.getMethod(methodName, (Class[]) paramTypes.toArray(new Class[paramTypes.size()])).invoke(
                target, args.toArray(new Object[args.size()]));
    }
}
