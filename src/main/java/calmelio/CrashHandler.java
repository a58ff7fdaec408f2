/*
 * Routes log output and reported errors to one ErrorLog file and decides, per error, whether to
 * keep running, ignore it, show a fatal dialog or ask the user for a bug report. install places
 * one instance beside the given logger factory, as the logger for every name, and beside an
 * assertion logger as the Preconditions error handler. Log calls from info upward are written and
 * flushed; trace and debug are dropped. logException and logFatal both go to handleError, which
 * tests a chain of known platform failures by exception type, operating system and stack trace
 * text before falling back to the general bug report.
 */
package calmelio;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Toolkit;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.BoxLayout;

public final class CrashHandler implements LoggerFactory, ErrorLogger, Logger2
{
  public static void install
    (
    File logDirectory,
    String appName,
    String appVersion,
    String bugReportAddress,
    LoggerFactory logFactory
    )
  {
    // Each call opens a new log in logDirectory and replaces both the registry factory and the
    // Preconditions handler; the new handler is reached only through these two composites.
    final CrashHandler crashHandler = new CrashHandler(logDirectory, appName, appVersion, bugReportAddress);
    ServiceRegistry.setFactory(new com.miratra.core.log.util.CompositeLoggerFactory(logFactory, crashHandler));
    Preconditions.setErrorHandler(new com.miratra.core.log.util.CompositeErrorLogger(new com.miratra.core.log.util.AssertionErrorLogger(), crashHandler));
  }

  public static String toLogFileName(final String appName)
  {
    // Builds the text from the lower-cased and the original name, so "MyApp" gives the pair
    // ("myapp", "MyApp"); the constructor passes the result into the out-of-memory dialog.
    return new OutOfMemoryHint(appName.toLowerCase(), appName).buildMessage();
  }

  private final DialogPage dialogPage;
  private final SelectionHandler5 context;

  private final ErrorLog log;
  private final String appName;
  private final String bugReportAddress;

  /**
   * Set after the first Windows theme failure has been logged, so later ones still show the dialog
   * but are not logged again.
   */
  private boolean javaErrorLogged;

  private CrashHandler
    (
    File logDirectory,
    String appName,
    String appVersion,
    String bugReportAddress
    )
  {
    // The log is opened first because the version line below is written into it.
    this.log = ErrorLog.create(logDirectory);
    this.appName = (String) Preconditions.checkNotNull((Object) appName);
    this.bugReportAddress = bugReportAddress;

    this.log.log(appName + " version = " + appVersion);

    // The out-of-memory dialog page is built here, before any error occurs, and the same page is
    // reused for every OutOfMemoryError; its two choices are Continue and Shut Down.
    this.dialogPage = DialogHelper.showDialogWithTypeAndCheckBox(AlertPanel.error, outOfMemoryTitle(), appName + " ran out of memory!", toLogFileName(appName), "Continue", "Shut Down", false, null);
    this.context = WindowManager.instance.getDefaultHandle();
  }

  @Override
  public void logException(String name, Throwable t)
  {
    handleError(t);
  }

  @Override
  public void logFatal(String name, Throwable t)
  {
    handleError(t);
  }

  /**
   * Every logger name maps to this one instance, so all named loggers write to the same file.
   */
  @Override
  public Logger2 getLogger(final String name)
  {
    return this;
  }

  @Override
  public boolean isDebugEnabled()
  {
    return false;
  }

  @Override
  public boolean isTraceEnabled()
  {
    return false;
  }

  /**
   * Warn reports as enabled while debug and trace do not; info, error and fatal have no flag here
   * but still write.
   */
  @Override
  public boolean isWarnEnabled()
  {
    return true;
  }

  /**
   * Trace and debug messages are discarded.
   */
  @Override
  public void trace(Object message)
  {
  }

  @Override
  public void trace(Object message, Throwable t)
  {
  }

  @Override
  public void debug(Object message)
  {
  }

  @Override
  public void debug(Object message, Throwable t)
  {
  }

  @Override
  public void info(Object message)
  {
    // String.valueOf turns a null message into "null"; flushing right away keeps the line in the
    // file even if the process ends soon after.
    log.logAndFlush(String.valueOf(message));
  }

  @Override
  public void info(Object message, Throwable t)
  {
    log.logAndFlush(String.valueOf(message));
    // The throwable is written after its message line.
    log.logException(t);
  }

  @Override
  public void warn(Object message)
  {
    log.logAndFlush(String.valueOf(message));
  }

  @Override
  public void warn(Object message, Throwable t)
  {
    log.logAndFlush(String.valueOf(message));
    log.logException(t);
  }

  @Override
  public void error(Object message)
  {
    log.logAndFlush(String.valueOf(message));
  }

  @Override
  public void error(Object message, Throwable t)
  {
    log.logAndFlush(String.valueOf(message));
    log.logException(t);
  }

  @Override
  public void fatal(Object message)
  {
    log.logAndFlush(String.valueOf(message));
  }

  @Override
  public void fatal(Object message, Throwable t)
  {
    log.logAndFlush(String.valueOf(message));
    log.logException(t);
  }

