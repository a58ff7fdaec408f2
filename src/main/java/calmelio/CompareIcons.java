package calmelio;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Manages images displayed in the compare window.
 */
public final class CompareIcons {
  private static final Icon ignoreWhitespacesIcon = loadIcon("ignore-whitespaces.png");
  private static final Icon saveIcon = loadIcon("save.gif");

  /**
   * Triggers class loading.
   */
  public static void init() {
    // the icons are loaded by the static initializers
  }

  public static Icon getIgnoreWhitespacesIcon() {
    return ignoreWhitespacesIcon;
  }

  private static ImageIcon loadIcon(String file) {
    try {
      return SwingUtils.loadIcon("/images/comparesettings/" + file);
    }
    catch (MissingResourceException ex) {
      Preconditions.handleException(ex);
      // A missing icon ends the application, since these icons are loaded in the static
      // initializer.
      System.exit(1);
      return null; // keep compiler happy
    }
  }

  public static Icon getSaveIcon() {
    return saveIcon;
  }
}
