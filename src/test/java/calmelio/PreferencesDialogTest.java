/*
 * Drives the Preferences dialog through two program starts. The first start changes values,
 * presses OK and returns a string of every check box and radio button state. The settings folder
 * is then copied for a second start, which reopens the dialog and compares both the values and
 * that string. The static helpers run on the program side and find Swing components by walking
 * container trees depth-first. Changes to components are made on the event thread, and presses are
 * queued with invokeLater so the test thread is not held inside a click. waitFor polls a condition
 * up to 150 times, 200 ms apart.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Preferences dialog as the user reaches it: Edit > Preferences in the project window, its
 * pages, OK storing and saving the values, a refused value, and the values back after a restart.
 */
public class PreferencesDialogTest {

    /**
     * The rule gives each test a fresh temporary folder and deletes it afterwards; both program
     * starts use subfolders of it.
     */
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The 180 s limit covers two program starts, each of which can sit in polling waits of about
     * 30 s.
     */
    @Test(timeout = 180000)
    public void changedValuesTakeEffectAndComeBackAfterARestart() throws Exception {
        // The earlier value is kept so the outer finally block can restore it, or clear it when it
        // was unset, leaving the property as it was for other tests in the same JVM.
        String updateUrl = System.getProperty("calmelio.updateUrl");
        // The automatic update check goes to a closed local port.
        System.setProperty("calmelio.updateUrl", "http://127.0.0.1:9/update");
        try {
            ProgramFixture program = new ProgramFixture(tmp.newFolder("first"));
            String choices;
            try {
                // The choices string comes back from the program side and is held for the
                // comparison after the restart; close runs in finally so the first program ends
                // even when a check fails.
                choices = (String) program.call(PreferencesDialogTest.class, "changeValues");
            } finally {
                program.close();
            }
            // OK in the first start must have left settings.xml in its settings folder.
            assertTrue(new File(program.settings, "settings.xml").isFile());
            // Look-and-feel defaults keep the UI classes of the first start's class loader.
            forgetUiClasses(javax.swing.UIManager.getDefaults());
            // Both tables are cleared, since either one can hold such Class entries.
            forgetUiClasses(javax.swing.UIManager.getLookAndFeelDefaults());

            // The second start reads the settings the first one saved.
            File second = tmp.newFolder("second");
            File settings = new File(second, "settings");
            settings.mkdirs();
            for (File each : program.settings.listFiles()) {
                // Only regular files are copied; any subfolder of the first settings folder is
                // left behind.
                if (each.isFile()) {
                    // REPLACE_EXISTING lets the copy overwrite a file of the same name already
                    // present in the new folder.
                    Files.copy(each.toPath(), new File(settings, each.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            ProgramFixture restarted = new ProgramFixture(second);
            try {
                // The second start gets the first start's choices string and fails if any check
                // box or radio button differs.
                restarted.call(PreferencesDialogTest.class, "checkValuesCameBack", choices);
            } finally {
                restarted.close();
            }
        } finally {
            if (updateUrl == null) {
                System.clearProperty("calmelio.updateUrl");
            } else {
                System.setProperty("calmelio.updateUrl", updateUrl);
            }
        }
    }

    /**
     * Removes each entry whose value is a Class object; the key set is copied into a list first,
     * because removing entries while iterating the live key set would break the iteration.
     */
    private static void forgetUiClasses(javax.swing.UIDefaults defaults) {
        for (Object key : new ArrayList<>(defaults.keySet())) {
            if (defaults.get(key) instanceof Class) {
                defaults.remove(key);
            }
        }
    }

    // What follows runs inside the program's class loader.

    /** Changes values on the pages, presses OK and gives the check boxes and radio buttons of every page. */
    static String changeValues() throws Exception {
        MainFrame2 window = ProgramFixture.window();
        // The welcome dialog follows the tip of the day.
        waitFor(() -> showingDialog("Welcome to CalmeLio")).dispose();
        JDialog dialog = openPreferences(window);

        // Every page shows when chosen in the tree.
        JTree tree = find(dialog, JTree.class, 0);
        for (String name : names(tree)) {
            // isShowing is true only when the page and all its ancestors are visible and
            // displayed, so this proves that choosing the row brought the page forward.
            assertTrue(name + " shows", page(dialog, tree, name).isShowing());
        }

        // A value out of its range is refused with its message and the dialog stays open.
        Container commit = page(dialog, tree, "Commit");
        // The first text field on the Commit page holds the limit of remembered commit messages;
        // 99 lies outside its 10 - 50 range.
        onEdt(() -> find(commit, JTextField.class, 0).setText("99"));
        press(dialog, "OK");
        // The error dialog is found by its exact message in a label or text component, not by its
        // title.
        JDialog error = waitFor(() -> dialogWithText(MessageText.getValueOutOfRange("99", CommitTexts.rememberUpToLabel(), "10 - 50")));
        onEdt(() -> error.dispose());
        assertTrue(dialog.isShowing());

        // 30 lies inside 10 - 50, so the second OK is accepted.
        onEdt(() -> find(commit, JTextField.class, 0).setText("30"));
        Container startup = page(dialog, tree, "On Startup");
        onEdt(() -> {
            // The tip check box must start selected so that one click turns it off, which the
            // checks after OK and after the restart expect.
            withText(startup, JRadioButton.class, "Do nothing").doClick();
            JCheckBox tips = withText(startup, JCheckBox.class, TipOfTheDayStrings.getShowTipOfTheDayText());
            assertTrue(tips.isSelected());
            tips.doClick();
        });
        // Every other page's first check box is switched too; those of the two command pages
        // would ask for a command.
        for (String name : names(tree)) {
            // On each remaining page, the first enabled check box whose text does not start with
            // "(Pro)" is clicked once; a page without such a box stays unchanged.
            if (!Arrays.asList("On Startup", "Directory Command", "Conflict Solver").contains(name)) {
                Container page = page(dialog, tree, name);
                onEdt(() -> {
                    for (JCheckBox each : all(page, JCheckBox.class)) {
                        if (each.isEnabled() && !each.getText().startsWith("(Pro)")) {
                            each.doClick();
                            break;
                        }
                    }
                });
            }
        }
        // The states are read after every change and before OK, so the second start compares
        // against what was shown when OK was pressed.
        String choices = choices(dialog, tree);
        press(dialog, "OK");
        // waitFor needs a non-null result, so the lambda gives the dialog only once it no longer
        // shows, which happens only when OK was accepted.
        waitFor(() -> dialog.isShowing() ? null : dialog);

        // OK stored the values in the settings the program runs with.
        GlobalSettings settings = window.getSession().getSettings();
        assertEquals(30, settings.getActionSettings().getCommitSettings().getMaxCommitMessagesToRemember());
        assertEquals(DialogStartup.doNothing, settings.getStartupMode());
        assertFalse(settings.getTipOfTheDaySettings().isShowAtStartup());
        return choices;
    }

    static void checkValuesCameBack(String choices) throws Exception {
        // The second start's main window is taken from all frames; waitFor retries until one of
        // type MainFrame2 is showing.
        MainFrame2 window = waitFor(() -> {
            for (Frame each : Frame.getFrames()) {
                if (each instanceof MainFrame2 && each.isShowing()) {
                    return (MainFrame2) each;
                }
            }
            return null;
        });
        // Neither the tip of the day nor the welcome dialog: the start-up choices took effect.
        Thread.sleep(3000);
        // showingDialog(null) matches any showing JDialog, so null here means that no dialog at
        // all is open after the 3 s pause.
        assertNull(showingDialog(null));

        JDialog dialog = openPreferences(window);
        JTree tree = find(dialog, JTree.class, 0);
        Container commit = page(dialog, tree, "Commit");
        assertEquals("30", find(commit, JTextField.class, 0).getText());
        Container startup = page(dialog, tree, "On Startup");
        assertTrue(withText(startup, JRadioButton.class, "Do nothing").isSelected());
        assertFalse(withText(startup, JCheckBox.class, TipOfTheDayStrings.getShowTipOfTheDayText()).isSelected());
        // A page whose buttons changed state, or a page added or missing, makes the two strings
        // differ.
        assertEquals(choices, choices(dialog, tree));
        press(dialog, "Cancel");
    }

    /**
     * The item is searched at any depth of the menu bar. Its click is queued with invokeLater, so
     * the test thread is not held while the click opens the dialog; the dialog is then awaited by
     * its title.
     */
    static JDialog openPreferences(MainFrame2 window) throws Exception {
        JMenuItem item = item(window.getJMenuBar(), PreferencesStrings.getPreferencesName());
        assertNotNull(item);
        SwingUtilities.invokeLater(() -> item.doClick());
        return waitFor(() -> showingDialog(PreferencesStrings.getPreferencesTitle()));
    }

    /** The titles of the pages, in the tree's order. */
    static List<String> names(JTree tree) throws Exception {
        // Only rows that the tree shows are counted, so pages under a collapsed node are not
        // listed.
        List<String> names = new ArrayList<>();
        onEdt(() -> {
            for (int row = 0; row < tree.getRowCount(); row++) {
                names.add(String.valueOf(tree.getPathForRow(row).getLastPathComponent()));
            }
        });
        return names;
    }

    /** Chooses the page in the tree and gives the page's form. */
    static Container page(JDialog dialog, JTree tree, String name) throws Exception {
        AtomicReference<Container> shown = new AtomicReference<>();
        onEdt(() -> {
            for (int row = 0; row < tree.getRowCount(); row++) {
                if (name.equals(String.valueOf(tree.getPathForRow(row).getLastPathComponent()))) {
                    // If several rows share the name, the last one ends up selected.
                    tree.setSelectionRow(row);
                }
            }
            // The card container is reached by a fixed path from the tree: the third child of the
            // tree's great-grandparent. The page taken is the visible card; if several are
            // visible, the last one wins.
            Container cards = (Container) tree.getParent().getParent().getParent().getComponent(2);
            for (Component each : cards.getComponents()) {
                if (each.isVisible()) {
                    shown.set((Container) each);
                }
            }
        });
        return shown.get();
    }

    /** The state of every check box and radio button, page by page. */
    static String choices(JDialog dialog, JTree tree) throws Exception {
        // Per page, the string holds the page's name and a colon, then one '1' or '0' for each
        // check box or radio button in depth-first order, then a newline. For example, a page
        // "Commit" with one selected box gives "Commit:1\n".
        StringBuilder choices = new StringBuilder();
        for (String name : names(tree)) {
            choices.append(name).append(':');
            for (AbstractButton each : all(page(dialog, tree, name), AbstractButton.class)) {
                // Push buttons and other AbstractButtons are left out, so only choices the user
                // can toggle are recorded.
                if (each instanceof JCheckBox || each instanceof JRadioButton) {
                    choices.append(each.isSelected() ? '1' : '0');
                }
            }
            choices.append('\n');
        }
        return choices.toString();
    }

    static void press(Container dialog, String text) throws Exception {
        // withText takes the first button with exactly this text in depth-first order, or throws
        // AssertionError when there is none.
        AbstractButton button = withText(dialog, AbstractButton.class, text);
        SwingUtilities.invokeLater(() -> button.doClick());
    }

    static JDialog showingDialog(String title) {
        for (Window each : Window.getWindows()) {
            // A null title matches any showing JDialog; the first match in Window.getWindows order
            // is returned.
            if (each instanceof JDialog && each.isShowing() && (title == null || title.equals(((JDialog) each).getTitle()))) {
                return (JDialog) each;
            }
        }
        return null;
    }

    static JDialog dialogWithText(String text) {
        for (Window each : Window.getWindows()) {
            // The whole text of one label or text component must equal the given text; hasText
            // searches the dialog at any depth.
            if (each instanceof JDialog && each.isShowing() && hasText(each, text)) {
                return (JDialog) each;
            }
        }
        return null;
    }

    private static boolean hasText(Component c, String text) {
        // The && binds tighter than ||, so each side pairs a type test with its own text test; the
        // search stops at the first match.
        if (c instanceof JTextComponent && text.equals(((JTextComponent) c).getText())
                || c instanceof javax.swing.JLabel && text.equals(((javax.swing.JLabel) c).getText())) {
            return true;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                if (hasText(child, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks getSubElements depth-first, for example bar, then menu, then its popup, then items. An
     * item is returned on a text match even if it is disabled; otherwise its own sub-elements are
     * searched before its next sibling.
     */
    static JMenuItem item(MenuElement menu, String text) {
        for (MenuElement each : menu.getSubElements()) {
            if (each instanceof JMenuItem && text.equals(((JMenuItem) each).getText())) {
                return (JMenuItem) each;
            }
            JMenuItem found = item(each, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static <T extends Component> T find(Container c, Class<T> type, int index) {
        // The index counts matches in depth-first order; get throws IndexOutOfBoundsException when
        // there are fewer matches.
        return all(c, type).get(index);
    }

    static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(c, type, found);
        return found;
    }

    static <T extends AbstractButton> T withText(Container c, Class<T> type, String text) {
        List<T> found = new ArrayList<>();
        collect(c, type, found);
        for (T each : found) {
            if (text.equals(each.getText())) {
                return each;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * A parent is listed before its children, and children are searched even below a match, so
     * nested matches are listed too.
     */
    private static <T> void collect(Container c, Class<T> type, List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                collect((Container) child, type, found);
            }
        }
    }

    static void onEdt(Runnable r) throws Exception {
        // Exceptions thrown by r come back wrapped in InvocationTargetException, and a call from
        // the event thread itself throws an Error.
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Runs the condition on the event thread and returns its first non-null result. An exception
     * from the condition is rethrown at once, without another try. After 150 tries 200 ms apart,
     * about 30 s plus the time of the calls, it fails with "timed out".
     */
    static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 150; i++) {
            AtomicReference<T> result = new AtomicReference<>();
            AtomicReference<Exception> failure = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.set(condition.call());
                } catch (Exception e) {
                    failure.set(e);
                }
            });
            if (failure.get() != null) {
                throw failure.get();
            }
            if (result.get() != null) {
                return result.get();
            }
            Thread.sleep(200);
        }
        throw new AssertionError("timed out");
    }
}
