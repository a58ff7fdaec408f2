/*
 * Base for Swing actions that drop events older than a timeout, update their own checked state,
 * log each run and pass the work to run3. actionPerformed checks enabled state and staleness,
 * stores the event for getCurrentEvent and isModified, toggles selection, logs, asks the shared
 * veto, and finally clears the event. Most properties are read and written through
 * ActionProperties on this action, so they live in the action's own property table. The timeout,
 * the log level and the veto are static and apply to every instance.
 */
package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * An {@link AbstractAction} base class that ignores stale events and logs performed actions.
 */
public abstract class TimedAction2 extends AbstractAction {
  /** the action time out milliseconds **/
  private static final int timeoutMillis;
  /**
   * Static and shared by all actions; when set, it can stop any action from running.
   */
  private static Veto listener;

  /** Decides whether a performed action may run. */
  public interface Veto {
    boolean allows(TimedAction2 action, ActionEvent event);
  }

  static {
    // With the property unset, parseInt receives "" and throws NumberFormatException, so the
    // timeout stays 1000 ms; a bad value also falls back to 1000.
    int value = 1000;
    try {
      value = Integer.parseInt(System.getProperty("q.action.timeout", ""));
    } catch (NumberFormatException e) {
      // ignore and use default
    }

    timeoutMillis = value;
  }

  /** Logging of actions **/

  /** the monitor level */
  private static LogLevel monitor = LogLevel.debugLevel;

  /** the current event being processed **/
  private transient ActionEvent currentEvent;

  /** Set an action monitor log level **/
  public static void setMonitor(LogLevel level) {
    monitor = level;
  }

  /** Get the action monitor log level **/
  public static LogLevel getMonitor() {
    return monitor;
  }

  /**
   * Returns true if the specified action event is older than the action timeout.
   */
  public static boolean isStale(ActionEvent event) {
    long when = event.getWhen();
    // Events with no timestamp (zero or less) are never stale. With the 1000 ms timeout, an event
    // stamped 1500 ms ago is stale and one stamped 800 ms ago is not.
    if (when <= 0) {
      return false;
    }

    return (System.currentTimeMillis() - when) > timeoutMillis;
  }

  /** Allocates an unnamed action. */
  protected TimedAction2() {}

  /** Allocates an action with the given name. */
  protected TimedAction2(String name) {
    setName(name);
  }

  /**
   * Entry point for {@link ActionListener} functionality.
   */
  public final void actionPerformed(ActionEvent ev) {
    // A disabled action ignores the event fully: no toggle, no log and no run.
    if (!isEnabled()) {
      return;
    }

    // if the time of the action is too old -just ignore it
    if ((ev != null) && isStale(ev)) {
      return;
    }

    // Stored before the toggle and the run so that run3 and isModified can see it; the finally
    // block clears it.
    currentEvent = ev;

    if (isSelectable()) {
      // A radio-style action is set to false and then true so that it always ends checked,
      // whatever its state before; a plain selectable action just flips.
      if (isToggled()) {
        setChecked(false);
        setChecked(true);
      } else {
        setChecked(!isChecked());
      }
    }

    try {
      monitor.log(ServiceRegistry.getLogger("q.action"), buildLogMessage());

      // The veto is asked after logging and after the checked state has already changed, so a
      // vetoed action is still logged and keeps its new checked state.
      if (listener != null) {
        if (!listener.allows(this, ev)) {
          return;
        }
      }

      run3();
    } catch (Exception ex) {
      // Exceptions from logging, the veto or run3 go to the shared handler instead of back to
      // Swing.
      Preconditions.handleException(ex);
    } finally {
      currentEvent = null;
    }
  }

  /**
   * The main entrypoint for all actions.
   */
  public abstract void run3();

  public final KeyStroke getKeyStroke() {
    return ActionProperties.getAccelerator(this);
  }

  public final void setKeyStroke(KeyStroke accelerator) {
    // Returns early when the new accelerator equals the current one, compared through
    // Comparisons.equal.
    if (Comparisons.equal(accelerator, getKeyStroke())) {
      return;
    }

    ActionProperties.setAccelerator(this, accelerator);
  }

  public final boolean isSelectable() {
    return ActionProperties.isSelectable(this);
  }

  public final void setSelectable(boolean selectable) {
    ActionProperties.setSelectable(this, selectable);
  }

  public final boolean isToggled() {
    return ActionProperties.isRadioStyle(this);
  }

  public final void setToggled(boolean toggled) {
    ActionProperties.setRadioStyle(this, toggled);
  }

  public final boolean isChecked() {
    // Reading or setting the checked state is allowed only on selectable actions; otherwise it
    // throws IllegalStateException.
    if (!isSelectable()) {
      throw new IllegalStateException("Action is not selectable");
    }

    return ActionProperties.isSelected(this);
  }

  public final void setChecked(boolean selected) {
    if (!isSelectable()) {
      throw new IllegalStateException("Action is not selectable");
    }

    ActionProperties.setSelected(this, selected);
  }

  public final Icon getIcon() {
    return ActionProperties.getSmallIcon(this);
  }

  public final void setIcon(Icon icon) {
    ActionProperties.setSmallIcon(this, icon);
  }

