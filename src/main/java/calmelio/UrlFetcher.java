package calmelio;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeoutException;

/**
 * A fetcher for urls. The url is read on a separate thread; the calling
 * thread waits for it at most for the given timeout.
 */
public class UrlFetcher {

  /**
   * Logger used for the proxy support.
   */
  private static final Logger2 LOG = ServiceRegistry.getLogger("q.url");
  
  /**
   * Tries to open the given url in the specified time. If the URL was not
   * read in the given time a <code>TimeoutException</code> is thrown.
   * 
   * @param url      the url to open (cannot be <code>null</code>)
   * @param callback the callback (cannot be <code>null</code>)
   * @param timeout  the timeout in milliseconds
   * @param revision the proxy settings (can be {@code null}).
   * @throws IOException         if an I/O error occurred
   * @throws TimeoutException      if a timeout occurred
   */
  public static void openUrl(URL url, ConnectionConfigurer callback,
      int timeout, ProxyInfo revision) throws IOException, TimeoutException {
    // Without proxy settings the port defaults to 0 and no proxy is used.
    openUrlWithProxy(url, callback, timeout,
        revision != null ? revision.getName() : null,
        revision != null ? revision.getIndex() : 0,
        revision != null ? revision.getRevision() : null,
        revision != null ? revision.getDate() : null);
  }

  /**
   * Tries to open the given url in the specified time. If the URL was not
   * read in the given time a <code>TimeoutException</code> is thrown.
   * 
   * @param url      the url to open (cannot be <code>null</code>)
   * @param callback the callback (cannot be <code>null</code>)
   * @param timeout  the timeout in milliseconds
   * @param proxy    the proxy host (can be {@code null})
   * @param port     the port
   * @param username the username (can be {@code null})
   * @param password the password (can be {@code null}).
   * @throws IOException         if an I/O error occurred
   * @throws TimeoutException      if a timeout occurred
   */
  public static void openUrlWithProxy(URL url, ConnectionConfigurer callback,
      int timeout, String proxy, int port, String username, String password)
      throws IOException, TimeoutException {
    // Checked exceptions are rethrown unchanged through sneakyThrow, so callers still see
    // IOException and TimeoutException.
    try {
      final ValueHolder exceptionHolder = new ValueHolder(null);
      final ValueHolder result = new ValueHolder();
      final Thread openThread = new ConnectionThread("UrlOpeningThread",
          url, proxy, port, username, password, callback, result, 
          exceptionHolder);
      openThread.start();

      try {
        // Waits at most the timeout; the opening thread is not stopped afterwards and may keep
        // running.
        openThread.join(timeout);
      } catch (InterruptedException interruptedException) {
        throw new MissingHeaderException(
            "Someone interrupted thread " + openThread + " unexpectedly.");
      }
      
      // An exception recorded by the thread takes precedence over the timeout check.
      final IOException exception = (IOException) exceptionHolder.getValue();
      if (exception != null) {
        throw exception;
      }

      // Any result other than TRUE, including none yet, is reported as a timeout.
      if (!Boolean.TRUE.equals(result.getValue())) {
        throw new TimeoutException("Timeout while reading from " + url);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * Opens a url-connection with the specified information. If no proxy is
   * given or the proxy cannot be used, an unproxied connection is established.
   * 
   * @param url      the url to open (cannot be <code>null</code>)
   * @param proxy    the proxy host (can be {@code null})
   * @param port     the port
   * @param username the username (can be {@code null})
   * @param password the password (can be {@code null}).
   * @return the newly created connection
   * @throws IOException         if an I/O error occurred
   */
  static URLConnection openProxyConnection(URL url, String proxy, int port,
      String username, String password) throws IOException {
    if (proxy != null) {
      if (username != null) {
        // These are JVM-wide system properties and stay set for all later connections.
        System.getProperties().put("http.proxyUser", username);
        System.getProperties().put("http.proxyPassword", password);
      }
      /*
       * The proxy is set up by reflection; if that fails, an unproxied
       * connection is opened.
       */
      try {
        final Class proxyClass = Class.forName("java.net.Proxy");
        // Assumes the first declared nested class of java.net.Proxy is its type enum with an HTTP
        // constant.
        final Class type = proxyClass.getDeclaredClasses()[0];
        final Method connector = URL.class.getDeclaredMethod(
            "openConnection", new Class[] { proxyClass });
        final Constructor ctor = proxyClass.getDeclaredConstructor(
            new Class[] { type, SocketAddress.class });
        final Object tp = type.getDeclaredField("HTTP").get(null);
        final Object proxyObject = ctor.newInstance(new Object[] { tp,
            new InetSocketAddress(proxy, port) });
        return (URLConnection) connector
            .invoke(url, new Object[] { proxyObject });
      } catch (ClassNotFoundException ex) {
        // Each reflection failure is only logged, then the code falls through to an unproxied
        // connection.
        LOG.warn("Proxy not supported: " + ex.getMessage());
      } catch (NoSuchMethodException ex) {
        LOG.warn("Proxy not supported: " + ex.getMessage());
      } catch (InvocationTargetException ex) {
        LOG.warn("Proxy not supported: " + ex.getMessage());
      } catch (NoSuchFieldException ex) {
        LOG.warn("Proxy not supported: " + ex.getMessage());
      } catch (InstantiationException ex) {
        LOG.warn("Proxy not supported: " + ex.getMessage());
      } catch (IllegalAccessException ex) {
        LOG.warn("Proxy not supported: " + ex.getMessage());
      }
    }
    return url.openConnection();
  }

  /**
   * Rethrows the given throwable without declaring it.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast lets a checked exception leave without being declared; the return type
    // only lets callers write throw.
    throw (T) thrown;
  }
}
