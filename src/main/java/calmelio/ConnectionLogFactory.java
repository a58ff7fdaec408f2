/*
 * Creates a per-connection log filter that records traffic into a pair of files, or a no-op filter
 * when logging is off or the files cannot be set up. Each log gets a name not held by another open
 * log, and its .in and .out files share that name; release() makes the name available again. The
 * log directory is wiped on first use per factory and recreated as needed; synchronized methods
 * guard the name set and the directory.
 */
package calmelio;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

public final class ConnectionLogFactory implements ComponentFactory3 {

  public ConnectionLogFactory(ApplicationContext config) {
    this.config = config;
  }

  // ComponentFactory3 interface

  public ExecutionContext create(SelectionHandler5 parent) {
    ConnectionSettings settings = config.getSettings().getConnectionSettings();
    if (!settings.isLoggingEnabled()) {
      return NullFilter.getInstance();
    }

    File dir;
    try {
      dir = ensureLogDir();
    } catch (IOException e) {
      reportSetupError(e, parent);
      return NullFilter.getInstance();
    }

    String name = reserveName();
    OutputStream bufferedOutputStream = null;
    try {
      bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(new File(dir, name + ".out")));

      BufferedOutputStream bufferedInputStream = new BufferedOutputStream(new FileOutputStream(new File(dir, name + ".in")));

      return new StreamFilter(bufferedInputStream, bufferedOutputStream, this, name);
    } catch (FileNotFoundException e) {
      reportSetupError(e, parent);
      // If the .in file fails after the .out file opened, that stream is closed and the reserved
      // name freed before falling back.
      if (bufferedOutputStream != null) {
        try {
          bufferedOutputStream.close();
        } catch (IOException e1) {
          LOG.error("", e1);
        }
      }
      release(name);
      return NullFilter.getInstance();
    }
  }

  // update the list of currently used names

  synchronized void release(String name) {
    openNames.remove(name);
  }

  private void reportSetupError(IOException e, SelectionHandler5 parent) {
    LOG.error("", e);
    DialogHelper.showWarningDialog("Setup Connection Log",
                              "Could not initialize the connection log.",
                              "Details:\n" + e.getMessage(),
                              parent);
  }

  private synchronized File ensureLogDir() throws IOException {
    if (logDir == null) {
      File dir = AppDirectories.resolve("connection-logs");
      // Only the first call per factory deletes old logs; later calls just make sure the directory
      // exists.
      FileUtils2.deleteRecursively(dir);
      logDir = dir;
    }
    FileUtils2.ensureDirectory(logDir);
    return logDir;
  }

  private synchronized String reserveName() {
    // Tries connection-log, connection-log2, connection-log3 and so on; with the first two held,
    // it returns connection-log3.
    for (int i = 1; ; ++i) {
      String name = "connection-log";
      if (i > 1) {
        name += i;
      }
      if (!openNames.contains(name)) {
        openNames.add(name);
        return name;
      }
    }
  }

  private static final Logger2 LOG = ServiceRegistry.getLogger("sm.connection.log");

  private final Set openNames = new HashSet();
  private final ApplicationContext config;
  private File logDir;
}
