package calmelio;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

/**
 * The program started as a user starts it: from an installed copy, with a settings directory whose
 * licence file holds the Foundation choice made at an earlier start. The program runs in its own
 * class loader (it finds its installation five folders above its classes); a test's code runs
 * inside that loader through {@link #call}, so it sees the running program's classes.
 */
final class ProgramFixture {
    /**
     * The settings directory and the class loader of this one start; tests run their code through
     * the loader.
     */
    final File settings;
    final ClassLoader loader;
    private final String home;

    ProgramFixture(File dir, String... args) throws Exception {
        this(true, dir, args);
    }

    /** Without the edition chosen (no licence file), the program starts with its setup wizard. */
    ProgramFixture(boolean editionChosen, File dir, String... args) throws Exception {
        settings = new File(dir, "settings");
        settings.mkdirs();
        // Only the licence file's existence marks the edition as chosen; it is created empty.
        AbstractCacheFile license = new EvaluationLicense();
        license.setDirectory(settings);
        if (editionChosen) {
            license.getCacheFile().createNewFile();
        }
        // System properties are shared by the whole JVM and each fixture overwrites them, so two
        // starts cannot run side by side with different settings.
        System.setProperty("calmelio.home", settings.getPath());
        // The update check at start asks this machine (the discard port, which refuses), unless a test serves one.
        if (System.getProperty("calmelio.updateUrl") == null) {
            System.setProperty("calmelio.updateUrl", "http://127.0.0.1:9/update");
        }
        // The single-instance server keeps its port file below the user's home.
        home = System.getProperty("user.home");
        // The real home is kept for close(). Each fixture gets a fresh home, so no port file from
        // an earlier start is found.
        File userHome = new File(dir, "home");
        userHome.mkdirs();
        System.setProperty("user.home", userHome.getPath());

        List<URL> path = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(entry);
            if (file.isDirectory()) {
                // Each class directory is linked at app/lib/a/b<n>/classes, five folders below
                // dir. n is the entry's index in the class path, so a directory that comes second
                // gives b1. Jars stay where they are. createSymbolicLink fails on an existing
                // link, so dir must be fresh for each fixture.
                File installed = new File(dir, "app/lib/a/b" + path.size() + "/classes");
                installed.getParentFile().mkdirs();
                Files.createSymbolicLink(installed.toPath(), file.getAbsoluteFile().toPath());
                file = installed;
            }
            path.add(file.toURI().toURL());
        }
        // The parent is the platform loader, not the test's. So every class on the path, this
        // fixture included, is loaded anew, and its static fields start cleared for each start.
        loader = new URLClassLoader(path.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
        // Swing keeps each UI class it loaded under its name; an earlier start's classes would be
        // handed to this program's components.
        UIDefaults defaults = UIManager.getDefaults();
        // The keys are copied first, because removing entries while iterating the key set fails.
        for (Object key : new ArrayList<>(defaults.keySet())) {
            if (defaults.get(key) instanceof Class) {
                defaults.remove(key);
            }
        }
        // The (Object) cast keeps the String[] as one argument instead of spreading it over the
        // varargs.
        call(ProgramFixture.class, "launch", (Object) args);
    }

