/*
 * Runs the program twice in one JVM. The first run customizes several Preferences pages through
 * the Swing UI and checks the effects in the live window. The saved settings files are then copied
 * into a fresh settings folder, and a second instance is started on a CVS working copy to check
 * that each change survived the restart. The static methods after the class-loader remark are run
 * by ProgramFixture.call inside the program. They drive components on the event thread through
 * PreferencesDialogTest.onEdt and wait for windows and results with waitFor.
 */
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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Accelerators, Toolbar, Popup Menus, External Tools, File Comparators and Directory Command pages of the
 * Preferences dialog: a shortcut assigned there is the menu item's accelerator (clear, reset and
 * the conflict message on the way), an action added to the toolbar is a button of the project
 * window's toolbar, an item moved in the directory tree's popup menu is moved in the project
 * window's popup (an item dragged into a menu lands where it is dropped), and an added file
 * association and file comparator are in the settings, at once and after a restart; the On Startup
 * page shows its three start-up choices with the stored one chosen, and another choice is kept after
 * OK and a restart; the Directory
 * Command page shows its command and arguments fields, and after a restart Edit > Open Directory
 * runs the command entered there on the project's directory.
 */
public class PreferencePagesTest {

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Three minutes, covering two program start-ups, a CVS import and robot-driven mouse drags.
     */
    @Test(timeout = 180000)
    public void shortcutToolbarAndExternalToolTakeEffect() throws Exception {
        // System properties are JVM-wide, so the earlier value is saved here and restored or
        // cleared in the outer finally block.
        String updateUrl = System.getProperty("calmelio.updateUrl");
        System.setProperty("calmelio.updateUrl", "http://127.0.0.1:9/update");
        try {
            ProgramFixture program = new ProgramFixture(tmp.newFolder("first"));
            try {
                // The method is named by a string because it must run inside the program's own
                // class loader.
                program.call(PreferencePagesTest.class, "customize");
            } finally {
                // Closed in finally, so the first instance shuts down even when an assertion
                // inside it fails.
                program.close();
            }
            // The saved files are checked only after close, before they are copied for the second
            // run.
            assertTrue(new File(program.settings, "accelerators.xml").isFile());
            assertTrue(new File(program.settings, "uiSettings.xml").isFile());
            // Entries whose value is a Class object, left in both UIManager tables by the first
            // run, are removed before the second instance starts in the same JVM.
            forgetUiClasses(UIManager.getDefaults());
            forgetUiClasses(UIManager.getLookAndFeelDefaults());

            File settings = new File(tmp.newFolder("second"), "settings");
            settings.mkdirs();
            // Only plain files are copied; subfolders of the settings folder are not.
            for (File each : program.settings.listFiles()) {
                if (each.isFile()) {
                    Files.copy(each.toPath(), new File(settings, each.getName()).toPath());
                }
            }
            // A module "mod" holding a single a.txt, which checkCustomized waits for in the file
            // list.
            File wc = new CvsFixture(tmp.getRoot()).importModule("mod", "a.txt", "a\n");
            // The working copy's path is passed to the restarted program.
            ProgramFixture restarted = new ProgramFixture(settings.getParentFile(), wc.getPath());
            try {
                restarted.call(PreferencePagesTest.class, "checkCustomized", wc);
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
     * Keys are copied first because removing entries while iterating the live key set would break
     * the iteration.
     */
    private static void forgetUiClasses(UIDefaults defaults) {
        for (Object key : new ArrayList<>(defaults.keySet())) {
            if (defaults.get(key) instanceof Class) {
                defaults.remove(key);
            }
        }
    }

    // What follows runs inside the program's class loader.

    private static final KeyStroke SHORTCUT = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);

    /**
     * All edits are made in one Preferences dialog and take effect only when OK is pressed near
     * the end. The checks that follow then read the window and the session settings.
     */
    static void customize() throws Exception {
        MainFrame2 window = ProgramFixture.window();
        // A first start shows a welcome dialog, which is closed before the menus are used.
        PreferencesDialogTest.waitFor(() -> PreferencesDialogTest.showingDialog("Welcome to CalmeLio")).dispose();
        String preferences = PreferencesStrings.getPreferencesName();
        // The item starts with no accelerator, so the later equality with SHORTCUT shows the
        // assignment took effect.
        assertNull(PreferencesDialogTest.item(window.getJMenuBar(), preferences).getAccelerator());

        JDialog dialog = PreferencesDialogTest.openPreferences(window);
        JTree tree = PreferencesDialogTest.find(dialog, JTree.class, 0);
        Container page = PreferencesDialogTest.page(dialog, tree, "Accelerators");
        // Clear takes a shortcut away, Reset gives the default back.
        PreferencesDialogTest.onEdt(() -> {
            JTable table = PreferencesDialogTest.find(page, JTable.class, 0);
            // Column 1 holds the action path; for any column but 0, rowOf matches only rows whose
            // column 0 reads "Project".
            int row = rowOf(table, 1, "Edit | Find");
            table.getSelectionModel().setSelectionInterval(row, row);
        });
        PreferencesDialogTest.onEdt(() -> {
            JTable table = PreferencesDialogTest.find(page, JTable.class, 0);
            int row = table.getSelectedRow();
            // Column 2 is the current shortcut and column 3 the default. Clear empties only column
            // 2, and Reset copies column 3 back into it.
            assertEquals("Ctrl+F", cell(table, row, 2));
            PreferencesDialogTest.withText(page, javax.swing.AbstractButton.class, "Clear").doClick();
            assertEquals("", cell(table, row, 2));
            assertEquals("Ctrl+F", cell(table, row, 3));
            // The row is selected again, so the next task can find it with getSelectedRow before
            // pressing Reset.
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
        // Ctrl+C already belongs to Edit | Copy, so typing it for Copy File Name brings up a
        // message naming that item.
        PreferencesDialogTest.onEdt(() -> type(page, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK)));
        PreferencesDialogTest.waitFor(() -> PreferencesDialogTest.dialogWithText("This accelerator is already used for Edit | Copy."));

        PreferencesDialogTest.onEdt(() -> {
            JTable table = PreferencesDialogTest.find(page, JTable.class, 0);
            // Preferences is looked up by its localized name, both in the table and in the menu
            // bar.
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
            // Assign moves the typed shortcut into column 2, shown in the KeyStrokes.format text.
            PreferencesDialogTest.withText(page, javax.swing.AbstractButton.class, "Assign").doClick();
            assertEquals(KeyStrokes.format(SHORTCUT), cell(table, row, 2));
        });

        // The Edit command, not on the toolbar yet, is added to it.
        assertNull(toolbarButton(window, EDIT_BUTTON));
        // The Edit action's toolbar button is matched by the suffix EDIT_BUTTON in toolbarButton.
        Container toolbar = PreferencesDialogTest.page(dialog, tree, "Toolbar");
        PreferencesDialogTest.onEdt(() -> {
            JTable available = PreferencesDialogTest.find(toolbar, JTable.class, 0);
            // The available-actions table is searched in column 0, where rowOf accepts any row.
            int row = rowOf(available, 0, EDIT);
            available.getSelectionModel().setSelectionInterval(row, row);
        });
        PreferencesDialogTest.onEdt(() -> PreferencesDialogTest.withText(toolbar, javax.swing.JButton.class, "Add").doClick());

        // Refresh leaves the directory tree's popup menu for the available items (beside the Tools
        // menu's Refresh Editors, Release, Change Sticky Tag and Change Used Repository) and comes
        // back first.
        assertEquals("Open Directory", directoryPopup(window).get(0));
        Container popups = PreferencesDialogTest.page(dialog, tree, "Popup Menus");
        // Index 1 is the directory tree's menu; index 0, chosen further on, is the file table's
        // menu.
        PreferencesDialogTest.onEdt(() -> PreferencesDialogTest.find(popups, JComboBox.class, 0).setSelectedIndex(1));
        PreferencesDialogTest.onEdt(() -> selectNode(PreferencesDialogTest.find(popups, JTree.class, 0), REFRESH));
        PreferencesDialogTest.onEdt(() -> PreferencesDialogTest.withText(popups, JButton.class, "<< Remove").doClick());
        PreferencesDialogTest.onEdt(() -> {
            JTable available = PreferencesDialogTest.find(popups, JTable.class, 0);
            // The four Tools menu items named above, plus the just removed Refresh, which stays
            // selected.
            assertEquals(5, available.getRowCount());
            assertTrue(cell(available, available.getSelectedRow(), 0).endsWith(REFRESH));
            // With Refresh still selected in the table and Open Directory, the first tree item,
            // selected, Add >> puts Refresh in its place. The table drops to 4 rows, and Refresh
            // is first in the popup after OK.
            selectNode(PreferencesDialogTest.find(popups, JTree.class, 0), "Open Directory");
        });
        PreferencesDialogTest.onEdt(() -> PreferencesDialogTest.withText(popups, JButton.class, "Add >>").doClick());
        PreferencesDialogTest.onEdt(() -> assertEquals(4, PreferencesDialogTest.find(popups, JTable.class, 0).getRowCount()));
        // In the file table's menu, an available item dragged onto the top edge of the second row
        // lands there.
        PreferencesDialogTest.onEdt(() -> PreferencesDialogTest.find(popups, JComboBox.class, 0).setSelectedIndex(0));
        // The file-menu table has 4 rows here and 3 once the drop has landed, which is what
        // dragRowToTree waits for.
        dragRowToTree(popups, "Window | New Window", 1);
        PreferencesDialogTest.onEdt(() -> {
            JTree menu = PreferencesDialogTest.find(popups, JTree.class, 0);
            // Tree rows are read through the renderer's text, just as selectNode reads them.
            assertEquals("New Window", ((TreeNodeRendererBase) menu.getCellRenderer().getTreeCellRendererComponent(menu,
                    menu.getPathForRow(1).getLastPathComponent(), false, false, true, 1, false)).getTextSummary());
            assertEquals(3, PreferencesDialogTest.find(popups, JTable.class, 0).getRowCount());
        });

        // A file association for *.calm run by a following application.
        Container tools = PreferencesDialogTest.page(dialog, tree, "External Tools");
        PreferencesDialogTest.press(tools, "Add...");
        JDialog add = PreferencesDialogTest.waitFor(() -> PreferencesDialogTest.showingDialog("Add"));
        PreferencesDialogTest.onEdt(() -> {
            // The first field is the file pattern and the second the application's command.
            java.util.List<JTextField> fields = PreferencesDialogTest.all(add, JTextField.class);
            fields.get(0).setText("*.calm");
            PreferencesDialogTest.withText(add, javax.swing.JRadioButton.class, "Following Application").doClick();
            fields.get(1).setText("/bin/cat");
        });
        PreferencesDialogTest.press(add, "OK");
        // The supplier yields the dialog only once it has stopped showing, so the wait ends when
        // OK has closed it.
        PreferencesDialogTest.waitFor(() -> add.isShowing() ? null : add);
        // The new association is the only row, so it sits at row 0.
        PreferencesDialogTest.onEdt(() -> assertEquals("*.calm", cell(PreferencesDialogTest.find(tools, JTable.class, 0), 0, 0)));

        // An external comparator for *.calm; its arguments must name both files.
        Container comparators = PreferencesDialogTest.page(dialog, tree, "File Comparators");
        PreferencesDialogTest.press(comparators, "Add...");
        JDialog addComparator = PreferencesDialogTest.waitFor(() -> PreferencesDialogTest.showingDialog("Add"));
        // Declared outside the lambda, so the task at the retry can reach the same fields again.
        java.util.List<javax.swing.text.JTextComponent> fields = new ArrayList<>();
        PreferencesDialogTest.onEdt(() -> {
            fields.addAll(PreferencesDialogTest.all(addComparator, javax.swing.text.JTextComponent.class));
            fields.get(0).setText("*.calm");
            PreferencesDialogTest.withText(addComparator, javax.swing.JRadioButton.class, Labels.externalComparatorLabel()).doClick();
            fields.get(1).setText("/bin/cmp");
            // Only the left-file placeholder is given, so OK is refused with the missing-argument
            // message and the dialog stays open.
            fields.get(2).setText(ExternalCompareSettings.leftFileKey.getPlaceholder());
        });
        PreferencesDialogTest.press(addComparator, "OK");
        JDialog refused = PreferencesDialogTest.waitFor(() -> PreferencesDialogTest.dialogWithText(CommandDialogText.missingArgumentMessage()));
        PreferencesDialogTest.onEdt(() -> refused.dispose());
        PreferencesDialogTest.onEdt(() -> {
            // With both placeholders, separated by a space, the second OK is accepted.
            fields.get(2).setText(ExternalCompareSettings.leftFileKey.getPlaceholder() + " " + ExternalCompareSettings.rightFileKey.getPlaceholder());
        });
        PreferencesDialogTest.press(addComparator, "OK");
        PreferencesDialogTest.waitFor(() -> addComparator.isShowing() ? null : addComparator);

        // The directory command: its command and arguments fields are wide enough to type in.
        Container directory = PreferencesDialogTest.page(dialog, tree, "Directory Command");
        // Ticking the box enables the two fields, which the check below requires.
        PreferencesDialogTest.onEdt(() -> PreferencesDialogTest.withText(directory, javax.swing.JCheckBox.class, "Use following command to open a directory").doClick());
        PreferencesDialogTest.onEdt(() -> {
            java.util.List<JTextField> commandFields = PreferencesDialogTest.all(directory, JTextField.class);
            assertEquals(2, commandFields.size());
            java.util.List<FieldButton> buttons = PreferencesDialogTest.all(directory, FieldButton.class);
            for (int i = 0; i < 2; i++) {
                JTextField field = commandFields.get(i);
                // Fields and buttons are paired by index; each field must be at least 100 pixels
                // wide and end left of its button.
                assertTrue(field.getBounds() + " " + buttons.get(i).getBounds(), field.isEnabled() && field.getWidth() >= 100
                        && field.getX() + field.getWidth() <= buttons.get(i).getX());
            }
            commandFields.get(0).setText("/usr/bin/touch");
            // touch on DIRECTORY_PATH plus "/opened" creates an "opened" file inside the directory
            // being opened, which checkCustomized waits for.
            commandFields.get(1).setText(DirectoryOpener.DIRECTORY_PATH.getTemplate() + "/opened");
        });

        // The On Startup page shows its three start-up choices in full, the stored one chosen, and
        // the tip check box right below them.
        Container startup = PreferencesDialogTest.page(dialog, tree, "On Startup");
        PreferencesDialogTest.onEdt(() -> {
            // After the loop, radio holds the last choice, doNothing, which is used for the
            // position check below.
            JRadioButton radio = null;
            for (DialogStartup each : new DialogStartup[] {DialogStartup.openLastProject, DialogStartup.showDialog, DialogStartup.doNothing}) {
                radio = PreferencesDialogTest.withText(startup, JRadioButton.class, each.getLabel());
                // A visible height equal to the full height means the button is not clipped.
                assertEquals(each.getLabel(), radio.getHeight(), radio.getVisibleRect().height);
                // Only showDialog is selected before the change.
                assertEquals(each == DialogStartup.showDialog, radio.isSelected());
            }
            int tipY = PreferencesDialogTest.withText(startup, javax.swing.JCheckBox.class, TipOfTheDayStrings.getShowTipOfTheDayText()).getLocationOnScreen().y;
            // The tip check box must start less than two button heights below the last choice.
            assertTrue(tipY - radio.getLocationOnScreen().y < 2 * radio.getHeight());
            PreferencesDialogTest.withText(startup, JRadioButton.class, DialogStartup.openLastProject.getLabel()).doClick();
        });

        // OK commits every page at once. Only after this do the settings and the window reflect
        // the edits.
        PreferencesDialogTest.press(dialog, "OK");
        PreferencesDialogTest.waitFor(() -> dialog.isShowing() ? null : dialog);
        assertEquals(DialogStartup.openLastProject, window.getSession().getSettings().getStartupMode());
        // This runs after OK, so Cancel is tested against settings that already hold the committed
        // changes.
        cancelKeepsTheSettings(window);
        checkAssociation(window);
        checkComparator(window);

        assertEquals(SHORTCUT, PreferencesDialogTest.item(window.getJMenuBar(), preferences).getAccelerator());
        assertNotNull(toolbarButton(window, EDIT_BUTTON));
        checkPopups(window);
    }

    private static final String REFRESH = "Refresh";

    /**
     * The Add command's page is named so; an association, a comparator and a popup menu change
     * made on their pages are dropped by Cancel.
     */
    private static void cancelKeepsTheSettings(MainFrame2 window) throws Exception {
        // A second dialog repeats the same kinds of edit, so Cancel can be shown to drop each of
        // them.
        JDialog dialog = PreferencesDialogTest.openPreferences(window);
        JTree tree = PreferencesDialogTest.find(dialog, JTree.class, 0);
        java.util.List<String> names = PreferencesDialogTest.names(tree);
        assertTrue(names.toString(), names.contains(PreferencesStrings.getAddLabel()));
        Container tools = PreferencesDialogTest.page(dialog, tree, "External Tools");
        PreferencesDialogTest.press(tools, "Add...");
        JDialog add = PreferencesDialogTest.waitFor(() -> PreferencesDialogTest.showingDialog("Add"));
        PreferencesDialogTest.onEdt(() -> {
            java.util.List<JTextField> fields = PreferencesDialogTest.all(add, JTextField.class);
            fields.get(0).setText("*.other");
            PreferencesDialogTest.withText(add, javax.swing.JRadioButton.class, "Following Application").doClick();
            fields.get(1).setText("/bin/cat");
        });
        PreferencesDialogTest.press(add, "OK");
        PreferencesDialogTest.waitFor(() -> add.isShowing() ? null : add);
        Container comparators = PreferencesDialogTest.page(dialog, tree, "File Comparators");
        PreferencesDialogTest.press(comparators, "Add...");
        JDialog addComparator = PreferencesDialogTest.waitFor(() -> PreferencesDialogTest.showingDialog("Add"));
        PreferencesDialogTest.onEdt(() -> {
            java.util.List<javax.swing.text.JTextComponent> fields = PreferencesDialogTest.all(addComparator, javax.swing.text.JTextComponent.class);
            fields.get(0).setText("*.other");
            PreferencesDialogTest.withText(addComparator, javax.swing.JRadioButton.class, Labels.externalComparatorLabel()).doClick();
            fields.get(1).setText("/bin/cmp");
            fields.get(2).setText(ExternalCompareSettings.leftFileKey.getPlaceholder() + " " + ExternalCompareSettings.rightFileKey.getPlaceholder());
        });
        PreferencesDialogTest.press(addComparator, "OK");
        PreferencesDialogTest.waitFor(() -> addComparator.isShowing() ? null : addComparator);
        Container popups = PreferencesDialogTest.page(dialog, tree, "Popup Menus");
        PreferencesDialogTest.onEdt(() -> PreferencesDialogTest.find(popups, JComboBox.class, 0).setSelectedIndex(1));
        PreferencesDialogTest.onEdt(() -> selectNode(PreferencesDialogTest.find(popups, JTree.class, 0), REFRESH));
        PreferencesDialogTest.onEdt(() -> PreferencesDialogTest.withText(popups, JButton.class, "<< Remove").doClick());
        // Cancel drops the association, the comparator and the Refresh removal made above.
        PreferencesDialogTest.press(dialog, "Cancel");
        PreferencesDialogTest.waitFor(() -> dialog.isShowing() ? null : dialog);
        assertNull(window.getSession().getSettings().getEditorList().findAssociation("a.other"));
        assertFalse(window.getSession().getSettings().getActionSettings().getCompareSettings().findComparator("a.other").isExternalCompare());
        // Refresh is still first, because its removal was cancelled.
        assertEquals(REFRESH, directoryPopup(window).get(0));
    }

    /** The texts of the directory tree's popup menu items, in order. */
    private static java.util.List<String> directoryPopup(MainFrame2 window) throws Exception {
        return popup(() -> window.getSelectionHandler().getFileTree().getTree().getPopupProvider().getPopupMenu());
    }

    /** The texts of the file table's popup menu items, in order. */
    private static java.util.List<String> filePopup(MainFrame2 window) throws Exception {
        return popup(() -> window.getSelectionHandler().getFileTree().getTable().getPopupProvider().getPopupMenu());
    }

    /**
     * The list is filled on the event thread and returned once onEdt is done. Components that are
     * not JMenuItem, such as separators, are skipped.
     */
    private static java.util.List<String> popup(java.util.function.Supplier<JPopupMenu> menu) throws Exception {
        java.util.List<String> texts = new ArrayList<>();
        PreferencesDialogTest.onEdt(() -> {
            JPopupMenu popup = menu.get();
            for (java.awt.Component each : popup.getComponents()) {
                if (each instanceof JMenuItem) {
                    texts.add(((JMenuItem) each).getText());
                }
            }
        });
        return texts;
    }

    private static void checkPopups(MainFrame2 window) throws Exception {
        java.util.List<String> texts = directoryPopup(window);
        assertEquals(REFRESH, texts.get(0));
        // Equal first and last positions mean Refresh appears once, not twice, after being removed
        // and added back.
        assertEquals(texts.indexOf(REFRESH), texts.lastIndexOf(REFRESH));
        assertTrue(texts.contains("Open Directory"));
        // The drag onto the top edge of tree row 1 made New Window the second item.
        assertEquals("New Window", filePopup(window).get(1));
    }

    /** Drags the table row that shows the text with the mouse onto the top edge of the tree row. */
    private static void dragRowToTree(Container page, String text, int treeRow) throws Exception {
        // An array, because the lambda cannot assign to a local variable; it holds the screen
        // start and end points.
        java.awt.Point[] points = new java.awt.Point[2];
        PreferencesDialogTest.onEdt(() -> {
            JTable table = PreferencesDialogTest.find(page, JTable.class, 0);
            int row = rowOf(table, 0, text);
            table.setRowSelectionInterval(row, row);
            java.awt.Rectangle cell = table.getCellRect(row, 0, false);
            // 10 pixels inside the cell and halfway down, turned into screen coordinates for the
            // Robot.
            points[0] = new java.awt.Point(cell.x + 10, cell.y + cell.height / 2);
            javax.swing.SwingUtilities.convertPointToScreen(points[0], table);
            JTree tree = PreferencesDialogTest.find(page, JTree.class, 0);
            java.awt.Rectangle bounds = tree.getRowBounds(treeRow);
            // Two pixels below the row's top edge, so the drop lands at that row's position.
            points[1] = new java.awt.Point(bounds.x + 10, bounds.y + 2);
            javax.swing.SwingUtilities.convertPointToScreen(points[1], tree);
        });
        java.awt.Robot robot = new java.awt.Robot();
        // 20 ms between robot events, giving Swing time to handle each one.
        robot.setAutoDelay(20);
        robot.mouseMove(points[0].x, points[0].y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // Twenty equal steps; step i is i/20 of the way, so step 20 ends exactly on the target
        // point.
        for (int i = 1; i <= 20; i++) {
            robot.mouseMove(points[0].x + (points[1].x - points[0].x) * i / 20, points[0].y + (points[1].y - points[0].y) * i / 20);
        }
        // A pause, a one-pixel move and another pause before the release, so the drop happens over
        // the tree.
        Thread.sleep(300);
        robot.mouseMove(points[1].x + 1, points[1].y);
        Thread.sleep(300);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // The tree takes the drop after a short delay.
        PreferencesDialogTest.waitFor(() -> PreferencesDialogTest.find(page, JTable.class, 0).getRowCount() == 3 ? page : null);
    }

    /** Selects the tree row that shows the text. */
    static void selectNode(JTree tree, String text) {
        // Each row is rendered with the same arguments used elsewhere and matched on the text it
        // shows, not on the node object. The first match wins, and no match is an AssertionError.
        for (int row = 0; row < tree.getRowCount(); row++) {
            Object node = tree.getPathForRow(row).getLastPathComponent();
            java.awt.Component label = tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false, true, row, false);
            if (text.equals(((TreeNodeRendererBase) label).getTextSummary())) {
                tree.setSelectionRow(row);
                return;
            }
        }
        throw new AssertionError("no node " + text);
    }

    private static void checkAssociation(MainFrame2 window) {
        // notes.calm must match the *.calm pattern added on the External Tools page.
        FileAssociation association = window.getSession().getSettings().getEditorList().findAssociation("notes.calm");
        assertEquals("*.calm", association.getFilePattern());
        assertFalse(association.isSystemOpenOrEdit());
        assertEquals("/bin/cat", association.getFileStarter().getCommand());
    }

    private static void type(Container page, KeyStroke stroke) {
        JTextField field = PreferencesDialogTest.find(page, JTextField.class, 0);
        assertTrue(field.isEnabled());
        // Only a KEY_PRESSED event with no character is sent, straight to the first text field.
        // The field must then show the formatted stroke, so it is built from the key code and
        // modifiers.
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                stroke.getModifiers(), stroke.getKeyCode(), KeyEvent.CHAR_UNDEFINED));
        assertEquals(KeyStrokes.format(stroke), field.getText());
    }

    private static final String EDIT = "Edit";
    private static final String EDIT_BUTTON = "Reserved Edit...";

    /**
     * Searches every button in the whole content pane, not just the toolbar, keeping showing
     * buttons whose text ends with the given text. It returns null when none matches, which the
     * check before Add relies on.
     */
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

    /**
     * Depth-first over all descendants; a JButton is itself a Container, so its children are
     * scanned too.
     */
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

    static void checkCustomized(File wc) throws Exception {
        // The restarted program opens its window on its own, so the first showing MainFrame2 is
        // awaited.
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
        checkPopups(window);
        checkComparator(window);
        assertEquals(DialogStartup.openLastProject, window.getSession().getSettings().getStartupMode());

        // Edit > Open Directory runs the directory command on the project's directory.
        assertEquals("/usr/bin/touch", window.getSession().getSettings().getDirectoryCommand().getFileStarter().getCommand());
        // The second start shows the tip dialog, which must be closed before the window is used.
        JDialog tip = PreferencesDialogTest.waitFor(() -> PreferencesDialogTest.showingDialog("Tip of the Day"));
        PreferencesDialogTest.onEdt(tip::dispose);
        // A row for a.txt means the working copy has been loaded.
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(window).containsKey("a.txt"));
        ProjectWindowTest.onEdt(() -> {
            // Row 0 of the directory tree is the directory whose path DIRECTORY_PATH supplies to
            // the command. ProjectWindowTest.onEdt takes a value-returning lambda, hence the null.
            window.getSelectionHandler().getFileTree().getTree().setSelectionRow(0);
            return null;
        });
        ProjectWindowTest.click(window, "Edit", OpenActionTexts.getOpenDirectoryTitle());
        // touch creates the file inside the working copy, proving the command ran with that
        // directory's path.
        ProjectWindowTest.waitFor(() -> new File(wc, "opened").isFile());
    }

    /** The first comparator that matches a *.calm file is the external one added on the page. */
    private static void checkComparator(MainFrame2 window) {
        // notes.calm gets the external comparator, while notes.txt, matching no added pattern,
        // does not.
        ExternalCompareSettings comparator = window.getSession().getSettings().getActionSettings().getCompareSettings().findComparator("notes.calm");
        assertTrue(comparator.isExternalCompare());
        assertEquals("/bin/cmp", comparator.getExternalFileCompare().getCommand());
        assertFalse(window.getSession().getSettings().getActionSettings().getCompareSettings().findComparator("notes.txt").isExternalCompare());
    }

    static int rowOf(JTable table, int column, String text) {
        for (int row = 0; row < table.getRowCount(); row++) {
            // Column 0 matches any row, while other columns match only rows whose column 0 reads
            // "Project". The first match is returned, and no match is an AssertionError.
            if ((column == 0 || "Project".equals(cell(table, row, 0))) && text.equals(cell(table, row, column))) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static String cell(JTable table, int row, int column) {
        // The text is read as the renderer shows it, so it depends on each cell's renderer being a
        // JLabel.
        return ((javax.swing.JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText();
    }
}
