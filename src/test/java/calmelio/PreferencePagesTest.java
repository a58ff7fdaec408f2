package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Accelerators, Toolbar and External Tools pages of the Preferences dialog: a shortcut assigned
 * there is the menu item's accelerator (clear, reset and the conflict message on the way), an
 * action added to the toolbar is a button of the project window's toolbar, and an added file
 * association is in the settings, at once and after a restart.
 */
public class PreferencePagesTest {

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 180000)
    public void shortcutToolbarAndExternalToolTakeEffect() throws Exception {
        String updateUrl = System.getProperty("calmelio.updateUrl");
        System.setProperty("calmelio.updateUrl", "http://127.0.0.1:9/update");
        try {
            ProgramFixture program = new ProgramFixture(tmp.newFolder("first"));
            try {
                program.call(PreferencePagesTest.class, "customize");
            } finally {
                program.close();
            }
            assertTrue(new File(program.settings, "accelerators.xml").isFile());
            assertTrue(new File(program.settings, "uiSettings.xml").isFile());
            forgetUiClasses(UIManager.getDefaults());
            forgetUiClasses(UIManager.getLookAndFeelDefaults());

            File settings = new File(tmp.newFolder("second"), "settings");
            settings.mkdirs();
            for (File each : program.settings.listFiles()) {
                if (each.isFile()) {
                    Files.copy(each.toPath(), new File(settings, each.getName()).toPath());
                }
            }
            ProgramFixture restarted = new ProgramFixture(settings.getParentFile());
            try {
                restarted.call(PreferencePagesTest.class, "checkCustomized");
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

    private static void forgetUiClasses(UIDefaults defaults) {
        for (Object key : new ArrayList<>(defaults.keySet())) {
            if (defaults.get(key) instanceof Class) {
                defaults.remove(key);
            }
        }
    }

    // What follows runs inside the program's class loader.

    private static final KeyStroke SHORTCUT = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);

    static void customize() throws Exception {
        MainFrame2 window = ProgramFixture.window();
        PreferencesDialogTest.waitFor(() -> PreferencesDialogTest.showingDialog("Welcome to CalmeLio")).dispose();
        String preferences = PreferencesStrings.getPreferencesName();
        assertNull(PreferencesDialogTest.item(window.getJMenuBar(), preferences).getAccelerator());

        JDialog dialog = PreferencesDialogTest.openPreferences(window);
        JList list = PreferencesDialogTest.find(dialog, JList.class, 0);
        Container page = PreferencesDialogTest.page(dialog, list, "Accelerators");
        // Clear takes a shortcut away, Reset gives the default back.
        PreferencesDialogTest.onEdt(() -> {
            JTable table = PreferencesDialogTest.find(page, JTable.class, 0);
            int row = rowOf(table, 1, "Edit | Find");
            table.getSelectionModel().setSelectionInterval(row, row);
        });
        PreferencesDialogTest.onEdt(() -> {
            JTable table = PreferencesDialogTest.find(page, JTable.class, 0);
            int row = table.getSelectedRow();
            assertEquals("Ctrl+F", cell(table, row, 2));
            PreferencesDialogTest.withText(page, javax.swing.AbstractButton.class, "Clear").doClick();
            assertEquals("", cell(table, row, 2));
            assertEquals("Ctrl+F", cell(table, row, 3));
            table.getSelectionModel().setSelectionInterval(row, row);
        });
        PreferencesDialogTest.onEdt(() -> {
            JTable table = PreferencesDialogTest.find(page, JTable.class, 0);
            int row = table.getSelectedRow();
            PreferencesDialogTest.withText(page, javax.swing.AbstractButton.class, "Reset").doClick();
            assertEquals("Ctrl+F", cell(table, row, 2));
        });

        // A shortcut that another item of the window has is named in the message.
        PreferencesDialogTest.onEdt(() -> {
            JTable table = PreferencesDialogTest.find(page, JTable.class, 0);
            int row = rowOf(table, 1, "Edit | Copy File Name");
            table.getSelectionModel().setSelectionInterval(row, row);
        });
        PreferencesDialogTest.onEdt(() -> type(page, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK)));
        PreferencesDialogTest.waitFor(() -> PreferencesDialogTest.dialogWithText("This accelerator is already used for Edit | Copy."));

        PreferencesDialogTest.onEdt(() -> {
            JTable table = PreferencesDialogTest.find(page, JTable.class, 0);
            int row = rowOf(table, 1, "Edit | " + preferences);
            table.getSelectionModel().setSelectionInterval(row, row);
        });
        PreferencesDialogTest.onEdt(() -> {
            JTable table = PreferencesDialogTest.find(page, JTable.class, 0);
            int row = table.getSelectedRow();
            // The user types the shortcut into the accelerator field.
            type(page, SHORTCUT);
        });
        PreferencesDialogTest.onEdt(() -> {
            JTable table = PreferencesDialogTest.find(page, JTable.class, 0);
            int row = table.getSelectedRow();
            PreferencesDialogTest.withText(page, javax.swing.AbstractButton.class, "Assign").doClick();
            assertEquals(KeyStrokes.format(SHORTCUT), cell(table, row, 2));
        });

        // The Edit command, not on the toolbar yet, is added to it.
        assertNull(toolbarButton(window, EDIT_BUTTON));
        Container toolbar = PreferencesDialogTest.page(dialog, list, "Toolbar");
        PreferencesDialogTest.onEdt(() -> {
            JTable available = PreferencesDialogTest.find(toolbar, JTable.class, 0);
            int row = rowOf(available, 0, EDIT);
            available.getSelectionModel().setSelectionInterval(row, row);
        });
        PreferencesDialogTest.onEdt(() -> PreferencesDialogTest.withText(toolbar, javax.swing.JButton.class, "Add").doClick());

        // A file association for *.calm run by a following application.
        Container tools = PreferencesDialogTest.page(dialog, list, "External Tools");
        PreferencesDialogTest.press(tools, "Add...");
        JDialog add = PreferencesDialogTest.waitFor(() -> PreferencesDialogTest.showingDialog("Add"));
        PreferencesDialogTest.onEdt(() -> {
            java.util.List<JTextField> fields = PreferencesDialogTest.all(add, JTextField.class);
            fields.get(0).setText("*.calm");
            PreferencesDialogTest.withText(add, javax.swing.JRadioButton.class, "Following Application").doClick();
            fields.get(1).setText("/bin/cat");
        });
        PreferencesDialogTest.press(add, "OK");
        PreferencesDialogTest.waitFor(() -> add.isShowing() ? null : add);
        PreferencesDialogTest.onEdt(() -> assertEquals("*.calm", cell(PreferencesDialogTest.find(tools, JTable.class, 0), 0, 0)));

        PreferencesDialogTest.press(dialog, "OK");
        PreferencesDialogTest.waitFor(() -> dialog.isShowing() ? null : dialog);
        checkAssociation(window);

        assertEquals(SHORTCUT, PreferencesDialogTest.item(window.getJMenuBar(), preferences).getAccelerator());
        assertNotNull(toolbarButton(window, EDIT_BUTTON));
    }

    private static void checkAssociation(MainFrame2 window) {
        FileAssociation association = window.getSession().getSettings().getEditorList().findAssociation("notes.calm");
        assertEquals("*.calm", association.getFilePattern());
        assertFalse(association.isSystemOpenOrEdit());
        assertEquals("/bin/cat", association.getFileStarter().getCommand());
    }

    private static void type(Container page, KeyStroke stroke) {
        JTextField field = PreferencesDialogTest.find(page, JTextField.class, 0);
        assertTrue(field.isEnabled());
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                stroke.getModifiers(), stroke.getKeyCode(), KeyEvent.CHAR_UNDEFINED));
        assertEquals(KeyStrokes.format(stroke), field.getText());
    }

    private static final String EDIT = "Edit";
    private static final String EDIT_BUTTON = "Reserved Edit...";

    static JButton toolbarButton(MainFrame2 window, String text) throws Exception {
        java.util.List<JButton> buttons = new ArrayList<>();
        PreferencesDialogTest.onEdt(() -> collectButtons(window.getContentPane(), buttons));
        for (JButton each : buttons) {
            if (each.isShowing() && each.getText() != null && each.getText().endsWith(text)) {
                return each;
            }
        }
        return null;
    }

    private static void collectButtons(Container c, java.util.List<JButton> buttons) {
        for (java.awt.Component each : c.getComponents()) {
            if (each instanceof JButton) {
                buttons.add((JButton) each);
            }
            if (each instanceof Container) {
                collectButtons((Container) each, buttons);
            }
        }
    }

    static void checkCustomized() throws Exception {
        MainFrame2 window = PreferencesDialogTest.waitFor(() -> {
            for (Frame each : Frame.getFrames()) {
                if (each instanceof MainFrame2 && each.isShowing()) {
                    return (MainFrame2) each;
                }
            }
            return null;
        });
        assertEquals(SHORTCUT, PreferencesDialogTest.item(window.getJMenuBar(), PreferencesStrings.getPreferencesName()).getAccelerator());
        assertNotNull(toolbarButton(window, EDIT_BUTTON));
        checkAssociation(window);
    }

    private static int rowOf(JTable table, int column, String text) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if ((column == 0 || "Project".equals(cell(table, row, 0))) && text.equals(cell(table, row, column))) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String cell(JTable table, int row, int column) {
        return ((javax.swing.JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText();
    }
}
