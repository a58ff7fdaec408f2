/*
 * Runs the program twice, each time in its own ProgramFixture, against a local CVS pserver. The
 * first run changes a preference, a shortcut, the toolbar, a project and a repository profile
 * whose password is stored, then exits through the menu. The second run reads the same settings
 * directory through a symbolic link, checks each change and works with the master password. A
 * second test starts the program with two unreadable settings files and expects them set aside as
 * .corrupt and reported. The static methods changeAndExit, checkRestored and checkReported run
 * inside the program through ProgramFixture.call. They drive Swing by polling Window.getWindows
 * for dialogs by title, filling enabled password fields in order and clicking buttons on the event
 * thread.
 */
package calmelio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The settings files across a restart: the program writes them through its exit command and reads
 * them back at its next start, with the password file behind the master password.
 */
public class SettingsRestartTest {
    /** The crypt(3) form of the password "secret". */
    private static final String SECRET_CRYPT = "abNANd1rDfiNc";
    /**
     * The first run sets this shortcut for the log command, and the second expects it on the "Log"
     * menu item.
     */
    private static final KeyStroke LOG_KEY = KeyStroke.getKeyStroke("ctrl shift G");

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 180000)
    public void userChangesComeBackAfterExitAndRestart() throws Exception {
        CvsFixture cvs = new CvsFixture(tmp.newFolder("cvs"));
        String user = System.getProperty("user.name");
        // CVS will not serve as root, so for root the login maps to nobody; CVSROOT/config then
        // turns off system authentication.
        CvsFixture.write(new File(cvs.root, "CVSROOT/passwd"), "tester:" + SECRET_CRYPT + ":" + (user.equals("root") ? "nobody" : user) + "\n");
        Files.write(new File(cvs.root, "CVSROOT/config").toPath(), "SystemAuth=no\n".getBytes(StandardCharsets.US_ASCII), StandardOpenOption.APPEND);
        // The tree is opened to all users because the server may run as a different user than the
        // test.
        CvsFixture.run(cvs.root, "chmod", "-R", "a+rwX", cvs.root.getPath());
        File project = tmp.newFolder("project");

        // The socket stays open through both runs and is closed when the block ends.
        try (ServerSocket pserver = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            Thread server = new Thread(() -> cvs.servePserver(pserver));
            server.setDaemon(true);
            server.start();
            String port = String.valueOf(pserver.getLocalPort());

            File dir = tmp.newFolder("first");
            ProgramFixture first = new ProgramFixture(dir);
            try {
                first.call(SettingsRestartTest.class, "changeAndExit", project.getPath(), port, cvs.root.getPath());
            } finally {
                first.close();
            }
            // Each of these six files must exist after the first run has exited.
            for (String name : new String[] {"settings.xml", "uiSettings.xml", "accelerators.xml", "repositories.xml", "projects.xml", "passwords"}) {
                assertTrue(name, new File(first.settings, name).isFile());
            }

            // The next start reads the same settings directory; its own home keeps the first
            // start's single-instance port file out of the way.
            File again = tmp.newFolder("second");
            // The second home links its settings folder to the first run's, so both runs read and
            // write the same files.
            Files.createSymbolicLink(new File(again, "settings").toPath(), first.settings.toPath());
            ProgramFixture second = new ProgramFixture(again);
            try {
                second.call(SettingsRestartTest.class, "checkRestored", project.getPath(), cvs.root.getPath());
            } finally {
                second.close();
            }
            // Every file was read whole: an unreadable one would have been set aside.
            assertArrayEquals(new String[0], first.settings.list((folder, name) -> name.endsWith(".corrupt")));
        }
    }

    @Test(timeout = 120000)
    public void unreadableSettingsFilesAreSetAsideAndReported() throws Exception {
        File dir = tmp.newFolder("broken");
        File settings = new File(dir, "settings");
        // settings.xml is cut off inside its tag and projects.xml names an unregistered type,
        // giving two different ways a file can fail to read.
        CvsFixture.write(new File(settings, "settings.xml"), "<obj key=\"Preferences\"");
        CvsFixture.write(new File(settings, "projects.xml"), "<obj key=\"CalmeLio-Projects\" type=\"@NoSuchType\" id=\"_ID_1\"/>");
        ProgramFixture program = new ProgramFixture(dir);
        try {
            program.call(SettingsRestartTest.class, "checkReported");
        } finally {
            program.close();
        }
        assertTrue(new File(settings, "settings.xml.corrupt").isFile());
        assertTrue(new File(settings, "projects.xml.corrupt").isFile());
        // Defaults were used and written back when the window closed.
        assertTrue(new File(settings, "settings.xml").isFile());
        assertTrue(new File(settings, "projects.xml").isFile());
    }

    // What follows runs inside the program's class loader.

    static void changeAndExit(String projectPath, String port, String root) throws Exception {
        MainFrame2 frame = ProgramFixture.window();
        // The welcome dialog is dealt with before any state is changed.
        cancelWelcome();
        ApplicationContext context = frame.getSession();

        // A preference (connection page), a shortcut, a toolbar change, a project.
        context.getSettings().getConnectionSettings().setLoggingEnabled(true);
        context.getSettings().getConnectionSettings().setConnectionTimeout(7);
        context.getSortModel().getMainFrameAccelerators().setKeyStroke(CommandIds.LOG, LOG_KEY);
        MenuDefinition toolBar = context.getRevisionModel().getToolBar();
        // Removing the first toolbar item leaves one item fewer than the default, which
        // checkRestored compares against.
        toolBar.removeItem(toolBar.getItem(0));
        Project project = Project.load(context.getSettings());
        project.setName("demo");
        project.setRootPath(projectPath);
        context.getFilter().addProjectFirst(project);

        // Repository Profiles opens at once while no master password is set (no unlock prompt).
        SwingUtilities.invokeLater(menuItem(frame, "Repository Profiles")::doClick);
        JDialog profiles = dialog(Messages.profilesTitle(), "Master Password");
        assertEquals(Messages.profilesTitle(), profiles.getTitle());
        press(profiles, "Cancel");
        closed(profiles);

        // A repository profile whose password is kept in the password file; the first stored
        // password asks for a master password.
        PServerMethod repository = new PServerMethod(context.getSources());
        repository.setName("local");
        repository.setUser("tester");
        repository.setHost("127.0.0.1");
        repository.setPort(Integer.valueOf(port));
        repository.setPath(root);
        // Storing the first password waits on the master password dialog, so it runs in the
        // background, and store.get() later rethrows any failure.
        FutureTask<Void> store = inBackground(() -> repository.getPasswordStore().writeValue("secret", true, new CommandProvider(frame.getContext())));
        JDialog setup = dialog("Master Password");
        // Each text is shown whole and the fields lie one below the other.
        List<JTextArea> texts = new ArrayList<>();
        collect(setup, JTextArea.class, texts);
        List<JPasswordField> fields = new ArrayList<>();
        collect(setup, JPasswordField.class, fields);
        List<String> cut = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            for (JTextArea each : texts) {
                // A text counts as cut when its width or height is below its preferred size; sizes
                // are read on the event thread.
                if (each.getWidth() < each.getPreferredSize().width || each.getHeight() < each.getPreferredSize().height) {
                    cut.add(each.getText());
                }
            }
        });
        assertEquals(List.of(), cut);
        // The second field must start at or below the bottom edge of the first.
        assertTrue(fields.get(1).getY() >= fields.get(0).getY() + fields.get(0).getHeight());
        // Master password and its confirmation, one per field in component order.
        type(setup, "master", "master");
        press(setup, "OK");
        store.get();
        context.getFileTree().addRepository(repository);

        // invokeAndWait returns only after the exit command has run, so the frame can be checked
        // right away.
        SwingUtilities.invokeAndWait(() -> menuItem(frame, "Exit").doClick());
        assertFalse(frame.isDisplayable());
    }

    static void checkReported() throws Exception {
        // Shown over the project window before the tip of the day.
        JDialog warning = dialog("Settings");
        // Both failed files are named in the one warning, shown before the project window is used.
        assertEquals("Following settings files could not be read: projects.xml and settings.xml.", text(warning));
        press(warning, "OK");
        MainFrame2 frame = ProgramFixture.window();
        cancelWelcome();
        // The other way out: closing the project window.
        SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        assertFalse(frame.isDisplayable());
    }

    static void checkRestored(String projectPath, String root) throws Exception {
        MainFrame2 frame = ProgramFixture.window();
        cancelWelcome();
        ApplicationContext context = frame.getSession();

        assertTrue(context.getSettings().getConnectionSettings().isLoggingEnabled());
        assertEquals(7, context.getSettings().getConnectionSettings().getConnectionTimeout());
        assertEquals(LOG_KEY, menuItem(frame, "Log").getAccelerator());
        // The default toolbar has one item more than the restored one, because the first run
        // removed one.
        assertEquals(Logs.createToolbarMenu().getItemCount() - 1, context.getRevisionModel().getToolBar().getItemCount());
        Project project = context.getFilter().findProject(projectPath);
        assertNotNull(project);
        assertEquals("demo", project.getName());
        PServerMethod repository = (PServerMethod) context.getFileTree().getLastUsedRepository();
        assertEquals("local", repository.getName());
        assertEquals(root, repository.getPath());

        // Connecting with the profile needs its password: a wrong master password is refused,
        // the right one opens the file. The connection log is written as the preference says.
        FutureTask<Void> connect = inBackground(() -> new ConnectionVerifier(repository, context, null, frame.getContext()).run2(NullSink.getInstance(), null));
        JDialog unlock = dialog("Master Password");
        // The prompt's password field is laid out at a usable width.
        List<JPasswordField> field = new ArrayList<>();
        collect(unlock, JPasswordField.class, field);
        assertTrue(field.get(0).getWidth() > 100);
        // With a single field, type fills only it.
        type(unlock, "guess");
        press(unlock, "OK");
        JDialog refused = dialog("Input Validation");
        assertEquals("The entered master password is not correct.", text(refused));
        press(refused, "OK");
        closed(refused);
        // After the refusal the unlock prompt stays open, so the right password is typed into the
        // same dialog.
        assertTrue(unlock.isShowing());
        type(unlock, "master");
        press(unlock, "OK");
        connect.get();
        File logs = new File(AppDirectories.getBaseDirectory(), "connection-logs");
        // Logging was turned on in the first run. The outgoing log holds the pserver
        // authentication request and the incoming log the server's "I LOVE YOU" acceptance.
        assertTrue(read(new File(logs, "connection-log.out")).contains("BEGIN AUTH REQUEST"));
        assertTrue(read(new File(logs, "connection-log.in")).contains("I LOVE YOU"));

        // Change Master Password in the menu.
        JMenuItem item = menuItem(frame, PasswordStrings.getChangeMasterPasswordTitle());
        SwingUtilities.invokeLater(item::doClick);
        JDialog change = dialog(PasswordStrings.getChangeMasterPasswordTitle());
        // Old password, new password and its confirmation, in field order.
        type(change, "master", "other", "other");
        press(change, "OK");
        closed(change);
        JDialog changed = dialog(PasswordStrings.getChangeMasterPasswordTitle());
        assertEquals("The master password has successfully been changed.", text(changed));
        press(changed, "OK");

        // The profile's password is held under this index in the password file.
        int id = ((DeferredStringValue) repository.getPasswordStore()).getIndex();
        File passwords = new File(AppDirectories.getBaseDirectory(), "passwords");
        // Loading the file anew from disk shows the new master password was written: the old one
        // no longer verifies, the new one does, and the stored password still decrypts to
        // "secret".
        assertFalse(PasswordStore2.load(passwords).verifyPassword("master"));
        PasswordStore2 reopened = PasswordStore2.load(passwords);
        DeferredStringValue password = reopened.getById(id);
        assertTrue(reopened.verifyPassword("other"));
        assertEquals("secret", password.readValue(null));
    }

    interface Step {
        void run() throws Exception;
    }

    /** Runs a step that waits for a dialog; get() gives its failure. */
    private static FutureTask<Void> inBackground(Step step) {
        // get() rethrows anything the step throws, wrapped in an ExecutionException, and returns
        // null on success.
        FutureTask<Void> task = new FutureTask<>(() -> {
            step.run();
            return null;
        });
        new Thread(task).start();
        return task;
    }

    /** Cancels the welcome dialog that follows the tip of the day (closed if still open). */
    private static void cancelWelcome() throws Exception {
        // Polls every 100 ms with no limit of its own; the test's timeout bounds the wait. A tip
        // of the day seen on the way is disposed, and the method returns once the welcome dialog
        // has been cancelled and has closed.
        while (true) {
            for (Window each : Window.getWindows()) {
                if (each instanceof JDialog && each.isShowing() && "Tip of the Day".equals(((JDialog) each).getTitle())) {
                    SwingUtilities.invokeAndWait(each::dispose);
                }
                if (each instanceof JDialog && each.isShowing() && "Welcome to CalmeLio".equals(((JDialog) each).getTitle())) {
                    // The pause lets a dialog that has just become visible finish building before
                    // its button is pressed.
                    Thread.sleep(300);
                    press((JDialog) each, "Cancel");
                    closed((JDialog) each);
                    return;
                }
            }
            Thread.sleep(100);
        }
    }

    /** Waits for a showing dialog with one of the titles. */
    private static JDialog dialog(String... titles) throws Exception {
        while (true) {
            for (Window each : Window.getWindows()) {
                // The first showing dialog whose title is in the list is returned after a 300 ms
                // pause, the same pause as in cancelWelcome.
                if (each instanceof JDialog && each.isShowing() && Arrays.asList(titles).contains(((JDialog) each).getTitle())) {
                    Thread.sleep(300);
                    return (JDialog) each;
                }
            }
            Thread.sleep(100);
        }
    }

    private static void type(JDialog dialog, String... texts) throws Exception {
        List<JPasswordField> fields = new ArrayList<>();
        collect(dialog, JPasswordField.class, fields);
        SwingUtilities.invokeAndWait(() -> {
            int i = 0;
            for (JPasswordField field : fields) {
                // Disabled fields are skipped, and texts are used up in order; fields left over
                // stay as they are and extra texts are ignored.
                if (field.isEnabled() && i < texts.length) {
                    field.setText(texts[i++]);
                }
            }
        });
    }

    private static void press(JDialog dialog, String label) throws Exception {
        List<AbstractButton> buttons = new ArrayList<>();
        collect(dialog, AbstractButton.class, buttons);
        for (AbstractButton button : buttons) {
            if (label.equals(button.getText())) {
                // The click is posted with invokeLater because it may open a modal dialog, which
                // would block a waiting caller.
                SwingUtilities.invokeLater(button::doClick);
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static void closed(JDialog dialog) throws Exception {
        // Polls every 100 ms until the dialog is no longer showing.
        while (dialog.isShowing()) {
            Thread.sleep(100);
        }
    }

    /** The first text of a message dialog. */
    private static String text(JDialog dialog) {
        List<JTextArea> texts = new ArrayList<>();
        collect(dialog, JTextArea.class, texts);
        // The first text area in component order; a dialog without one throws
        // IndexOutOfBoundsException.
        return texts.get(0).getText();
    }

    private static JMenuItem menuItem(MainFrame2 frame, String text) {
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            JMenu menu = frame.getJMenuBar().getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++) {
                // getItem returns null for separators, which are skipped; only the top-level items
                // of each menu are searched, not submenus.
                if (menu.getItem(j) != null && text.equals(menu.getItem(j).getText())) {
                    return menu.getItem(j);
                }
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    private static <T> void collect(Container container, Class<T> type, List<T> found) {
        // Depth-first, so a container is added before the components inside it and the order
        // follows the component tree.
        for (Component each : container.getComponents()) {
            if (type.isInstance(each)) {
                found.add(type.cast(each));
            }
            if (each instanceof Container) {
                collect((Container) each, type, found);
            }
        }
    }

    private static String read(File file) throws Exception {
        // ISO-8859-1 maps every byte to one character, so reading never fails, whatever bytes the
        // connection log holds.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    }
}
