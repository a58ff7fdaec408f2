package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Task that is executed on application shutdown.
 */
final class ShutdownHook extends Thread {
  /**
   * Only instance of this class
   */
  private static ShutdownHook instance;

  /**
   * Register listener to be notified.
   */
  public static synchronized void register(SshSessionProvider provider) {
    Preconditions.checkNotNull(provider);
    // One hook is registered with the runtime at most; later providers are added to it.
    if (instance != null)
      instance.addListener(provider);
    else {
      instance = new ShutdownHook(provider);
      Runtime.getRuntime().addShutdownHook(instance);
    }
  }

  /**
   * Unregister listener.
   */
  public static synchronized void unregister(SshSessionProvider provider) {
    Preconditions.checkNotNull(provider);
    // Fails if unregister is called before any register.
    Preconditions.checkNotNull(instance);
    instance.removeListener(provider);
  }

  /**
   * All registered listeners
   */
  private final Collection listeners = new ArrayList();

  private ShutdownHook(SshSessionProvider provider) {
    addListener(provider);
  }

  @Override
  public void run() {
    // Iterates a copy so providers unregistering during shutdown do not disturb the loop.
    for (Iterator iterator = new ArrayList(listeners).iterator(); iterator.hasNext();) {
      SshSessionProvider provider = (SshSessionProvider) iterator.next();
      provider.shutdown();
    }
  }

  /**
   * Add listener to be notified.
   */
  private void addListener(SshSessionProvider provider) {
    listeners.add(provider);
  }

  /**
   * Remove listener.
   */
  private void removeListener(SshSessionProvider provider) {
    listeners.remove(provider);
  }
}
