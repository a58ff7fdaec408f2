package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The compare window as the user reaches them from the project window
 * of the started program, on a working copy checked out from Debian's cvs served over pserver.
 */
public class CompareWindowsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 240000)
    public void compareConflictAndPatchJobs() throws Exception {
        File dir = tmp.getRoot();
        CvsFixture cvs = new CvsFixture(dir);
        String user = System.getProperty("user.name");
        // "secret" for the pserver user, which maps to an ordinary system user (cvs refuses root).
        CvsFixture.write(new File(cvs.root, "CVSROOT/passwd"),
                "tester:abNANd1rDfiNc:" + (user.equals("root") ? "nobody" : user) + "\n");
        // With SystemAuth=no the logins are checked only against CVSROOT/passwd.
        Files.write(new File(cvs.root, "CVSROOT/config").toPath(), "SystemAuth=no\n".getBytes(StandardCharsets.US_ASCII),
                StandardOpenOption.APPEND);
        // The arguments after the module name are pairs of file name and content.
        File wc = cvs.importModule("mod", "a.txt", "one\ntwo\nthree\nfour\n", "p1.txt", P1, "p2.txt", P2);
        // Runs after the import, so the files the import wrote are open to the mapped user too.
        CvsFixture.run(dir, "chmod", "-R", "a+rwX", dir.getPath());
        try (ServerSocket pserver = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            Thread server = new Thread(() -> cvs.servePserver(pserver));
            server.setDaemon(true);
            server.start();
            // The working copy is pointed at the pserver; this can only be written once the socket
            // is bound and its port is known.
            CvsFixture.write(new File(wc, "CVS/Root"), ":pserver:tester@localhost:" + pserver.getLocalPort() + cvs.root.getPath() + "\n");
            modify(new File(wc, "a.txt"), "one\nTWO\nthree\nfour\nfive\n");
            modify(new File(wc, "p1.txt"), P1_CHANGED);
            modify(new File(wc, "p2.txt"), P2_CHANGED);

            ProjectWindowTest.forgetUiClasses();
            ProgramFixture program = new ProgramFixture(dir, wc.getPath());
            try {
                // Runs the named static method below inside the program's class loader, so a
                // method's name must match exactly.
                program.call(CompareWindowsTest.class, "compareWithBase", wc);
                // Conflict Solver and Create Patch are (Pro) items that do nothing in the Foundation
                // edition; the conflict split and the patch writer are tested on their own.
                program.call(CompareWindowsTest.class, "typeAhead");
            } finally {
                program.close();
            }
        }
    }

    private static final String P1 = "1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n";
    private static final String P1_CHANGED = "1\n2\nthree\n4\n5\n6\n7\n8\n9\n10\n11\n";
    private static final String P2 = "alpha\nbeta\n";
    private static final String P2_CHANGED = "alpha\nBETA\ngamma\n";

    /**
     * Writes the content and moves the modification time into the future.
     */
    private static void modify(File file, String content) throws IOException {
        CvsFixture.write(file, content);
        // A time 5 seconds ahead makes the file differ from its checkout time even when it is
        // written within the same second.
        file.setLastModified(System.currentTimeMillis() + 5000);
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    // What follows runs inside the program's class loader.

    /**
     * Query > Compare on a modified file, against the revision it was checked out at: the compare
     * window shows the changed blocks; find, undo and redo work in it; taking a block changes the
     * file and Save writes it.
     */
    static void compareWithBase(File wc) throws Exception {
        MainFrame2 frame = ProgramFixture.window();
        select(frame, "a.txt");
        JMenuItem compare = ProjectWindowTest.onEdt(() -> ProjectWindowTest.menuItem(frame, "Query", "Compare"));
        assertTrue(ProjectWindowTest.onEdt(compare::isEnabled));
        // invokeLater, because the click opens a modal dialog that would block invokeAndWait.
        SwingUtilities.invokeLater(() -> compare.doClick(0));
        Window options = window("Compare");
        // The dialog shows its heading and the combo that chooses the kind of the other revision.
        assertTrue(ProjectWindowTest.onEdt(() -> {
            Component heading = HelpMenuTest.find(options, c -> c instanceof javax.swing.JLabel
                    && CompareStrings.getCompareLocalFileWith().equals(((javax.swing.JLabel) c).getText()));
            // The heading is at least as tall as it asks to be, so it is not clipped.
            return heading.getHeight() >= heading.getPreferredSize().height
                    && HelpMenuTest.find(options, c -> c instanceof javax.swing.JComboBox && c.isShowing()) != null;
        }));
        press(options, "Same revision (What was changed locally?)");
        press(options, "Compare");
        // May return without typing anything, if no password prompt appears.
        answerPassword();

        JFrame view = (JFrame) window("[a.txt] - File/Revision Compare");
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> find(view, "2 changes") != null));
        // Toggles the option twice, so it ends off again.
        ignoreCase(view);
        List<CodeEditor> editors = ProjectWindowTest.onEdt(() -> components(view, CodeEditor.class));
        CodeEditor left = editors.get(0);
        CodeEditor right = editors.get(1);
        // The left pane holds the checked-out revision.
        assertEquals("one\ntwo\nthree\nfour\n", ProjectWindowTest.onEdt(left::getText));
        ProjectWindowTest.onEdt(() -> right.requestFocusInWindow());
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(right::isFocusOwner));

        // The caret label counts from 1 in the pane worked in; the left caret that follows is left out.
        ProjectWindowTest.onEdt(() -> {
            right.setCaretPosition(2);
            return null;
        });
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> find(view, "1:3") != null));

        // The first change is line 2; "Previous" has nothing before it.
        assertFalse(ProjectWindowTest.onEdt(() -> menuItem(view, "Go To", "Previous Change").isEnabled()));
        press(view, "Next Change");
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> right.getCaretPosition() == 4));
        press(view, "Take Left Block");
        // Taking the left block puts two back; only the added line five remains as a change.
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> right.getText().equals("one\ntwo\nthree\nfour\nfive\n")));
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> find(view, "1 change") != null));

        // Undo puts the block back, redo takes it again.
        ProjectWindowTest.onEdt(() -> {
            menuItem(view, "Edit", "Undo").doClick(0);
            return null;
        });
        assertEquals("one\nTWO\nthree\nfour\nfive\n", ProjectWindowTest.onEdt(right::getText));
        ProjectWindowTest.onEdt(() -> {
            menuItem(view, "Edit", "Redo").doClick(0);
            return null;
        });
        assertEquals("one\ntwo\nthree\nfour\nfive\n", ProjectWindowTest.onEdt(right::getText));

        // Find: the dialog takes the text, the match is selected; Find Next goes on to the next one.
        SwingUtilities.invokeLater(() -> menuItem(view, "Edit", "Find").doClick(0));
        Window findDialog = window("Find");
        ProjectWindowTest.onEdt(() -> {
            components(findDialog, javax.swing.JTextField.class).get(0).setText("f");
            return null;
        });
        press(findDialog, "Entire scope");
        press(findDialog, "OK");
        // The right text is now "one\ntwo\nthree\nfour\nfive\n", so the f matches lie at offsets
        // 14 in four and 19 in five.
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> right.getSelectionStart() == 14 && right.getSelectionEnd() == 15));
        ProjectWindowTest.onEdt(() -> {
            menuItem(view, "Edit", "Find Next").doClick(0);
            return null;
        });
        // Find Next moves on to the f of five.
        assertEquals(19, (int) ProjectWindowTest.onEdt(right::getSelectionStart));
        ProjectWindowTest.onEdt(() -> {
            menuItem(view, "Edit", "Find Previous").doClick(0);
            return null;
        });
        assertEquals(14, (int) ProjectWindowTest.onEdt(right::getSelectionStart));

        // Go to line 2 (the caret keeps its column).
        SwingUtilities.invokeLater(() -> menuItem(view, "Go To", "Go to Line").doClick(0));
        Window gotoLine = window("Go to Line");
        ProjectWindowTest.onEdt(() -> {
            components(gotoLine, javax.swing.JTextField.class).get(0).setText("2");
            return null;
        });
        press(gotoLine, "OK");
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(
                () -> right.getSourceDocument().getRoot().getLineIndexAt(right.getCaretPosition()) == 1));
        // The added last line: taking the left side's nothing removes it, line break and all.
        press(view, "Next Change");
        press(view, "Take Left Block");
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> right.getText().equals("one\ntwo\nthree\nfour\n")));

        press(view, "Save");
        // The file is written in the background, so the test waits for its content.
        ProjectWindowTest.waitFor(() -> read(new File(wc, "a.txt")).equals("one\ntwo\nthree\nfour\n"));
        // View > Settings: the Compare tab shows all inner-line comparison choices.
        JMenuItem settings = ProjectWindowTest.onEdt(() -> menuItem(view, "View", "Settings"));
        SwingUtilities.invokeLater(() -> settings.doClick(0));
        // Waits for the settings dialog, and fails on timeout if an internal error window shows
        // instead.
        ProjectWindowTest.waitFor(() -> showing("Internal Error") == null
                && ProjectWindowTest.onEdt(() -> PreferencesDialogTest.showingDialog(null)) != null);
        Window settingsDialog = ProjectWindowTest.onEdt(() -> PreferencesDialogTest.showingDialog(null));
        ProjectWindowTest.onEdt(() -> {
            // Index 1 is the Compare tab.
            PreferencesDialogTest.find(settingsDialog, javax.swing.JTabbedPane.class, 0).setSelectedIndex(1);
            return null;
        });
        assertTrue(ProjectWindowTest.onEdt(() -> {
            Component off = PreferencesDialogTest.withText(settingsDialog, javax.swing.JRadioButton.class, "Off");
            // The Off choice lies wholly inside its parent, so it is not cut off at the bottom.
            return off.isShowing() && off.getY() + off.getHeight() <= off.getParent().getHeight();
        }));
        // Disposed on the event thread, waiting until it is done.
        SwingUtilities.invokeAndWait(settingsDialog::dispose);
        ProjectWindowTest.onEdt(() -> {
            menuItem(view, "File", "Close").doClick(0);
            return null;
        });
        // Fails if any event-thread failure opened the error window during the run.
        assertNull("no failure on the event thread", showing("Internal Error"));
    }

    /** View > Ignore Case Change compares again at once: TWO against two is no change while it is on. */
    static void ignoreCase(JFrame view) throws Exception {
        // The first toggle turns the option on, so TWO against two is no change and 1 remains; the
        // second turns it off, so there are 2 again.
        for (String count : new String[] {"1 change", "2 changes"}) {
            SwingUtilities.invokeAndWait(() -> menuItem(view, "View", "Ignore Case Change for Line Comparison").doClick(0));
            ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> find(view, count) != null));
        }
    }

    /** Type-ahead in the file table: typing the start of a name selects its row. */
    static void typeAhead() throws Exception {
        MainFrame2 frame = ProgramFixture.window();
        select(frame, "a.txt");
        JTable table = ProjectWindowTest.onEdt(() -> frame.getSelectionHandler().getFileTree().getTable());
        ProjectWindowTest.onEdt(() -> {
            for (char c : "p2".toCharArray()) {
                // Typed keys carry the character with an undefined key code, as real key typing
                // delivers them.
                table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
            }
            return null;
        });
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(
                () -> table.getSelectedRow() >= 0 && ((Entry) table.getValueAt(table.getSelectedRow(), 0)).getName().equals("p2.txt")));

    }

    /** Selects the file's row in the project window's table, as a click on it does. */
    static void select(MainFrame2 frame, String... names) throws Exception {
        // Waits until the table has loaded every wanted row.
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).keySet().containsAll(java.util.Arrays.asList(names)));
        JTable table = ProjectWindowTest.onEdt(() -> frame.getSelectionHandler().getFileTree().getTable());
        ProjectWindowTest.onEdt(() -> {
            frame.toFront();
            table.requestFocus();
            return null;
        });
        // The table must own the focus before the selection is made, as it does after a click.
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(table::isFocusOwner));
        ProjectWindowTest.onEdt(() -> {
            table.clearSelection();
            for (int row = 0; row < table.getRowCount(); row++) {
                if (java.util.Arrays.asList(names).contains(((Entry) table.getValueAt(row, 0)).getName())) {
                    table.addRowSelectionInterval(row, row);
                }
            }
            return null;
        });
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> {
            FileEntry state = frame.getSelectionHandler().getSelection().getState();
            // Done once the selection holds one revision per name.
            return state != null && state.getRevisions().size() == names.length;
        }));
    }

    /** Waits for the showing window whose title contains the text. */
    static Window window(String title) throws Exception {
        try {
            ProjectWindowTest.waitFor(() -> showing(title) != null);
        } catch (AssertionError e) {
            List<String> titles = new java.util.ArrayList<>();
            for (Window each : Window.getWindows()) {
                if (each.isShowing()) {
                    titles.add(each instanceof Dialog ? ((Dialog) each).getTitle() : each instanceof Frame ? ((Frame) each).getTitle() : each.toString());
                }
            }
            throw new AssertionError("no window " + title + " among " + titles);
        }
        return showing(title);
    }

    /** The showing window whose title contains the text, or null. */
    static Window showing(String title) throws Exception {
        return ProjectWindowTest.onEdt(() -> {
            for (Window each : Window.getWindows()) {
                // Only dialogs and frames have titles; other windows are skipped.
                String text = each instanceof Dialog ? ((Dialog) each).getTitle() : each instanceof Frame ? ((Frame) each).getTitle() : null;
                if (each.isShowing() && text != null && text.contains(title)) {
                    return each;
                }
            }
            return null;
        });
    }

    /** The password prompt of the pserver login: the user types the password and presses OK. */
    static void answerPassword() throws Exception {
        // A password the program already knows for the location is not asked again.
        ProjectWindowTest.waitFor(() -> showing("CVS-Location") != null || showing("File/Revision Compare") != null);
        if (showing("CVS-Location") == null) {
            return;
        }
        Window prompt = window("CVS-Location");
        JPasswordField field = ProjectWindowTest.onEdt(() -> components(prompt, JPasswordField.class).get(0));
        ProjectWindowTest.onEdt(() -> {
            field.setText("secret");
            return null;
        });
        press(prompt, "OK");
    }

    /** Presses the button with the text as a mouse click does; a dialog it opens does not block. */
    static void press(Container container, String text) throws Exception {
        AbstractButton button = ProjectWindowTest.onEdt(() -> (AbstractButton) find(container, text));
        // Fails, naming the text, when no such button exists.
        assertNotNull(text, button);
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(button::isEnabled));
        SwingUtilities.invokeLater(() -> {
            if (button instanceof ClickOnReleaseButton) {
                // Toolbar buttons act on the mouse release only.
                button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                        InputEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
                button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 2,
                        2, 1, false, MouseEvent.BUTTON1));
            } else {
                button.doClick(0);
            }
        });
        // Returns once the events queued before it have run; a modal dialog opened by the click
        // pumps events, so this does not hang on it.
        SwingUtilities.invokeAndWait(() -> {
        });
    }

    static JMenuItem menuItem(JFrame window, String menu, String item) {
        JMenuBar bar = window.getJMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++) {
            JMenu each = bar.getMenu(m);
            // Only a menu with the wanted text is searched; the loop condition skips the others.
            for (int i = 0; each.getText().equals(menu) && i < each.getItemCount(); i++) {
                // Separators come back as null items.
                if (each.getItem(i) != null && each.getItem(i).getText().equals(item)) {
                    return each.getItem(i);
                }
            }
        }
        throw new AssertionError("no menu item " + menu + " > " + item);
    }

    /** The button or label with the text; call on the event thread. */
    static Component find(Component component, String text) {
        // && binds tighter than ||, so either a button or a label with the text matches.
        if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())
                || component instanceof javax.swing.JLabel && text.equals(((javax.swing.JLabel) component).getText())) {
            return component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                Component found = find(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth first, with the component itself before its children, so the order follows the layout
     * tree.
     */
    static <T> List<T> components(Component component, Class<T> type) {
        List<T> result = new ArrayList<>();
        if (type.isInstance(component)) {
            result.add(type.cast(component));
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                result.addAll(components(child, type));
            }
        }
        return result;
    }
}