  public final String getName2() {
    return ActionProperties.getName(this);
  }

  public void setName(String name) {
    ActionProperties.setName(this, name);
  }

  public final String getDescription() {
    return ActionProperties.getShortDescription(this);
  }

  public final void setDescription(String description) {
    ActionProperties.setShortDescription(this, description);
  }

  public void setShortDescription(String description) {
    ActionProperties.setIconText(this, description);
  }

  protected final ActionEvent getCurrentEvent() {
    return currentEvent;
  }

  public final boolean isModified() {
    // True only while actionPerformed runs and only if Shift was held, because currentEvent is
    // null otherwise.
    return (currentEvent != null)
        && ((currentEvent.getModifiers() & ActionEvent.SHIFT_MASK) == ActionEvent.SHIFT_MASK);
  }

  public final StringValue getCategory() {
    return ActionProperties.getId(this);
  }

  public final void setCategory(StringValue categoryId) {
    ActionProperties.setId(this, categoryId);
  }

  /**
   * Returns true if the action is enabled by default.
   */
  public boolean isEnabledByDefault() {
    return true;
  }

  /**
   * Builds the log message describing the performed action.
   * 
   */
  private String buildLogMessage() {
    final StringValue category = getCategory();
    final String label = getName2();
    final String description = getDescription();

    // Joins category, name and description with ", ", skipping null ones; for example, category
    // "file" and name "Open" give "file, Open".
    final StringBuilder message = new StringBuilder();
    if (category != null) {
      message.append(category);
    }

    if (label != null) {
      appendSeparator(message);
      message.append(label);
    }

    if (description != null) {
      appendSeparator(message);
      message.append(description);
    }

    // Only when all three texts are missing is the icon's string form used as the label.
    if ((label == null) && (description == null) && (category == null)) {
      message.append(getIcon());
    }

    // Wraps the text so far, giving for example "Performing 'file, Open'"; the source details are
    // added after the closing quote.
    message.insert(0, "Performing '");
    message.append("'");

    if (currentEvent != null) {
      final Object source = currentEvent.getSource();
      if (source instanceof JMenuItem) {
        final JMenuItem item = (JMenuItem) source;
        message.append(" menu item");
        // The insertion point is fixed at the current end, so parent menu names go right after "
        // menu item" even when later appends add window details.
        appendMenuPath(item, message.length(), message);
      } else if (source instanceof AbstractButton) {
        message.append(" button");
      } else if (source instanceof MenuItem) {
        message.append(" awt menu item");
      }

      if (source instanceof Component) {
        final Window correspondingWindow = SwingUtilities.getWindowAncestor((Component) source);
        if (correspondingWindow != null) {
          message.append(" in window ");
          message.append(DebugUtils.identityString(correspondingWindow));

          // Walks up the owner chain so a dialog's log line also names every window that owns it.
          Window owner = correspondingWindow.getOwner();
          while (owner != null) {
            message.append(" owner ");
            message.append(DebugUtils.identityString(owner));

            owner = owner.getOwner();
          }
        }
      }
    }

    return message.toString();
  }

  private void appendMenuPath(JMenuItem item, int insertionPoint, StringBuilder message) {
    // Finds a menu item's ancestors through its popup's invoker. For "Save" under "Recent" under
    // "File" on a menu bar, the result is " menu item in File|Recent from menu in window ...".
    final Container parent = item.getParent();
    if (parent instanceof JPopupMenu) {
      final Component origin = ((JPopupMenu) parent).getInvoker();
      if (origin instanceof JMenuItem) {
        final JMenuItem parentItem = (JMenuItem) origin;

        // The first level inserts into an empty spot and adds " in " when done; deeper levels find
        // the child's name already there and insert their own name and a '|' in front of it, so
        // the outermost menu comes first.
        final boolean wasAtEnd = insertionPoint == message.length();
        if (!wasAtEnd) {
          message.insert(insertionPoint, '|');
        }
        message.insert(insertionPoint, parentItem.getText());
        // Recurses before " in " is inserted, so the parent's menu-bar or invoker details are
        // appended at the end of the message first.
        appendMenuPath(parentItem, insertionPoint, message);
        if (wasAtEnd) {
          message.insert(insertionPoint, " in ");
        }
      }
      // popup menu item on unknown component type
      else if (origin != null) {
        // A popup opened from anything other than a menu item is described by the invoker's class
        // name and its window, appended at the end.
        message.append(" on ");
        message.append(origin.getClass().getName());

        final Window w = SwingUtilities.getWindowAncestor(origin);
        if (w != null) {
          message.append(" in window ");
          message.append(DebugUtils.dump(w));
        }
      }
    }
    // menu bar item
    else if (parent instanceof JMenuBar) {
      // The top of a menu chain: only the window that holds the menu bar is added.
      final JMenuBar menuBar = (JMenuBar) parent;

      message.append(" from menu in window ");
      message.append(DebugUtils.dump(SwingUtilities.getWindowAncestor(menuBar)));
    }
  }

  private void appendSeparator(StringBuilder message) {
    // Adds ", " only when something is already in the message, so the first present part has no
    // separator before it.
    if (message.length() > 0) {
      message.append(", ");
    }
  }
}