  private void handleError(Throwable t)
  {
    // Out of memory: a confirmed dialog (Continue) returns and keeps the application running; any
    // other answer ends the JVM with status -1.
    if (t instanceof OutOfMemoryError)
    {
      if (!DialogHelper.isDialogConfirmed(dialogPage, context))
        System.exit(-1);
      return;
    }
    else if (t instanceof ArrayIndexOutOfBoundsException && PlatformInfo.isMac() && stackTraceToString(t).contains("apple.awt.CWindow.displayChanged"))
    {
      // A Mac array-index error whose trace mentions CWindow.displayChanged is only logged, with
      // no dialog; other array-index errors on Mac go on to the later array-index test.
      log.logAndFlush("Ignoring following error");
      log.logException(t);
      return;
    }
    else if (t instanceof NullPointerException && PlatformInfo.isWindows())
    {
      final String stackTrace = stackTraceToString(t);
      // Only a null pointer raised in the XP style skin's width or height lookup counts as the
      // theme failure; any other Windows NullPointerException falls out of the chain to the
      // general bug report.
      if (stackTrace.contains("at com.sun.java.swing.plaf.windows.XPStyle$Skin.getWidth") || stackTrace.contains("at com.sun.java.swing.plaf.windows.XPStyle$Skin.getHeight"))
      {
        reportWindowsThemeBug(t);
        return;
      }
    }
    else if (t instanceof InternalError && t.getMessage() != null && t.getMessage().startsWith("HTHEME is null") && PlatformInfo.isWindows())
    {
      // An InternalError whose message begins with "HTHEME is null" on Windows is treated as the
      // same theme failure.
      reportWindowsThemeBug(t);
      return;
    }
    else if (t instanceof ArrayIndexOutOfBoundsException)
    {
      // Only the first 300 characters of the trace are searched, so both frames must sit near its
      // top; if either is missing the error goes to the general report.
      final String stackTrace = StringUtil.truncate(stackTraceToString(t), 300);
      if (stackTrace.contains("at sun.font.FontDesignMetrics.charsWidth")
        && stackTrace.contains("at javax.swing.text.Utilities.getTabbedTextOffset"))
      {
        reportInternalError();
        return;
      }
    }

    // Reached by any error not matched above, including a Windows null pointer or an array-index
    // error whose trace failed the checks.
    final String general = appName + " has created the following log file " +
      "which contains more detailed information about the performed " +
      "operations and the error. Please send the file as attachment to " + bugReportAddress + " " +
      "with a brief description how to reproduce the problem.";
    final String thanks = "Thank you for helping us to improve " + appName + "!";

    // The full exception is written before reportBug, so the log file the user is asked to send
    // already contains it.
    log.logException(t);
    log.reportBug("Internal Error",
      "An internal error has been detected!", general, thanks, bugReportAddress,
      "Bugreport for " + appName, "Please attach following file:\n\n{0}\n\n" +
      "and provide a short description how you ran into this bug:\n\nThanks!", context);
  }

  private void reportWindowsThemeBug(final Throwable throwable)
  {
    if (!javaErrorLogged)
    {
      log.logAndFlush("Ignoring following Java error");
      log.logException(throwable);
      javaErrorLogged = true;
    }
    // The fatal dialog appears on every occurrence, even when logging was skipped.
    showFatalDialog(appName, "You've switched the Windows theme and this has caused a fatal error in " + appName + ".",
      "This is a known Java bug - details: http://bugs.sun.com/bugdatabase/view_bug.do?bug_id=6588271");
  }

  private void reportInternalError()
  {
    showFatalDialog(appName, "You have run into a Java bug which has caused a fatal error in " + appName + ".",
      "This is a known JRE regression since version 1.6.0.14 -- details: http://bugs.sun.com/bugdatabase/view_bug.do?bug_id=6857057");
  }

  /**
   * Renders the whole printed stack trace, causes included, into one string for the substring
   * tests in handleError.
   */
  private String stackTraceToString(final Throwable t)
  {
    final StringWriter stringWriter = new StringWriter();
    final PrintWriter printWriter = new PrintWriter(stringWriter);
    t.printStackTrace(printWriter);
    return stringWriter.toString();
  }

  private static String outOfMemoryTitle()
  {
    return "Out Of Memory";
  }

  /**
   * Uses plain AWT components in a modal dialog with no owner; each message string becomes its own
   * label, followed by a restart hint and an Exit button wired to ExitListener.
   */
  private static void showFatalDialog(final String appName, final String... message)
  {
    final Button btExit = new Button("Exit " + appName);
    btExit.addActionListener(new ExitListener());

    final Dialog shutdownDialog = new Dialog((Frame)null, "Fatal Error", true);
    shutdownDialog.setLayout(new BoxLayout(shutdownDialog, BoxLayout.Y_AXIS));
    for (final String line : message)
      shutdownDialog.add(new Label(line));
    shutdownDialog.add(new Label("Please exit " + appName + " and restart it again."));
    shutdownDialog.add(btExit);
    shutdownDialog.setResizable(false);
    WindowSupport.prepare(shutdownDialog, true);
    // pack must run before the centering below so getWidth and getHeight hold the real size.
    shutdownDialog.pack();

    final Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres on the screen, so a 1920×1080 screen and a 400×200 dialog give the location (760,
    // 440).
    shutdownDialog.setLocation((size.width - shutdownDialog.getWidth()) / 2, (size.height - shutdownDialog.getHeight()) / 2);
    // Because the dialog is modal, this call blocks the caller until the dialog closes.
    shutdownDialog.setVisible(true);
  }
}
