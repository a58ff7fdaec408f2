/*
 * Opens a URL in a web browser, choosing how by operating system. On Windows it uses the rundll32
 * URL handler. On a Mac it calls the Apple file manager through reflection and falls back to the
 * open command. Elsewhere it runs the first browser from a fixed list that the which command can
 * locate. runCommand is the shared helper: it reports success only for exit code 0, and it logs
 * failures at debug level. As a HyperlinkListener, the class also opens links from Swing hyperlink
 * events.
 */
package calmelio;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Helper to invoke an external web browser with a URL.
 */
public final class BrowserLauncher implements HyperlinkListener {
   private static final Logger2 log = ServiceRegistry.getLogger("q.browserLauncher");

   /**
    * Opens a browser.
    * @param url the URL to open
    */
   public static boolean openUrl(String url) {
      if (PlatformInfo.isWindows()) {
         return runCommand("rundll32", "url.dll,FileProtocolHandler", url);
      }
      if (PlatformInfo.isMac()) {
         // Any reflective failure, for example when the Apple class is absent on the running JVM,
         // returns false, so the open command is tried instead.
         if (openWithAppleFileManager(url)) {
            return true;
         }
         else {
            // fallback: open on command-line
            return runCommand("open", url);
         }
      }
      String browser = null;
      // Try to find a browser to use...
      String[] browsers = {
            "firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape" };
      // Candidates are probed in list order, and the first one for which which exits with 0 is
      // chosen; with only epiphany installed, three probes fail and the fourth picks it.
      for (int i = 0; i < browsers.length; i++) {
         if (runCommand("which", browsers[i])) {
            browser = browsers[i];
            break;
         }
      }

      if (browser == null) {
         log.warn("Could not find web browser");
         return false;
      }
      else {
         // openUrl returns true as soon as this thread starts, not once the page is open; as a
         // daemon thread it does not keep the JVM alive.
         Thread thread = new BrowserThread(browser, url);
         thread.setDaemon(true);
         thread.start();
         return true;
      }
   }

   /**
    * Opens the URL specified by the given event.
    */
   @Override
   public void hyperlinkUpdate(HyperlinkEvent hle) {
      // Only ACTIVATED events open the link, and the result of openUrl is dropped.
      if (hle.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;

      openUrl(hle.getURL().toString());
   }
   
   private static String formatArgs(String[] args) {
      StringBuilder sb = new StringBuilder();
      sb.append("[");
      boolean delim = false;
      for (String arg : args) {
         if (delim) {
            sb.append(", ");
         }
         sb.append('"');
         sb.append(arg);
         sb.append('"');
         delim = true;
      }
      sb.append("]");
      return sb.toString();
   }

   /**
    * Blocks until the process ends. A command that cannot be started, an interrupted wait and any
    * non-zero exit code all give false.
    */
   static boolean runCommand(String... args) {
      try {
         Process process = Runtime.getRuntime().exec(args);
         try {
            if (0 == process.waitFor()) {
               return true;
            }
         }
         catch (InterruptedException e) {
            log.debug("Error launching command='" + formatArgs(args) + "'", e);
         }
         finally {
            process.destroy();
         }
      }
      catch (IOException e) {
         log.debug("Error launching command='" + formatArgs(args) + "'", e);
      }
      return false;
   }

   private static boolean openWithAppleFileManager(String url) {
      try {
         Class clazz = Class.forName("com.apple.eio.FileManager");
         Object instance = clazz.newInstance();
         Method openURLMethod = clazz.getMethod("openURL", String.class);
         openURLMethod.invoke(instance, url);
         return true;
      }
      catch (ClassNotFoundException e) {
         log.debug("could not open URL " + url, e);
      }
      catch (IllegalAccessException e) {
         log.debug("could not open URL " + url, e);
      }
      catch (InstantiationException e) {
         log.debug("could not open URL " + url, e);
      }
      catch (NoSuchMethodException e) {
         log.debug("could not open URL " + url, e);
      }
      catch (InvocationTargetException e) {
         log.debug("could not open URL " + url, e);
      }
      return false;
   }

}
