package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * A manual update check reads the version document from a local server and reports the newer
 * version (needs a display, e.g. xvfb-run).
 */
public class UpdateCheckTest {

    private static final String DOCUMENT = "<autoupdate><product id=\"calmelio\"><version>"
            + "<name>2.0</name><date>2030-01-02</date><location>http://localhost/download</location>"
            + "</version></product></autoupdate>";

    private HttpServer server;

    private volatile String query;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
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
    public void manualCheckReportsNewerVersion() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            query = exchange.getRequestURI().getQuery();
            byte[] body = DOCUMENT.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        URL url = new URL("http://localhost:" + server.getAddress().getPort() + "/autoupdate");

        final Date released = new SimpleDateFormat("yyyy-MM-dd").parse("2020-01-01");
        RevisionInfo current = new RevisionInfo() {
            public String getRevision() { return "1.0"; }
            public String getAuthor() { return "calmelio"; }
            public Date getDate() { return released; }
            public String getComment() { return "1.0"; }
            public String getBranch() { return "1"; }
            public boolean isDeleted() { return false; }
        };
        UpdateCheckSettings settings = new UpdateCheckSettings();
        new TreeView(url, current, true).check(settings, released, "std", true,
                WindowManager.instance.getDefaultHandle(),
                task -> new Thread(() -> {
                    try {
                        task.run2(null, null);
                    } catch (CancelException e) {
                        throw new AssertionError(e);
                    }
                }).start(), false,
                (manual, s) -> manual ? "check=manual" : "check=auto");

        Dialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            dialog = findDialog(VersionCheckText.getCheckLabel());
        }
        assertNotNull("update notice", dialog);
        final Dialog shown = dialog;
        SwingUtilities.invokeAndWait(() -> shown.dispose());
        assertEquals("check=manual", query);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2030-01-02"), settings.getKnownLatestVersion());
        assertTrue(settings.getLastCheckTime() != null);
    }
}