    /** Runs the static method {@code name} of {@code type} inside the program's class loader. */
    Object call(Class<?> type, String name, Object... args) throws Exception {
        // The first declared method with that name and argument count is used, so overloads of
        // equal count are not told apart. Arguments cross loaders, so only platform types such as
        // File or String match the parameters.
        for (Method method : loader.loadClass(type.getName()).getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                try {
                    return method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof Exception) {
                        throw (Exception) e.getCause();
                    }
                    throw (Error) e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Closes the program's windows and gives the user's home back. */
    void close() throws Exception {
        // Runs inside the program's loader, where the closed flag seen by its helpers lives.
        call(ProgramFixture.class, "disposeAll");
        System.setProperty("user.home", home);
    }

    // What follows runs inside the program's class loader.

    /** Set when the program is closed: the tests' helpers running beside it (prompt answerers) end then. */
    static volatile boolean closed;

    @SuppressWarnings("removal")
    private static void launch(String[] args) {
        // Closing the last window ends the program; the test's JVM stays until the tests end.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                if (SwingUtilities.isEventDispatchThread() || Thread.currentThread().getName().equals("start")) {
                    throw new SecurityException("exit " + status);
                }
            }
        });
        Thread start = new Thread(() -> {
            try {
                CalmeLio.main(args);
            } catch (Exception e) {
                // Thrown in the start thread, this reaches that thread's uncaught-exception
                // handler, not the test.
                throw new IllegalStateException(e);
            }
        }, "start");
        // A daemon thread, so a start that is still running does not keep the JVM alive.
        start.setDaemon(true);
        start.start();
    }

    /** Whether the tip of the day of this program's start was closed. */
    private static boolean tipClosed;

    /**
     * Waits for the project window and, at the first call, for the tip of the day that the start
     * shows over it when its settings ask for it (the project opens after the tip), and closes it.
     */
    static MainFrame2 window() throws Exception {
        // Polls without end; the test's timeout bounds the wait.
        while (true) {
            for (Frame each : Frame.getFrames()) {
                if (each instanceof MainFrame2 && each.isShowing()) {
                    MainFrame2 frame = (MainFrame2) each;
                    if (!tipClosed && frame.getSession().getSettings().getTipOfTheDaySettings().isShowAtStartup()) {
                        closeTip();
                    }
                    // Set even when the settings ask for no tip, so later calls return at once.
                    tipClosed = true;
                    return frame;
                }
            }
            Thread.sleep(200);
        }
    }

    private static void closeTip() throws Exception {
        // Tries for up to 20 s, every 100 ms. Windows are read and disposed on the event thread.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            boolean[] closed = new boolean[1];
            SwingUtilities.invokeAndWait(() -> {
                for (Window open : Window.getWindows()) {
                    if (open instanceof javax.swing.JDialog && open.isShowing()
                            && MessageText.getTipOfTheDayTitle().equals(((javax.swing.JDialog) open).getTitle())) {
                        open.dispose();
                        closed[0] = true;
                    }
                }
            });
            if (closed[0]) {
                return;
            }
        }
        throw new AssertionError("the tip of the day did not open");
    }

    /**
     * Begins behind the licence check, as a licensed user's program runs: hands the running program
     * what a verified licence file yields (an enabled licence), then opens Window > New Window, whose
     * actions read the licence afresh (the first window keeps its "(Pro)" items), and moves the first
     * window's project there. Returns the new window, showing that project.
     */
    static MainFrame2 licensedWindow() throws Exception {
        MainFrame2 first = window();
        HeaderData data = new HeaderData();
        data.put(CacheNames.getContactKey(), "tester");
        data.put(CacheNames.getNoteKey(), "tests");
        data.put(CacheNames.getStartDateKey(), "2026-01-01");
        Field header = AbstractCacheFile.class.getDeclaredField("header");
        header.setAccessible(true);
        // Replaces the private header field of the session's host with the licence built above.
        header.set(first.getSession().getHost(), new LicenseInfo(data));
        // The project given at the start shows its files; it is closed here, to be opened in the new window.
        while (first.getSelectionHandler().getFileTree().getTable().getRowCount() == 0) {
            Thread.sleep(200);
        }
        Project project = first.getSelectionHandler().getProject();
        while (first.getSelectionHandler().getProject() != null) {
            SwingUtilities.invokeAndWait(() -> ProjectWindowTest.menuItem(first, "Project", "Close Project").doClick(0));
            Thread.sleep(500);
        }
        // The new window asks with the welcome dialog (modal), so the click returns later.
        SwingUtilities.invokeLater(() -> ProjectWindowTest.menuItem(first, "Window", "New Window").doClick(0));
        MainFrame2 second = null;
        while (second == null) {
            Thread.sleep(200);
            for (Frame each : Frame.getFrames()) {
                if (each instanceof MainFrame2 && each != first && each.isShowing()) {
                    second = (MainFrame2) each;
                }
            }
        }
        // A final copy, so the lambda below can use it.
        MainFrame2 licensed = second;
        boolean welcome = false;
        while (!welcome) {
            Thread.sleep(200);
            for (Window open : Window.getWindows()) {
                if (open instanceof javax.swing.JDialog && open.isShowing()
                        && WelcomeTexts.welcomeTitle().equals(((javax.swing.JDialog) open).getTitle())) {
                    SwingUtilities.invokeAndWait(open::dispose);
                    welcome = true;
                }
            }
        }
        SwingUtilities.invokeAndWait(() -> OpenOtherProjectAction.openProject(project, licensed, Boolean.FALSE));
        while (licensed.getSelectionHandler().getFileTree().getTable().getRowCount() == 0) {
            Thread.sleep(200);
        }
        return licensed;
    }

    private static void disposeAll() throws Exception {
        // Set first, so helpers stop before their windows are disposed.
        closed = true;
        // Until none shows for a while: the refused exit of a closed window is reported in a window shown later.
        for (int quiet = 0; quiet < 3; Thread.sleep(200)) {
            boolean[] showing = new boolean[1];
            SwingUtilities.invokeAndWait(() -> {
                for (Window each : Window.getWindows()) {
                    showing[0] |= each.isShowing();
                    each.dispose();
                }
            });
            // quiet counts passes in a row with no window showing. Any shown window resets it, so
            // the loop ends only after three empty passes, about 600 ms.
            quiet = showing[0] ? 0 : quiet + 1;
        }
    }
}
