/*
 * Decides once, at class load, whether tray or dock integration is available, and creates a handle
 * for it or a do-nothing handle. On Mac the check looks for dock menu and badge methods of the
 * Apple application class; elsewhere it asks java.awt.SystemTray.isSupported, both by reflection
 * and only on Java 6 or later. create returns the do-nothing handle when unsupported or not
 * activated; off Mac quit-on-close is turned off only once an icon exists, on Mac before the dock
 * handle is made.
 */
package calmelio;

import java.awt.Component;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class SystemTrayHelper {
  private static final Logger2 log = ServiceRegistry.getLogger("sc.systemtray.factory");
  private static final TrayIconHandle nullHandle = new NullActionSink();
  /**
   * Static fields initialize in order, so the logger exists before detection may log.
   */
  private static final boolean supported = detectSystemTraySupport();

  public static boolean isSupported() {
    return supported;
  }

  public static TrayIconHandle create(final boolean activated, final WindowMenuManager macGlobalMenu,
                                      final Set statistics, final Set additionalMenuItems,
                                      final Object macDockHandler, final JPopupMenu traypopup) {
    if (!supported || !activated) {
      return nullHandle;
    }
    if (PlatformInfo.isMac()) {
      macGlobalMenu.setQuitOnClose(false);
      // Without a dock handler this returns the do-nothing handle.
      return createReflectiveHandle(macDockHandler, traypopup);
    }
    else {
      final SystemTrayIcon icon = SystemTrayIcon.create(statistics, additionalMenuItems, traypopup);
      if (icon == null) {
        return nullHandle;
      }
      macGlobalMenu.setQuitOnClose(false);
      return icon;
    }
  }

  /**
   * Rebuilds a Swing popup as an AWT menu: items keep their text and action listeners, separators
   * stay separators, other components are skipped, and a submenu becomes a plain item without its
   * children.
   */
  static PopupMenu toAwtPopupMenu(final JPopupMenu popup) {
    final PopupMenu result = new PopupMenu(popup.getName());
    for (int i = 0; i < popup.getComponentCount(); i++) {
      final Component comp = popup.getComponent(i);
      if (comp instanceof JMenuItem) {
        result.add(toAwtMenuItem((JMenuItem)comp));
      }
      else if (comp instanceof JPopupMenu.Separator) {
        result.addSeparator();
      }
    }
    return result;
  }

  private static TrayIconHandle createReflectiveHandle(final Object handler, JPopupMenu traypopup) {
    if (handler == null) {
      return nullHandle;
    }
    final Class handlerClass = handler.getClass();
    return new ClassBinding(handlerClass, handler);
  }

  private static MenuItem toAwtMenuItem(final JMenuItem menuItem) {
    final MenuItem result = new MenuItem(menuItem.getText());
    final ActionListener[] listener = menuItem.getActionListeners();
    // The same listener objects are added, so choosing the AWT item runs the Swing item's
    // handlers.
    for (int i = 0; i < listener.length; i++) {
      ActionListener actionListener = listener[i];
      result.addActionListener(actionListener);
    }
    return result;
  }

  private static boolean detectSystemTraySupport() {
    try {
      if (PlatformInfo.isMac()) {
        // Looking classes up by name lets this run on runtimes that lack them; failures land in
        // the catch blocks.
        if (!JavaVersion.isJava16OrLater()) {
          return false;
        }
        final Class applicationClass = Class.forName("com.apple.eawt.Application");
        // getMethod throws NoSuchMethodException when either method is absent, which yields false.
        applicationClass.getMethod("setDockMenu", PopupMenu.class);
        applicationClass.getMethod("setDockIconBadge", String.class);
        return true;
      }
      else {
        if (!JavaVersion.isJava16OrLater()) {
          return false;
        }
        final Class clazz = Class.forName("java.awt.SystemTray");
        final Method eval = clazz.getMethod("isSupported");
        if (eval == null) {
          return false;
        }
        // isSupported is static, so it is invoked with a null target.
        return ((Boolean)eval.invoke(null)).booleanValue();
      }
    }
    catch (final ClassNotFoundException e) {
      log.debug(e.getMessage(), e);
    }
    catch (final NoSuchMethodException e) {
      log.debug(e.getMessage(), e);
    }
    catch (final InvocationTargetException e) {
      log.debug(e.getMessage(), e);
    }
    catch (final IllegalAccessException e) {
      log.debug(e.getMessage(), e);
    }
    // Each reflection failure is logged at debug level and treated as unsupported.
    return false;
  }

}
