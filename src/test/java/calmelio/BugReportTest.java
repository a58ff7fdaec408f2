package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.miratra.core.log.util.QGlobalExceptionHandler;

/**
 * An exception on the event thread opens the bug report dialog (needs a display, e.g. xvfb-run).
 */
public class BugReportTest {

    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        ServiceRegistry.setFactory(new NamedCache());
        Preconditions.setErrorHandler(null);
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    private static Dialog findDialog(String title) {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            if (windows[i] instanceof Dialog && windows[i].isShowing()
                    && title.equals(((Dialog) windows[i]).getTitle())) {
                return (Dialog) windows[i];
            }
        }
        return null;
    }

    @Test
    public void exceptionOnEventThreadOpensBugReport() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        File logDir = new File(System.getProperty("java.io.tmpdir"), "calmelio-bugreport-test");
        File[] old = logDir.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        CrashHandler.install(logDir, "CalmeLio", "1.0", "support@vendor.example", new NamedCache());
        QGlobalExceptionHandler.install();

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("boom");
            }
        });

        Dialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            dialog = findDialog("Internal Error");
        }
        assertNotNull("bug report dialog", dialog);
        final Dialog shown = dialog;
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                shown.dispose();
            }
        });
        File[] logs = logDir.listFiles();
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().startsWith("bugreport-"));
    }
}
