/*
 * Checks the layout of dialogs at two levels: small grids built directly with GridPanelBuilder and
 * FormBuilder, and whole windows of the running program. For the second level, each test makes a
 * cvs repository and a working copy with CvsFixture and starts the program over them with
 * ProgramFixture. It then runs a static check method by name inside the program through call, and
 * always closes the program in finally. Bounds are read on the event dispatch thread and mostly
 * asserted outside it. The helpers at the end search the showing components of a window
 * recursively. Several tests point CVS/Root at a loopback socket, which is served by real cvs
 * pserver processes in some tests and left unanswered in others.
 */
package calmelio;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The grid that every dialog page is laid out on (GridPanelBuilder over TableLayout).
 */
public class DialogLayoutTest {

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set on the event thread inside invokeAndWait and asserted after it returns, so the failing
     * assertion is raised on the test thread.
     */
    private Rectangle boundsInFramedCell;
    private Rectangle boundsOfLeftAlignedLabel;

    /**
     * The frame of a dialog page (FormPanel.buildLayout): fixed margins around a growing cell;
     * add takes the row first, then the column.
     */
    @Test
    public void contentFillsTheGrowingCellInsideTheMargins() throws Exception {
        // Components are built and laid out on the event dispatch thread; invokeAndWait blocks
        // until that is done.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                GridPanelBuilder top = new GridPanelBuilder();
                top.addSpacing(10);
                top.startRow();
                top.addSpacing(20);
                top.indexAt(5);
                top.endRow();
                top.indexAt(7);
                JLabel content = new JLabel("content");
                // Row 1, then column 1: the cell between the margins set by the steps above.
                top.add(content, 1, 1);
                JComponent panel = top.getContainer();
                panel.setSize(200, 100);
                panel.doLayout();
                boundsInFramedCell = content.getBounds();
            }
        });
        // Panel 200 by 100: x 10 and width 200-10-20 = 170 give the left and right spacings, and y
        // 5 and height 100-5-7 = 88 give the two indices as top and bottom margins.
        assertEquals(new Rectangle(10, 5, 170, 88), boundsInFramedCell);
    }

    /**
     * A cell the steps did not add is added on demand; a label glued to the left edge keeps its
     * preferred width.
     */
    @Test
    public void missingCellsAreAddedAndGluedComponentKeepsItsWidth() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                GridPanelBuilder grid = new GridPanelBuilder();
                // Column 0 is made the one that grows, so the panel is wider than the label, and
                // keeping the preferred width depends on the glue flags.
                grid.growColumnAt(0);
                JLabel label = new JLabel("label");
                // Row 2 was never created by the steps, so the builder must add the missing rows;
                // the flags are the ones that, per the assertions below, keep the label at x 0
                // with its preferred width.
                grid.add(label, 2, 0, false, true, false, false);
                JComponent panel = grid.getContainer();
                // The width of 300 is larger than the label needs, and the height is the preferred
                // one, so only the horizontal placement is tested.
                panel.setSize(300, panel.getPreferredSize().height);
                panel.doLayout();
                boundsOfLeftAlignedLabel = label.getBounds();
                // The test expects a row count of 2 after adding at index 2.
                assertEquals(2, grid.getRowCount());
                assertEquals(label.getPreferredSize().width, boundsOfLeftAlignedLabel.width);
            }
        });
        assertEquals(0, boundsOfLeftAlignedLabel.x);
    }

    private Rectangle labelBounds;
    private Rectangle fieldBounds;
    private int labelWidth;

    /**
     * A one-field form (FormBuilder.simpleForm): label, label gap, then the text input, which
     * takes the rest of the width.
     */
    @Test
    public void simpleFormGivesTheTextInputTheRestOfTheWidth() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // Here getComponent is measured as the label and getToolbar as the text input.
                Table password = new Table("Password");
                JComponent panel = FormBuilder.simpleForm(password);
                panel.setSize(300, panel.getPreferredSize().height);
                panel.doLayout();
                labelBounds = password.getComponent().getBounds();
                labelWidth = password.getComponent().getPreferredSize().width;
                fieldBounds = password.getToolbar().getBounds();
            }
        });
        assertEquals(new Rectangle(0, labelBounds.y, labelWidth, labelBounds.height), labelBounds);
        // The input starts right after the label plus the label gap; for example, a 60 pixel label
        // and a gap of 5 would put it at x 65.
        assertEquals(labelWidth + Spacing.getInstance().getLabelGap(), fieldBounds.x);
        // The input ends exactly at the panel's right edge at 300, so it takes all the width left
        // over.
        assertEquals(300, fieldBounds.x + fieldBounds.width);
    }

    /**
     * From the program's start with a working copy: the project window gives the file table the
     * window's room, the help window lays out its buttons above the split pane within the margins,
     * and the password field of a repository profile form (pserver, sserver, ext) fills its column.
     */
    @Test(timeout = 120000)
    public void windowsAreLaidOutFromTheStart() throws Exception {
        CvsFixture cvs = new CvsFixture(tmp.newFolder("cvs"));
        File wc = cvs.importModule("mod", "a.txt", "a\n");
        // n.txt is left unadded, so checkCommandDialogs can open Add for a new file.
        CvsFixture.write(new File(wc, "n.txt"), "n\n");
        // Merge is offered for a working copy of a pserver repository; no dialog here connects.
        try (ServerSocket pserver = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            // Rewriting CVS/Root makes the working copy refer to the pserver method, user tester,
            // this port and the repository path.
            CvsFixture.write(new File(wc, "CVS/Root"), ":pserver:tester@localhost:" + pserver.getLocalPort() + cvs.root.getPath() + "\n");
            ProgramFixture program = new ProgramFixture(tmp.newFolder("program"), wc.getPath());
            try {
                // Both checks run in the same program and in this order; each one closes or
                // disposes the windows it opened so the next one starts from the main window.
                program.call(DialogLayoutTest.class, "checkWindows");
                program.call(DialogLayoutTest.class, "checkCommandDialogs");
            } finally {
                program.close();
            }
        }
    }

    // Runs inside the program's class loader.
    static void checkWindows() throws Exception {
        MainFrame2 frame = ProgramFixture.window();
        JTable table = frame.getSelectionHandler().getFileTree().getTable();
        // The table must have rows, that is, the working copy has been scanned, before its size
        // means anything.
        ProjectWindowTest.waitFor(() -> table.getRowCount() > 0);
        // An array, because the lambda run on the event thread cannot assign a local variable.
        Rectangle[] main = new Rectangle[2];
        SwingUtilities.invokeAndWait(() -> {
            main[0] = frame.getContentPane().getBounds();
            // The bounds of the table's parent are converted into the content pane's coordinates
            // so the two rectangles can be compared.
            main[1] = SwingUtilities.convertRectangle(table.getParent(), table.getParent().getBounds(), frame.getContentPane());
        });
        // The file table's parent must take more than half of the content pane's width and height.
        assertTrue(main[1] + " in " + main[0], main[1].width > main[0].width / 2 && main[1].height > main[0].height / 2);
        // A status text longer than the first one is shown in full, in the window's and the job's status.
        String text = "Scanning files of the working copy";
        ProjectWindowTest.onEdt(() -> {
            frame.getStatus().accept(text);
            // The same text goes to both the window's status and the controller, so two labels
            // with that text are expected.
            frame.getController().setMessage(text);
            return null;
        });
        // The label count is read on the event thread each time waitFor polls.
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> labels(frame, text).size() == 2));
        ProjectWindowTest.onEdt(() -> {
            for (JLabel label : labels(frame, text)) {
                // A label whose width is below its UI's preferred width would be cut off.
                assertTrue(label.getWidth() + " " + label.getUI().getPreferredSize(label), label.getWidth() >= label.getUI().getPreferredSize(label).width);
            }
            return null;
        });

        HelpMenuTest.click("Help", "Help");
        // Waits until a frame with the help window's title appears.
        Window help = HelpMenuTest.await(window -> window instanceof Frame
                && "CalmeLio Help".equals(((Frame) window).getTitle()));
        Rectangle[] bounds = new Rectangle[3];
        SwingUtilities.invokeAndWait(() -> {
            bounds[0] = HelpMenuTest.find(help, child -> child instanceof JButton
                    && ((JButton) child).getText().contains("Back")).getBounds();
            bounds[1] = HelpMenuTest.find(help, child -> child instanceof JButton
                    && ((JButton) child).getText().contains("Forward")).getBounds();
            bounds[2] = HelpMenuTest.find(help, JSplitPane.class).getBounds();
        });
        // The help window is closed before the assertions, so a failing one does not leave it
        // open.
        HelpMenuTest.close(help);
        // Forward must lie right of Back's right edge and on the same top line.
        assertTrue(bounds[0] + " " + bounds[1], bounds[1].x > bounds[0].x + bounds[0].width && bounds[1].y == bounds[0].y);
        // The split pane must start below the buttons, line up with Back's left edge and be at
        // least 500 by 400.
        assertTrue(bounds[2].toString(), bounds[2].y > bounds[0].y + bounds[0].height && bounds[2].x == bounds[0].x
                && bounds[2].width >= 500 && bounds[2].height >= 400);

        HelpMenuTest.click("Project", "Repository Profiles");
        Window profiles = HelpMenuTest.await(HelpMenuTest.titled("Repository Profiles"));
        HelpMenuTest.press(profiles, "Add");
        Window wizard = HelpMenuTest.await(HelpMenuTest.titled("Add Repository Profile"));
        // The step list has no heading text above the steps.
        assertTrue(ProjectWindowTest.onEdt(() -> HelpMenuTest.find(wizard, child -> child instanceof JLabel && child.isShowing()
                && MenuStrings.getEmptyLabel().equals(((JLabel) child).getText())) == null));
        HelpMenuTest.enterLocation(wizard, ":pserver:tester@127.0.0.1:9/r");
        HelpMenuTest.press(wizard, "Next");
        // Next leads to the pserver form; the wait ends once its password field is laid out wider
        // than 100.
        HelpMenuTest.await(window -> window == wizard && passwordWidth(wizard) > 100);
        // The sserver form's password field is as wide as the pserver form's.
        int pserverWidth = ProjectWindowTest.onEdt(() -> passwordWidth(wizard));
        HelpMenuTest.press(wizard, "< Back");
        // Back is complete once the location page's button, whose text begins with the location
        // label, is showing again.
        HelpMenuTest.await(window -> window == wizard && HelpMenuTest.find(wizard, child -> child instanceof javax.swing.AbstractButton && child.isShowing()
                && String.valueOf(((javax.swing.AbstractButton) child).getText()).startsWith(Messages.enterCvsLocationLabel())) != null);
        HelpMenuTest.enterLocation(wizard, ":sserver:tester@127.0.0.1:9/r");
        HelpMenuTest.press(wizard, "Next");
        // The sserver form must give its password field exactly the pserver form's width.
        HelpMenuTest.await(window -> window == wizard && passwordWidth(wizard) == pserverWidth);
        // The ext (SSH) form: the password field lies in the authentication selector's column, near
        // its label.
        HelpMenuTest.press(wizard, "< Back");
        HelpMenuTest.await(window -> window == wizard && HelpMenuTest.find(wizard, child -> child instanceof javax.swing.AbstractButton && child.isShowing()
                && String.valueOf(((javax.swing.AbstractButton) child).getText()).startsWith(Messages.enterCvsLocationLabel())) != null);
        HelpMenuTest.enterLocation(wizard, ":ext:tester@127.0.0.1:9/r");
        HelpMenuTest.press(wizard, "Next");
        HelpMenuTest.await(window -> window == wizard && passwordWidth(wizard) > 0);
        Rectangle[] ext = ProjectWindowTest.onEdt(() -> {
            // The password label, the password field and the combo box, each taken only while
            // showing.
            Component[] parts = {
                HelpMenuTest.find(wizard, child -> child instanceof JLabel && child.isShowing() && Messages.passwordLabel().equals(((JLabel) child).getText())),
                HelpMenuTest.find(wizard, child -> child instanceof JPasswordField && child.isShowing()),
                HelpMenuTest.find(wizard, child -> child instanceof javax.swing.JComboBox && child.isShowing()),
            };
            Rectangle[] result = new Rectangle[parts.length];
            for (int i = 0; i < parts.length; i++) {
                // Converted into the wizard's coordinates, because the parts may sit in different
                // containers.
                result[i] = SwingUtilities.convertRectangle(parts[i].getParent(), parts[i].getBounds(), wizard);
            }
            return result;
        });
        // Same left and right edges as the combo box, so the field shares the selector's column.
        assertEquals(ext[2].x, ext[1].x);
        assertEquals(ext[2].x + ext[2].width, ext[1].x + ext[1].width);
        // The distance from the label's left edge to the field's left edge must be less than the
        // field's width.
        assertTrue(ext[0] + " " + ext[1], ext[1].x - ext[0].x < ext[1].width);
        HelpMenuTest.close(wizard);
        // The wizard is closed before the profile list that opened it.
        HelpMenuTest.close(profiles);
    }

    /**
     * Preferences > Accelerators shows its label, field and buttons at their width below the table;
     * the Check Out wizard's profile combo fills its row; Switch shows only the revision field of
     * the chosen kind; Merge shows its labels and both lines of each option; Add of a new file shows
     * each option in full.
     */
    static void checkCommandDialogs() throws Exception {
        MainFrame2 frame = ProgramFixture.window();
        javax.swing.JDialog preferences = PreferencesDialogTest.openPreferences(frame);
        // Picks the Accelerators page through the first tree of the preferences dialog.
        java.awt.Container page = PreferencesDialogTest.page(preferences,
                PreferencesDialogTest.find(preferences, javax.swing.JTree.class, 0), "Accelerators");
        ProjectWindowTest.onEdt(() -> {
            JTable shortcuts = PreferencesDialogTest.find(page, JTable.class, 0);
            for (String name : new String[] {"Assign", "Clear", "Reset"}) {
                JButton button = PreferencesDialogTest.withText(page, JButton.class, name);
                // Each button needs at least its preferred width and must sit more than 100 pixels
                // below the top of the table's grandparent.
                assertTrue(name, button.getWidth() >= button.getPreferredSize().width
                        && button.getY() > shortcuts.getParent().getParent().getY() + 100);
            }
            return null;
        });
        // The dialog is disposed on the event thread before the next command is opened.
        SwingUtilities.invokeAndWait(preferences::dispose);

        open(frame, "Project", "Check Out");
        Window checkOut = OperationsWindowTest.dialog("Check Out Project");
        // The profile combo must be wider than 300 to fill its row.
        assertTrue(ProjectWindowTest.onEdt(() -> HelpMenuTest.find(checkOut, child -> child instanceof javax.swing.JComboBox && child.isShowing()).getWidth()) > 300);
        SwingUtilities.invokeAndWait(checkOut::dispose);

        open(frame, "Modify", "Switch (Special Update)...");
        Window update = OperationsWindowTest.dialog("Switch");
        // Exactly one of the three revision-kind labels may be showing.
        assertEquals(1, (int) ProjectWindowTest.onEdt(() -> showingLabels(update, "Date", "Revision", "Tag/Branch")));
        SwingUtilities.invokeAndWait(update::dispose);

        open(frame, "Modify", "Merge...");
        Window merge = OperationsWindowTest.dialog("Merge");
        ProjectWindowTest.onEdt(() -> {
            Component from = HelpMenuTest.find(merge, child -> child instanceof JLabel && "Merge From".equals(((JLabel) child).getText()));
            assertTrue(from.getWidth() >= from.getPreferredSize().width);
            // The component after the label in the same parent holds the options; it must get at
            // least its preferred height, or lines of its options would be cut.
            Component options = from.getParent().getComponent(1);
            assertTrue(options.getHeight() >= options.getPreferredSize().height);
            return null;
        });
        SwingUtilities.invokeAndWait(merge::dispose);

        // Selecting n.txt makes Add act on the new file instead of the project directory.
        CompareWindowsTest.select(frame, "n.txt");
        // Clicked directly instead of through open, which would select the project directory row;
        // invokeLater, because the modal dialog would block the event thread call.
        SwingUtilities.invokeLater(() -> ProjectWindowTest.menuItem(frame, "Modify", "Add").doClick(0));
        Window add = OperationsWindowTest.dialog("Add");
        // The Add dialog must show eight options, each in full.
        assertEquals(8, (int) ProjectWindowTest.onEdt(() -> optionsShownInFull(add)));
        HelpMenuTest.press(add, "Cancel");
    }

    /**
     * The options dialogs of the licensed window's Reserved Edit and Transactions show each option
     * in full.
     */
    @Test(timeout = 120000)
    public void proOptionDialogsShowTheirOptionsInFull() throws Exception {
        CvsFixture cvs = new CvsFixture(tmp.newFolder("cvs"));
        File wc = cvs.importModule("mod", "a.txt", "a\n");
        ProgramFixture program = new ProgramFixture(tmp.newFolder("program"), wc.getPath());
        try {
            program.call(DialogLayoutTest.class, "checkProOptionDialogs");
        } finally {
            program.close();
        }
    }

    static void checkProOptionDialogs() throws Exception {
        // The licensed window offers the Admin and Query commands used here.
        MainFrame2 frame = ProgramFixture.licensedWindow();
        CompareWindowsTest.select(frame, "a.txt");
        SwingUtilities.invokeLater(() -> ProjectWindowTest.menuItem(frame, "Admin", "Reserved Edit...").doClick(0));
        Window edit = OperationsWindowTest.dialog("Reserved Edit");
        // Four options are expected in Reserved Edit's dialog, and five in Transactions' dialog
        // below.
        assertEquals(4, (int) ProjectWindowTest.onEdt(() -> optionsShownInFull(edit)));
        HelpMenuTest.press(edit, "Cancel");
        // The file is selected again before the second command.
        CompareWindowsTest.select(frame, "a.txt");
        SwingUtilities.invokeLater(() -> ProjectWindowTest.menuItem(frame, "Query", "Transactions").doClick(0));
        Window transactions = OperationsWindowTest.dialog("Transactions");
        assertEquals(5, (int) ProjectWindowTest.onEdt(() -> optionsShownInFull(transactions)));
        HelpMenuTest.press(transactions, "Cancel");
    }

    /**
     * Asserts that each showing radio button and check box of the window is visible at least at its
     * preferred size and overlaps no other; returns their count.
     */
    private static int optionsShownInFull(Window window) {
        java.util.List<Rectangle> shown = new java.util.ArrayList<>();
        // JToggleButton takes in both the radio buttons and the check boxes.
        for (Component option : showing(window, javax.swing.JToggleButton.class)) {
            JComponent box = (JComponent) option;
            // The visible rectangle shrinks when a parent clips the box, so this also catches
            // options cut off by their container.
            Rectangle visible = box.getVisibleRect();
            String text = ((javax.swing.JToggleButton) box).getText();
            assertTrue(text + " " + visible + " " + box.getPreferredSize(), visible.width >= box.getPreferredSize().width
                    && visible.height >= box.getPreferredSize().height);
            // Bounds are converted into the window's coordinates so boxes in different containers
            // can be compared.
            Rectangle bounds = SwingUtilities.convertRectangle(box.getParent(), box.getBounds(), window);
            for (Rectangle other : shown) {
                // Each box is tested against all earlier ones, so every pair is checked once.
                assertTrue(text + " " + bounds + " " + other, !bounds.intersects(other));
            }
            shown.add(bounds);
        }
        return shown.size();
    }

    /**
     * The login dialog that a command opens for a pserver repository whose server refuses the
     * user: the repository, the labelled password field and the store option lie above the
     * buttons, the password field right under the repository field.
     */
    @Test(timeout = 120000)
    public void loginDialogShowsTheFieldsAboveTheButtons() throws Exception {
        CvsFixture cvs = new CvsFixture(tmp.newFolder("cvs"));
        File wc = cvs.importModule("mod", "a.txt", "a\n");
        try (ServerSocket pserver = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            // A daemon thread, so it cannot keep the JVM alive; its accept loop ends when
            // try-with-resources closes the socket.
            Thread server = new Thread(() -> cvs.servePserver(pserver));
            server.setDaemon(true);
            server.start();
            // Unlike tagDialogsShowTheirContent, no CVSROOT/passwd entry is written for tester
            // here.
            CvsFixture.write(new File(wc, "CVS/Root"), ":pserver:tester@localhost:" + pserver.getLocalPort() + cvs.root.getPath() + "\n");
            ProgramFixture program = new ProgramFixture(tmp.newFolder("program"), wc.getPath());
            try {
                program.call(DialogLayoutTest.class, "checkLoginDialog");
            } finally {
                program.close();
            }
        }
    }

    static void checkLoginDialog() throws Exception {
        MainFrame2 frame = ProgramFixture.window();
        JTable table = frame.getSelectionHandler().getFileTree().getTable();
        ProjectWindowTest.waitFor(() -> table.getRowCount() > 0);
        open(frame, "Modify", "Update...");
        // Confirming Update runs the command, which is expected to open the login dialog titled
        // with the location title.
        HelpMenuTest.press(OperationsWindowTest.dialog("Update"), "OK");
        Window login = OperationsWindowTest.dialog(Messages.cvsLocationTitle());
        Rectangle[] bounds = ProjectWindowTest.onEdt(() -> {
            Component[] parts = {
                HelpMenuTest.find(login, child -> child instanceof JLabel && Messages.passwordLabel().equals(((JLabel) child).getText())),
                HelpMenuTest.find(login, JPasswordField.class),
                HelpMenuTest.find(login, child -> child instanceof javax.swing.JTextField
                        && ((javax.swing.JTextField) child).getText().startsWith(":pserver:")),
                HelpMenuTest.find(login, child -> child instanceof JButton && "OK".equals(((JButton) child).getText())),
            };
            // One extra slot carries the label's preferred size for the width check below.
            Rectangle[] result = new Rectangle[parts.length + 1];
            for (int i = 0; i < parts.length; i++) {
                result[i] = SwingUtilities.convertRectangle(parts[i].getParent(), parts[i].getBounds(), login);
            }
            // Built from the preferred size alone, so x and y are 0 and only the width is used.
            result[parts.length] = new Rectangle(parts[0].getPreferredSize());
            return result;
        });
        // The login dialog is cancelled before asserting, so the command can end.
        HelpMenuTest.press(login, "Cancel");
        // The cancelled command's warning is closed before the program ends: shown after the
        // program's windows were disposed, the modal warning would stay over later tests' programs.
        Window warning = OperationsWindowTest.dialog("Processing Command");
        ProjectWindowTest.onEdt(() -> {
            warning.dispose();
            return null;
        });
        Rectangle label = bounds[0], password = bounds[1], repository = bounds[2], ok = bounds[3];
        // The label needs at least its preferred width and must end before the password field
        // begins.
        assertTrue(label + " " + password, label.width >= bounds[4].width && label.x + label.width <= password.x);
        // The password field must end above the top of the OK button.
        assertTrue(password + " " + ok, password.y + password.height <= ok.y);
        assertEquals(repository.x, password.x);
        // Same left and right edges as the repository field, so both fill one column.
        assertEquals(repository.x + repository.width, password.x + password.width);
    }

    /**
     * The tag dialogs of a pserver working copy: the chooser buttons beside the Add Tag dialog's tag
     * fields show their content; after Refresh Meta-Cache the Tag Browser's columns are as wide as
     * their cells.
     */
    @Test(timeout = 120000)
    public void tagDialogsShowTheirContent() throws Exception {
        CvsFixture cvs = new CvsFixture(tmp.newFolder("cvs"));
        File wc = cvs.importModule("mod", "a.txt", "a\n");
        // The long tag name makes the columns and buttons that show it need more width.
        CvsFixture.run(wc, "cvs", "-d", cvs.root.getPath(), "tag", "RELEASE_WITH_A_LONG_NAME");
        // The pserver user takes any password; its server runs as an ordinary user.
        String user = System.getProperty("user.name");
        // A passwd line holds the user, the password and the system user to run as; the password
        // field is left empty, and a test running as root maps to nobody.
        CvsFixture.write(new File(cvs.root, "CVSROOT/passwd"), "tester::" + (user.equals("root") ? "nobody" : user) + "\n");
        // With SystemAuth=no, cvs checks pserver logins only against CVSROOT/passwd.
        java.nio.file.Files.write(new File(cvs.root, "CVSROOT/config").toPath(), "SystemAuth=no\n".getBytes("US-ASCII"),
                java.nio.file.StandardOpenOption.APPEND);
        // The whole temporary tree is opened to every user, so a server running as another account
        // can read the repository and write its lock files.
        CvsFixture.run(cvs.root, "chmod", "-R", "a+rwX", tmp.getRoot().getPath());
        try (ServerSocket pserver = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            Thread server = new Thread(() -> cvs.servePserver(pserver));
            server.setDaemon(true);
            server.start();
            CvsFixture.write(new File(wc, "CVS/Root"), ":pserver:tester@localhost:" + pserver.getLocalPort() + cvs.root.getPath() + "\n");
            ProgramFixture program = new ProgramFixture(tmp.newFolder("program"), wc.getPath());
            try {
                program.call(DialogLayoutTest.class, "checkTagDialogs");
            } finally {
                program.close();
            }
        }
    }

    static void checkTagDialogs() throws Exception {
        MainFrame2 frame = ProgramFixture.window();
        JTable table = frame.getSelectionHandler().getFileTree().getTable();
        ProjectWindowTest.waitFor(() -> table.getRowCount() > 0);
        open(frame, "Tag/Branch", TagStrings.getAddTagLabel());
        Window addTag = OperationsWindowTest.dialog(TagStrings.getAddTagName());
        ProjectWindowTest.onEdt(() -> {
            // Exactly two chooser buttons are showing; each must reach its preferred width and be
            // at least as wide as it is high.
            assertEquals(2, showing(addTag, FieldButton.class).size());
            for (Component button : showing(addTag, FieldButton.class)) {
                assertTrue(button.getBounds() + " " + button.getPreferredSize(), button.getWidth() >= button.getPreferredSize().width
                        && button.getWidth() >= button.getHeight());
            }
            return null;
        });
        HelpMenuTest.press(addTag, "Cancel");

        open(frame, "Query", "Refresh Meta-Cache");
        // The cache lies under the directory named by the calmelio.home property; its file shows
        // the refresh has finished.
        File cache = new File(System.getProperty("calmelio.home"), "metadata-cache/r0/entries.cache");
        ProjectWindowTest.waitFor(cache::isFile);
        open(frame, "Tag/Branch", "Tag Browser");
        Window browser = OperationsWindowTest.dialog(TagBrowserStrings.getTitle());
        // Waits for more than one row, so the tag has reached the table and does not measure an
        // empty or partial list.
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> ((JTable) HelpMenuTest.find(browser, JTable.class)).getRowCount() > 1));
        ProjectWindowTest.onEdt(() -> {
            JTable tags = (JTable) HelpMenuTest.find(browser, JTable.class);
            for (int column = 0; column < tags.getColumnCount(); column++) {
                for (int row = 0; row < tags.getRowCount(); row++) {
                    // prepareRenderer gives the component set up for this cell; its preferred
                    // width is the room the cell needs.
                    int cell = tags.prepareRenderer(tags.getCellRenderer(row, column), row, column).getPreferredSize().width;
                    assertTrue(tags.getColumnName(column) + " " + cell, tags.getColumnModel().getColumn(column).getWidth() >= cell);
                }
            }
            return null;
        });
        HelpMenuTest.press(browser, "Close");
    }

    /**
     * A matching showing child is taken without searching inside it; every other container is
     * searched recursively, including matching ones that are not showing.
     */
    private static java.util.List<Component> showing(java.awt.Container container, Class<?> type) {
        java.util.List<Component> found = new java.util.ArrayList<>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && child.isShowing()) {
                found.add(child);
            } else if (child instanceof java.awt.Container) {
                found.addAll(showing((java.awt.Container) child, type));
            }
        }
        return found;
    }

    /** Selects the project directory and clicks the menu item (its dialog is modal). */
    private static void open(MainFrame2 frame, String menu, String item) throws Exception {
        javax.swing.JTree tree = frame.getSelectionHandler().getFileTree().getTree();
        // The tree gets focus first, and the short sleep lets that settle before the selection
        // changes.
        SwingUtilities.invokeAndWait(() -> tree.requestFocusInWindow());
        Thread.sleep(300);
        // Row 0 is the project directory.
        SwingUtilities.invokeAndWait(() -> tree.setSelectionRow(0));
        // The menu item is enabled only after the selection has taken effect; the state is read on
        // the event thread at each poll.
        ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> ProjectWindowTest.menuItem(frame, menu, item).isEnabled()));
        // invokeLater, because the modal dialog blocks the call that opens it until the dialog
        // closes.
        SwingUtilities.invokeLater(() -> ProjectWindowTest.menuItem(frame, menu, item).doClick(0));
    }

    private static java.util.List<JLabel> labels(java.awt.Container container, String text) {
        java.util.List<JLabel> found = new java.util.ArrayList<>();
        for (Component label : showing(container, JLabel.class)) {
            // Only labels whose text is exactly the given text count.
            if (text.equals(((JLabel) label).getText())) {
                found.add((JLabel) label);
            }
        }
        return found;
    }

    /**
     * Counts texts, not labels: each text counts once, no matter how many showing labels carry it.
     */
    private static int showingLabels(Window window, String... texts) {
        int count = 0;
        for (String text : texts) {
            if (HelpMenuTest.find(window, child -> child instanceof JLabel && child.isShowing()
                    && text.equals(((JLabel) child).getText())) != null) {
                count++;
            }
        }
        return count;
    }

    private static int passwordWidth(Window window) {
        Component field = HelpMenuTest.find(window, child -> child instanceof JPasswordField && child.isShowing());
        // Gives 0 while no password field is showing, so waits for a width above 0 end only once a
        // form has one.
        return field == null ? 0 : field.getWidth();
    }
}
