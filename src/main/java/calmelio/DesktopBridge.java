package calmelio;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A bridge to call Java 1.6 desktop methods.
 * Needs to be used with <code>java.awt.Desktop</code>.
 */
public class DesktopBridge {
  
  /**
   * Logger for this class.
   */
  private static final Logger2 LOG = 
    ServiceRegistry.getLogger("sc.desktop");
  
  /**
   * The single instance, can be {@code null}.
   */
  private static final DesktopBridge INSTANCE;
  
  /**
   * Returns the single instance.
   * 
   * @return the bridge, or {@code null} if no Desktop methods
   *         are available.
   */
  public static DesktopBridge getInstance() {
    return INSTANCE;
  }
  
  /**
   * Initializes the single instance.
   */
  static {
    DesktopBridge ins = null;
    // INSTANCE stays null before Java 1.6, without desktop support, or when any reflective step
    // fails; callers must check for null.
    if (JavaVersion.isJava16OrLater()) {
      try {
        final Class type = Class.forName("java.awt.Desktop");
        final Method ds = type.getMethod("isDesktopSupported");
        // getDesktop is called only after isDesktopSupported returns TRUE.
        if (Boolean.TRUE.equals(ds.invoke(null))) {
          final Object desktop = 
            type.getMethod("getDesktop").invoke(null);
          ins = new DesktopBridge(type, desktop);
        }
      } catch (ClassNotFoundException ex) {
        LOG.debug("class not found", ex);
      } catch (NoSuchMethodException ex) {
        LOG.debug("method not found", ex);
      } catch (InvocationTargetException ex) {
        LOG.debug("error invoking method", ex);
      } catch (IllegalAccessException ex) {
        LOG.debug("error invoking method", ex);
      }
    }
    INSTANCE = ins;
  }
  
  /**
   * The desktop class.
   */
  private final Class desktopClass;
  
  /**
   * The Desktop object.
   */
  private final Object desktop;
  
  /**
   * Creates a new bridge.
   * 
   * @param clazz the desktop class (cannot be {@code null})
   * @param desktop the desktop object (cannot be {@code null})
   */
  private DesktopBridge(Class clazz, Object desktop) {
    this.desktopClass = Checks.checkNotNull(clazz);
    this.desktop = Checks.checkNotNull(desktop);
  }
  
  /**
   * Returns whether the desktop can edit files.
   * 
   * @return {@code true} if edit is supported
   */
  public boolean canEdit() {
    return isSupported("EDIT");
  }
  
  /**
   * Returns whether the desktop can open files.
   * 
   * @return {@code true} if open is supported
   */
  public boolean canOpen() {
    return isSupported("OPEN");
  }
  
  /**
   * Schedules the given file for editing.
   * 
   * @param file the file to edit
   * @throws IOException if a failure occurs while submitting the file
   */
  public void edit(File file) {
    invokeAction(file, "edit");
  }
  
  /**
   * Schedules the given file for opening.
   * 
   * @param file the file to open
   * @throws IOException if a failure occurs while submitting the file
   */
  public void open(File file) {
    invokeAction(file, "open");
  }
  
  private void invokeAction(File file, String name) {
    try {
      final Method editMethod;
      try {
        // Looks up the method named by the caller, such as edit or open, taking one File.
        editMethod = desktopClass.getMethod(name, File.class);
        editMethod.invoke(desktop, file);
        return;
      } catch (IllegalAccessException ex) {
        LOG.debug("illegal access", ex);
      } catch (InvocationTargetException ex) {
        LOG.debug("exception invoking method", ex);
        final Throwable cause = ex.getCause();
        // Only IOException causes are rethrown, wrapped in a new IOException with the cause
        // attached; other failures are logged and ignored.
        if (cause instanceof IOException) {
          final IOException io = new IOException(cause.getMessage());
          io.initCause(cause);
          throw io;
        }
      } catch (NoSuchMethodException ex) {
        LOG.debug("method not found", ex);
      }
    } catch (Throwable thrown) {
      // Lets the checked IOException escape although edit and open declare none.
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * Returns whether the action of a given name is supported.
   * 
   * @param name the name of the action, see names within
   *          {@code Desktop$Action}.
   * @return {@code true} if this action is supported
   */
  private boolean isSupported(String name) {
    try {
      final Class actionClass =
        Class.forName("java.awt.Desktop$Action");
      // Resolves the Desktop.Action constant by name, such as EDIT or OPEN.
      final Object action =
        actionClass.getField(name).get(null);
      final Method isSupported =
        desktopClass.getMethod("isSupported", actionClass);
      final Object result = isSupported.invoke(desktop, action);
      return Boolean.TRUE.equals(result);
    } catch (ClassNotFoundException ex) {
      LOG.debug("class not found", ex);
    } catch (IllegalAccessException ex) {
      LOG.debug("illegal access", ex);
    } catch (NoSuchFieldException ex) {
      LOG.debug("no field found", ex);
    } catch (InvocationTargetException ex) {
      LOG.debug("exception invoking method", ex);
    } catch (NoSuchMethodException ex) {
      LOG.debug("method not found", ex);
    }
    // Any reflective failure counts as not supported.
    return false;
  }

  /**
   * Rethrows the given throwable without declaring it.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
