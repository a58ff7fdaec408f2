package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Watches directories on the local disk through a native monitor and notifies
 * the registered listeners of file events.
 */
public class FileMonitor {
  static final Logger2 LOG = ServiceRegistry.getLogger("sc.file.monitor");

  private static final FileMonitor INSTANCE;

  private static final boolean jnaAvailable;
  private static final boolean enabled;

  /**
   * Whether filemonitor is suspended when initialized.
   */
  final static boolean suspendedAtStart;

  /**
   * The watchers registered with this monitor, by watched directory.
   */
  private final MultiValueMap watchMap = new MultiValueMap();

  /**
   * The native monitor, or <code>null</code> if monitoring is unavailable.
   */
  private final FileHandler nativeMonitor;

  /**
   * Our listeners.
   */
  private List listeners = new ArrayList();

  static {
    // Check wether jna is present.
    boolean okay = false;
    // JNA is never probed on OS/2, so monitoring stays unavailable there.
    if (!PlatformInfo.isOS2()) {
      try {
        ClassLoader loader = FileMonitor.class.getClassLoader();
        if (loader == null) {
          loader = ClassLoader.getSystemClassLoader();
        }
        // Only the presence of the JNA library class is checked; it is not loaded into use.
        if (loader != null
            && loader.loadClass("com.sun.jna.Library") != null) {
          okay = true;
        }
      } catch (ClassNotFoundException e) {
        okay = false;
      }
    }

    if (!okay) {
      LOG.warn("JNA not present.");
    }

    jnaAvailable = okay;
    // Monitoring is on unless the property is exactly "false", and it needs JNA as well.
    enabled = !"false".equals(System.getProperty("q.filemonitor.enabled"))
        && jnaAvailable;
    suspendedAtStart = "true".equals(
        System.getProperty("q.filemonitor.suspended"));

    INSTANCE = new FileMonitor();
  }

  public static FileMonitor getInstance() {
    return INSTANCE;
  }

  private FileMonitor() {
    if (!enabled) {
      this.nativeMonitor = null;
      LOG.info("Filemonitor disabled.");
    } else if (PlatformInfo.isWindows()) {
      if (suspendedAtStart) {
        LOG.info("Filemonitor suspended.");
      }
      this.nativeMonitor = new NativeMonitor(new EventForwarder(this));
    } else {
      this.nativeMonitor = null;
    }
  }

  public boolean isAvailable() {
    return this.nativeMonitor != null;
  }

  /**
   * Starts watching the given file for the given listener, using the
   * default change mask.
   *
   * @param file           The file for which we're scheduling notification.
   * @param recursive      <code>true</code> if <code>file</code> is a
   *                       directory and we should report all sub files and
   *                       sub directories as well.
   * @param listener       The listener who will get notified.
   *
   * @return <code>true</code> if the file was watched, <code>false</code>
   *         otherwise.
   */
  public synchronized boolean watch(File file,
                                    boolean recursive, Object listener) {
    if (this.nativeMonitor == null) {
      return false;
    }

    return watch(file, 247,
                 recursive, listener);
  }

  /**
   * Starts watching the given file for the given listener.
   *
   * @param file           The file for which we're scheduling notification.
   * @param changeTypes    The kind of changes for which we want to be notified.
   * @param recursive      <code>true</code> if <code>file</code> is a
   *                       directory and we should report all sub files and
   *                       sub directories as well.
   * @param listener       The listener who will get notified.
   *
   * @return <code>true</code> if the file was watched, <code>false</code>
   *         otherwise.
   */
  public synchronized boolean watch(File file, int changeTypes,
                                    boolean recursive, Object listener) {
    if (this.nativeMonitor == null) {
      return false;
    }

    // A missing file is watched through its nearest existing ancestor directory.
    File watchRoot = nearestExistingDirectory(file);
    if (watchRoot == null) {
      return false;
    }

    Set listeners = this.watchMap.get(watchRoot);
    // Only the first listener on a root starts the native watch; later listeners just join the
    // map.
    boolean firstRegistration = listeners.isEmpty();

    if (LOG.isDebugEnabled()) {
      LOG.debug("Scheduling watch on " + watchRoot
              + " (recursive=" + recursive
              + ";mask=" + changeTypes
              + ";watchers=" + (listeners.size() + 1) + ")");
    }

    if (firstRegistration) {
      LOG.debug("Starting to watch " + watchRoot);
      boolean ok = this.nativeMonitor.acceptFile(watchRoot,
                                                       changeTypes, recursive);

      // On failure the listener is not recorded, so a failed root retries on the next watch.
      if (!ok) {
        LOG.debug("Can't watch " + watchRoot);
        return false;
      }
    }

    this.watchMap.put(watchRoot, listener);

    return true;
  }

  /**
   * Removes a listener from the list of registered listeners.
   *
   * @param file     The file we do not want to watch anymore.
   * @param listener The listener who should not get notified.
   */
  public synchronized void unwatch(File file, Object listener) {
    if (this.nativeMonitor == null) {
      return;
    }

    File watchRoot = nearestExistingDirectory(file);

    Set listeners = this.watchMap.get(watchRoot);

    // Unknown roots or listeners are ignored.
    if (!this.watchMap.remove(watchRoot, listener)) {
      return;
    }
    if (LOG.isDebugEnabled()) {
      int size = listeners.size();
      LOG.debug("Unscheduling watch on " + watchRoot
              + " (watchers=" + size + ")");
    }

    // The native watch stops only when the last listener of a root leaves.
    if (this.watchMap.get(watchRoot).isEmpty()) {
      LOG.debug("Stopping to watch " + watchRoot);
      this.watchMap.removeAll(watchRoot);
      this.nativeMonitor.handleFile(watchRoot);
    }
  }

  /**
   * Adds the given listener. The given listener will be notified of any
   * file events that occur from now on.
   *
   * @param listener The listener that will be notified.
   */
  public synchronized void addListener(EventCallback listener) {
    // Copy-on-write lets notifyListeners iterate without locking while listeners are added.
    List newList = new ArrayList(this.listeners);
    newList.add(listener);
    this.listeners = newList;
  }

  /**
   * Notifies all listeners.
   *
   * @param evt The event that occurred.
   */
  void notifyListeners(FileEvent2 evt) {
    for (Object o : this.listeners) {
      EventCallback listener = (EventCallback) o;
      listener.onEvent(evt);
    }
  }

  private static File nearestExistingDirectory(File file) {
    // Search for the closest existing directory to perform a covering watch.
    if (!file.isDirectory()) {
      file = file.getParentFile();
    }
    while (file != null && !file.exists()) {
      file = file.getParentFile();
    }
    return file;
  }
}
