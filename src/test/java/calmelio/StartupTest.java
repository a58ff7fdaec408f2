package calmelio;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The program's start as a user runs it: settings directory, licence check and the project window.
 */
public class StartupTest {

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 120000)
    public void startOpensTheProjectWindowAsFoundationEdition() throws Exception {
        File settings = tmp.newFolder("settings");
        AbstractCacheFile license = new EvaluationLicense();
        license.setDirectory(settings);
        // What the setup wizard leaves after the Foundation edition was chosen at an earlier start.
        assertTrue(license.getCacheFile().createNewFile());
        System.setProperty("calmelio.home", settings.getPath());
        // The single-instance server keeps its port file below the user's home.
        String home = System.getProperty("user.home");
        System.setProperty("user.home", tmp.newFolder("home").getPath());

        // The program finds its installation folder five levels above a class folder, as in an
        // installed copy, so the classes are loaded from such a place.
        File classes = new File(CalmeLio.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        File installed = new File(tmp.getRoot(), "app/lib/a/b/classes");
        installed.getParentFile().mkdirs();
        Files.createSymbolicLink(installed.toPath(), classes.toPath());
        List<URL> path = new ArrayList<>();
        path.add(installed.toURI().toURL());
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (entry.endsWith(".jar")) {
                path.add(new File(entry).toURI().toURL());
            }
        }
        ClassLoader loader = new URLClassLoader(path.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
        Thread start = new Thread(() -> {
            try {
                loader.loadClass("calmelio.CalmeLio").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, "start");
        start.setContextClassLoader(loader);
        start.setDaemon(true);
        start.start();

        Frame frame = null;
        while (frame == null) {
            for (Frame each : Frame.getFrames()) {
                if (each.getClass().getName().equals("calmelio.MainFrame2") && each.isShowing()) {
                    frame = each;
                }
            }
            Thread.sleep(200);
        }
        // The project window comes with its menus: Project, Edit, View, ...
        assertTrue(((javax.swing.JFrame) frame).getJMenuBar().getMenuCount() > 5);
        assertTrue(new File(settings, "calmelio.properties").isFile());
        for (Window each : Window.getWindows()) {
            each.dispose();
        }
        System.setProperty("user.home", home);
    }
}
