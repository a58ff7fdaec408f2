package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/**
 * The Help menu of the running program: about, tip of the day, help contents and the update check
 * against a version document served on this machine (the update URL setting points at it); and an
 * exception on the event thread, which opens the bug report dialog.
 */
public class HelpMenuTest {

    /**
     * Every request gets this one document, whatever its path or query.
     */
    private static final String DOCUMENT = "<autoupdate><product id=\"miratra.calmelio.release\"><version>"
            + "<name>9.0</name><date>2030-01-02</date><location>http://localhost/download</location>"
            + "</version></product></autoupdate>";

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 180000)
    public void helpMenuCommandsAndBugReport() throws Exception {
        List<String> queries = new CopyOnWriteArrayList<>();
        // Port 0 takes any free port, and the loopback address keeps the server off other
        // interfaces.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Only the query is kept; the two update checks differ in it alone.
            queries.add(exchange.getRequestURI().getQuery());
            byte[] body = DOCUMENT.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The property is set before the program starts and is cleared in the finally block, so
        // that later tests in this JVM do not reach the stopped server.
        System.setProperty("calmelio.updateUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/autoupdate");
        ProjectWindowTest.forgetUiClasses();
        ProgramFixture program = new ProgramFixture(tmp.getRoot());
        try {
            program.call(HelpMenuTest.class, "useHelpMenu");
            // The automatic check at the start, then the one from the menu.
            assertEquals(2, queries.size());
            assertTrue(queries.get(0), queries.get(0).endsWith("check=weekly"));
            assertTrue(queries.get(1), queries.get(1).endsWith("check=manual"));

            program.call(HelpMenuTest.class, "failOnEventThread");
            // The bug report log is written into the program's settings folder under this prefix.
            File[] logs = program.settings.listFiles((dir, name) -> name.startsWith("bugreport-"));
            assertEquals(1, logs.length);
            // The log that the dialog offers holds the error.
            assertTrue(new String(java.nio.file.Files.readAllBytes(logs[0].toPath()), "UTF-8")
                    .contains("java.lang.IllegalStateException: boom"));
        } finally {
            program.close();
            server.stop(0);
            System.clearProperty("calmelio.updateUrl");
        }
    }

    // What follows runs inside the program's class loader.

    static void useHelpMenu() throws Exception {
        closeWelcome();
        // The update check at the start opens its notice before the menu can be used, so it is
        // closed first.
        close(await(titled(VersionCheckText.getCheckLabel())));

        click("Help", "About CalmeLio");
        // The About dialog is recognised by its first tab, "Credits".
        Window about = await(window -> find(window, JTabbedPane.class) != null
                && ((JTabbedPane) find(window, JTabbedPane.class)).getTitleAt(0).equals("Credits"));
        checkAbout(about);
        close(about);
        click("Help", "Tip of the Day");
        close(await(titled("Tip of the Day")));
        click("Help", "Help");
        // The help window with the contents' first page.
        close(await(window -> window instanceof Frame && "CalmeLio Help".equals(((Frame) window).getTitle())
                && text(window).contains("<h1>")));
        click("Help", "Check for Update");
        Window notice = await(titled(VersionCheckText.getCheckLabel()));
        assertTrue(text(notice).contains("version 9.0"));
        close(notice);
    }

    /**
     * The About dialog has its title; the Credits tab draws the licence line onto the splash, and
     * the Information tab shows each field at its width.
     */
    static void checkAbout(Window about) throws Exception {
        assertEquals(AboutText.getAboutLabel(), ((Dialog) about).getTitle());
        JTabbedPane tabs = (JTabbedPane) find(about, JTabbedPane.class);
        java.awt.image.BufferedImage credits = (java.awt.image.BufferedImage) ((javax.swing.ImageIcon)
                ((javax.swing.JLabel) tabs.getComponentAt(0)).getIcon()).getImage();
        // The alpha byte is masked off; a bottom-right pixel that is pure black would mean the
        // splash was not drawn.
        int splash = credits.getRGB(credits.getWidth() - 1, credits.getHeight() - 1) & 0xffffff;
        assertTrue(Integer.toHexString(splash), splash != 0);
        // The licence line (white) lies inside the image, from 306 pixels above its bottom.
        boolean text = false;
        // If the image is 306 pixels high or less, no row is scanned, text stays false and the
        // assertion fails.
        for (int x = 0; x < credits.getWidth() && credits.getHeight() > 306; x++) {
            for (int y = credits.getHeight() - 306; y < credits.getHeight() - 290; y++) {
                text |= (credits.getRGB(x, y) & 0xffffff) == 0xffffff;
            }
        }
        assertTrue(text);
        // Each step runs on the event thread and waits, so the fields are checked only after the
        // tab switch.
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(1));
        SwingUtilities.invokeAndWait(() -> {
            for (String label : new String[] {"Version", "Build Date", "Settings Path"}) {
                Component field = ((javax.swing.JLabel) find(tabs, child -> child instanceof javax.swing.JLabel
                        && label.equals(((javax.swing.JLabel) child).getText()))).getLabelFor();
                // A field narrower than its preferred width would show its value cut off.
                assertTrue(label, field.isShowing() && field.getWidth() >= field.getPreferredSize().width);
            }
        });
    }

    static void failOnEventThread() throws Exception {
        SwingUtilities.invokeLater(() -> {
            // The exception leaves the event thread uncaught; the program answers it with its
            // Internal Error dialog.
            throw new IllegalStateException("boom");
        });
        close(await(titled("Internal Error")));
    }

    /** Waits for the project window and closes the dialogs of the start, the welcome dialog last. */
    static void closeWelcome() throws Exception {
        ProgramFixture.window();
        Predicate<Window> welcome = titled("Welcome to CalmeLio");
        // Tip of the Day may appear before or after the welcome dialog; the loop closes whatever
        // comes until the welcome dialog is gone.
        for (Window shown = await(welcome.or(titled("Tip of the Day"))); ; shown = await(welcome.or(titled("Tip of the Day")))) {
            // The welcome dialog's hint line tells what to do.
            assertTrue(!welcome.test(shown) || find(shown, child -> child instanceof javax.swing.JLabel
                    && MessageText.getSelectHint().equals(((javax.swing.JLabel) child).getText())) != null);
            close(shown);
            if (welcome.test(shown)) {
                return;
            }
        }
    }

    static Predicate<Window> titled(String title) {
        // Only dialogs match; a frame with the same title never does.
        return window -> window instanceof Dialog && title.equals(((Dialog) window).getTitle());
    }

    /** Chooses the command from the project window's menu. */
    static void click(String menuName, String text) throws Exception {
        JMenuBar bar = ProgramFixture.window().getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu menu = bar.getMenu(i);
            // Only the named menu's items are searched; getItem gives null for separators.
            for (int j = 0; menu.getText().equals(menuName) && j < menu.getItemCount(); j++) {
                JMenuItem item = menu.getItem(j);
                if (item != null && text.equals(item.getText())) {
                    // invokeLater, not invokeAndWait: a command that opens a modal dialog would
                    // otherwise block the test thread until that dialog closes.
                    SwingUtilities.invokeLater(item::doClick);
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    static Window await(Predicate<Window> wanted) throws InterruptedException {
        // 300 tries 100 ms apart, about 30 seconds in all.
        for (int i = 0; i < 300; i++) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && wanted.test(window)) {
                    return window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the window did not open");
    }

    static void close(Window window) throws Exception {
        SwingUtilities.invokeAndWait(window::dispose);
    }

    /** Clicks the showing button whose text starts with {@code text}. */
    static void press(Container container, String text) {
        AbstractButton button = (AbstractButton) find(container, child -> child instanceof AbstractButton && child.isShowing()
                && ((AbstractButton) child).getText() != null && ((AbstractButton) child).getText().startsWith(text));
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        // Clicked later for the same reason: the button may open a modal dialog.
        SwingUtilities.invokeLater(button::doClick);
    }

    /**
     * Enters the CVS location on the profile wizard's first page through its Enter CVS-Location
     * dialog, which fills the page's fields.
     */
    static void enterLocation(Window wizard, String location) throws Exception {
        press(wizard, Messages.enterCvsLocationLabel());
        Window dialog = await(titled(Messages.cvsLocationTitle()));
        fill(dialog, location);
        press(dialog, "OK");
        // The predicate ignores its window, so this returns once the dialog is gone, provided some
        // other window is still showing.
        await(window -> !dialog.isShowing());
    }

    /** Types the text into the showing text field that has an editable text. */
    static void fill(Container container, String text) throws Exception {
        JTextComponent field = (JTextComponent) find(container,
                child -> child instanceof JTextComponent && child.isShowing() && ((JTextComponent) child).isEditable());
        SwingUtilities.invokeAndWait(() -> field.setText(text));
    }

    static Component find(Container container, Class<?> type) {
        return find(container, child -> type.isInstance(child));
    }

    /**
     * Depth first: the first matching component in component order wins, a parent before its
     * children.
     */
    static Component find(Container container, Predicate<Component> wanted) {
        for (Component child : container.getComponents()) {
            if (wanted.test(child)) {
                return child;
            }
            if (child instanceof Container && find((Container) child, wanted) != null) {
                return find((Container) child, wanted);
            }
        }
        return null;
    }

    /**
     * The texts are joined with no separator, and the children of a text component are not
     * searched.
     */
    static String text(Container container) {
        StringBuilder all = new StringBuilder();
        for (Component child : container.getComponents()) {
            if (child instanceof JTextComponent) {
                all.append(((JTextComponent) child).getText());
            } else if (child instanceof Container) {
                all.append(text((Container) child));
            }
        }
        return all.toString();
    }
}
