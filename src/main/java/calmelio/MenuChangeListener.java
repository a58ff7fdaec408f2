package calmelio;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards the short description of the selected menu item of a frame
 * to an observer.
 */
public final class MenuChangeListener implements ChangeListener {
  
  public static MenuChangeListener install(JFrame frame,
      MessageSink observer) {
    final MenuChangeListener listener =
        new MenuChangeListener(observer, frame);
    // The window listener gets this listener and decides when it is active.
    frame.addWindowListener(new MenuChangeWindowListener(listener));
    return listener;
  }
  
  private final MessageSink observer;
  private final JFrame frame;
  
  /**
   * Creates a new listener.
   *
   * @param observer the observer
   * @param frame the frame
   */
  private MenuChangeListener(MessageSink observer, JFrame frame) {
    this.observer = observer;
    this.frame = frame;
  }

  @Override
  public void stateChanged(ChangeEvent event) {
    final String text =
        getShortDescription(MenuSelectionManager.defaultManager()
        .getSelectedPath());
    observer.accept(text);
  }

  /**
   * Returns the short description of the topmost menu element.
   *
   * @param elements selected path
   * @return the description, or {@code null} if no description is
   *         in the given menu stack
   */
  private String getShortDescription(MenuElement[] elements) {
    // A path of fewer than two elements is empty or holds only a menu bar or popup, with no item
    // selected.
    if (elements == null || elements.length < 2) {
      // no item selected or just menu;
      return null;
    }

    if (!isInFrame(elements)) {
      return null;
    }

    // Only the last element of the path is a candidate; submenus and other elements give no text.
    if (!(elements[elements.length - 1] instanceof JMenuItem)) {
      // no menu item
      return null;
    }

    // Returns null when the item has no ShortDescription client property.
    return (String) ((JMenuItem) elements[elements.length - 1])
        .getClientProperty("ShortDescription");
  }

  /**
   * Returns whether the elements belong to the frame.
   *
   * @param elements elements path
   * @return {@code true} if that's the case
   */
  private boolean isInFrame(MenuElement[] elements) {
    final MenuElement parent = elements[0];
    if (parent == frame.getJMenuBar()) {
      return true;
    }
    
    // Popup menus count when their invoker lies in this frame, so context menus are reported too.
    if (parent instanceof JPopupMenu) {
      Component invoker = ((JPopupMenu) parent).getInvoker();
      if (invoker != null) {
        if (SwingUtilities.getWindowAncestor(invoker) == frame) {
          return true;
        }
      }
    }

    return false;
  }
}
