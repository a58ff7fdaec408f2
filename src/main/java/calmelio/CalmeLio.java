/*
 * Starts the desktop program in a fixed order. Settings are migrated, then a second start either
 * hands over to a running instance or stops. Logging, crash reporting, look and feel and the
 * splash screen follow. A stale licence is renewed through a wizard, and the settings are loaded
 * with the optional project directory. A command server started near the end lets later starts
 * reach this instance.
 */
package calmelio;

import com.miratra.core.log.util.QGlobalExceptionHandler;

import java.io.File;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * The program's start: settings directory, logging, look and feel, licence, then the main frame.
 * The first argument, if given, is the directory of a project to open.
 */
public final class CalmeLio extends SettingsMigratingApplication
{
  public static void main(String[] args) throws Exception
  {
    new CalmeLio().start(args);
  }

  private void start(String[] args) throws Exception
  {
    requireJavaVersion("1.6");

    final ProductInfo product = ProductInfo.getInstance();
    final AppData appData = AppData.forProduct(getPropertyPrefix(), product.getRevision(), product.getShortVersion());
    final AbstractCacheFile cacheFile = new EvaluationLicense();
    final PropertyFileLoader properties = new PropertyFileLoader(new File(appData.getConfigDir(), "calmelio.properties"), null);
    migrateSettings(appData, properties, cacheFile);
    final File settingsDir = AppDirectories.getBaseDirectory();

    setJnaTempDir(AppDirectories.getTempDirectory());
    // A running instance opens a new window for this start.
    if (CommandServer.openFrame())
    {
      System.exit(0);
    }
    // On a first start the lock file's directory may not exist yet, and taking the lock needs it.
    CommandServer.lockFile().getParentFile().mkdirs();
    // If the lock cannot be taken, this start ends without opening a window.
    if (!LockFileGuard.tryAcquire(CommandServer.lockFile(), null))
    {
      System.exit(0);
    }

    final File log4jFile = new File(settingsDir, "log4j.properties");
    // The log4j.properties file in the settings directory is optional; without it, logging keeps
    // its default setup.
    if (log4jFile.isFile())
    {
      PropertyConfigurator.configure(log4jFile.getAbsolutePath());
    }
    CrashHandler.install(settingsDir, product.getRevision(), product.getComment(), "support@vendor.example",
      name -> new Log4jLogger(Logger.getLogger(name)));
    QGlobalExceptionHandler.install();
    // The CVS library classes take their loggers from here when they load.
    SettingsRegistry2.setBackend(new RevisionParserFactory());

    installLookAndFeel();

    SplashScreen.showSplash();
    final IconCache2 icons = IconCache2.getInstance();
    DialogHelper.setAppImage(icons.getAppIcon().getImage());
    DialogHelper.setLargeIcon(icons.getIcon64());
    DialogHelper.setSmallIcon(icons.getIcon32());

    if (cacheFile.isStale())
    {
      final SelectionHandler5 handle = WindowManager.instance.getDefaultHandle();
      // The wizard is built on the event dispatch thread, as Swing components must be.
      final FileEditorPanel wizard = (FileEditorPanel) EdtUtils.callOnEdt(
        () -> new FileEditorPanel(handle, cacheFile, appData.getDefaultDir(), 450, new DefaultLicenseSource()));
      // The wizard's cancel button is labelled Exit.
      if (handle.showDialog(wizard) == 0)
      {
        prepareForExit();
        System.exit(0);
      }
    }
    // The licence is loaded after the wizard, so one entered there is the one that gets read.
    final ActionPolicy policy = cacheFile.load();

    final SortedSet unreadable = new TreeSet();
    final GlobalSettings settings = GlobalSettings.load(unreadable, appData);
    final ApplicationContext context = new ApplicationContext(unreadable, appData, settings, cacheFile, product);

    // start refreshes the views and stop closes all windows; both run their work on the event
    // dispatch thread.
    final CommandServer server = new CommandServer(new Lifecycle()
    {
      @Override
      public void start()
      {
        EdtUtils.runOnEdt(() -> context.getSubscriber().refresh());
      }

      @Override
      public void stop()
      {
        EdtUtils.runOnEdt(() -> context.getProxy().closeAll());
      }
    });
    server.start();

    // A missing first argument passes null, and the names that GlobalSettings.load collected as
    // unreadable are passed on.
    context.getSubscriber().loadSettings(args.length > 0 ? args[0] : null, policy, unreadable);
  }
}
