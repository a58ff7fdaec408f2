/*
 * Drives the running program through its Swing UI to check that projects can be created, closed,
 * reopened and renamed from the Project Manager, and switched from the toolbar's projects popup.
 * The test method builds two CVS working copies, starts the program once, and runs the two static
 * scenarios inside it in order. The second scenario depends on the first, because it expects a
 * project already named "Renamed" to exist. Every UI lookup and mutation goes through
 * ProjectWindowTest helpers on the event thread, and waitFor polling bridges each asynchronous
 * step.
 */
package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Project > Project Manager lists the projects; Open there opens the selected one in the window.
 * (Needs RepositoryPanel2, ReloadHandler, ProjectItem, RemoveAction, OpenAction, ProjectManagerAction
 * promoted and PROJECT_MANAGER bound to ProjectManagerAction.)
 */
public class ProjectManagerTest {

  @Rule
  public final TemporaryFolder tmp = new TemporaryFolder();

  @Test(timeout = 120000)
  public void projectManagerOpensTheSelectedProject() throws Exception {
    // Both modules live under the same temporary root, so the program sees them side by side and
    // the rule deletes them afterwards.
    CvsFixture cvs = new CvsFixture(tmp.getRoot());
    File wc = cvs.importModule("mod", "unchanged.txt", "u\n");
    File wc2 = cvs.importModule("mod2", "second.txt", "s\n");
    ProgramFixture program = new ProgramFixture(tmp.getRoot());
    try {
      // Order matters: createCloseAndOpenAgain leaves the project renamed to "Renamed", which
      // switchWithTheProjectsPopup later looks for in the popup.
      program.call(ProjectManagerTest.class, "createCloseAndOpenAgain", wc);
      program.call(ProjectManagerTest.class, "switchWithTheProjectsPopup", wc2);
    } finally {
      // Closing in finally shuts the program down even when a scenario fails or the timeout
      // interrupts it.
      program.close();
    }
  }

  static void createCloseAndOpenAgain(File wc) throws Exception {
    MainFrame2 frame = ProgramFixture.window();
    // Starts from the welcome dialog; the OK press confirms the choice of creating a project from
    // a working copy.
    ProjectWindowTest.press(WelcomeTexts.welcomeTitle(), WelcomeTexts.createFromWorkingCopyText());
    ProjectWindowTest.press(WelcomeTexts.welcomeTitle(), "OK");
    String wizard = UiTexts.getCreateProjectTitle();
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(
        () -> ProjectWindowTest.component(ProjectWindowTest.dialog(wizard), JTextField.class, null) != null));
    // The wizard's first text field takes the working-copy path; it is set on the event thread
    // because Swing components are not thread-safe.
    ProjectWindowTest.onEdt(() -> {
      ((JTextField) ProjectWindowTest.component(ProjectWindowTest.dialog(wizard), JTextField.class, null)).setText(wc.getPath());
      return null;
    });
    ProjectWindowTest.press(wizard, "Next >");
    ProjectWindowTest.press(wizard, "Finish");
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).containsKey("unchanged.txt"));
    // Closing must empty the file rows before the manager is opened, so the later reappearance of
    // unchanged.txt proves the Open action worked.
    ProjectWindowTest.click(frame, "Project", "Close Project");
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).isEmpty());

    String manager = UiTexts.getProjectManagerTitle();
    // The click is queued rather than run here, so this thread goes on to poll for the manager
    // dialog instead of waiting on the click.
    SwingUtilities.invokeLater(() -> ProjectWindowTest.menuItem(frame, "Project", "Project Manager").doClick(0));
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(
        () -> ProjectWindowTest.component(ProjectWindowTest.dialog(manager), JTable.class, null) != null));
    ProjectWindowTest.onEdt(() -> {
      JTable projects = (JTable) ProjectWindowTest.component(ProjectWindowTest.dialog(manager), JTable.class, null);
      // Row 0 is the only project at this point, so selecting it picks the one just created.
      projects.setRowSelectionInterval(0, 0);
      return null;
    });
    ProjectWindowTest.press(manager, UiTexts.getOpenLabel());
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).containsKey("unchanged.txt"));

    // Rename... in the Project Manager: the new name shows in the list and, after OK, in the title.
    SwingUtilities.invokeLater(() -> ProjectWindowTest.menuItem(frame, "Project", "Project Manager").doClick(0));
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(
        () -> ProjectWindowTest.component(ProjectWindowTest.dialog(manager), JTable.class, null) != null));
    ProjectWindowTest.onEdt(() -> {
      ((JTable) ProjectWindowTest.component(ProjectWindowTest.dialog(manager), JTable.class, null)).setRowSelectionInterval(0, 0);
      return null;
    });
    ProjectWindowTest.press(manager, "Rename...");
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> ProjectWindowTest.dialog("Rename Project") != null));
    ProjectWindowTest.onEdt(() -> {
      ((JTextField) ProjectWindowTest.component(ProjectWindowTest.dialog("Rename Project"), JTextField.class, null)).setText("Renamed");
      return null;
    });
    ProjectWindowTest.press("Rename Project", "OK");
    // Column 0 of the manager's table holds Project objects, so the rename is confirmed through
    // the model value rather than the rendered text.
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> "Renamed".equals(((Project)
        ((JTable) ProjectWindowTest.component(ProjectWindowTest.dialog(manager), JTable.class, null)).getValueAt(0, 0)).getName())));
    ProjectWindowTest.press(manager, "OK");
    // The title only updates after the manager's OK, which checks that the rename reaches the open
    // window.
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> frame.getTitle().contains("Renamed")));
  }

  /** The toolbar's projects popup lists the projects (the open one checked) and switches to another. */
  static void switchWithTheProjectsPopup(File wc2) throws Exception {
    MainFrame2 frame = ProgramFixture.window();
    String wizard = UiTexts.getCreateProjectTitle();
    // Here the wizard is reached from the Project menu item whose label equals the wizard title,
    // not from the welcome dialog.
    SwingUtilities.invokeLater(() -> ProjectWindowTest.menuItem(frame, "Project", wizard).doClick(0));
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(
        () -> ProjectWindowTest.component(ProjectWindowTest.dialog(wizard), JTextField.class, null) != null));
    ProjectWindowTest.onEdt(() -> {
      ((JTextField) ProjectWindowTest.component(ProjectWindowTest.dialog(wizard), JTextField.class, null)).setText(wc2.getPath());
      return null;
    });
    ProjectWindowTest.press(wizard, "Next >");
    ProjectWindowTest.press(wizard, "Finish");
    // After Finish the program asks where to open the new project; choosing the current window
    // replaces the first project in the frame.
    ProjectWindowTest.press(UiTexts.getOpenProjectTitle(), UiTexts.getCurrentWindowLabel());
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).containsKey("second.txt"));

    ProjectWindowTest.onEdt(() -> {
      // The toolbar button fires on a mouse release after a press inside it.
      AbstractButton button = toolbarButton(frame, "Switch between projects");
      for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
        // The arguments are press time, no modifiers, point (2, 2) inside the button, one click,
        // no popup trigger, and the left button.
        button.dispatchEvent(new MouseEvent(button, id, System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1));
      }
      return null;
    });
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> popupItem("Renamed") != null));
    JPopupMenu popup = ProjectWindowTest.onEdt(() -> (JPopupMenu) popupItem("Renamed").getParent());
    // The open project's item is labelled with an arrow before the module name; it must be checked
    // and disabled so it can't be reselected.
    JMenuItem current = ProjectWindowTest.onEdt(() -> (JMenuItem) ProjectWindowTest.component(popup, JMenuItem.class, "-> mod2"));
    assertTrue(current.isSelected());
    assertFalse(current.isEnabled());
    assertNotNull(ProjectWindowTest.component(popup, JMenuItem.class, UiTexts.getProjectManagerName()));
    ProjectWindowTest.onEdt(() -> {
      JMenuItem other = (JMenuItem) ProjectWindowTest.component(popup, JMenuItem.class, "Renamed");
      // Queued so that this event-thread block returns before the click opens the next dialog,
      // which is pressed from the test thread below.
      SwingUtilities.invokeLater(() -> other.doClick(0));
      return null;
    });
    ProjectWindowTest.press(UiTexts.getOpenProjectTitle(), UiTexts.getCurrentWindowLabel());
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).containsKey("unchanged.txt"));
    assertTrue(ProjectWindowTest.onEdt(() -> frame.getTitle().contains("Renamed")));
  }

  /**
   * Depth-first search of the component tree for the first button whose tooltip equals toolTip; it
   * returns null when none matches. toolTip must not be null.
   */
  private static AbstractButton toolbarButton(Component parent, String toolTip) {
    if (parent instanceof AbstractButton && toolTip.equals(((AbstractButton) parent).getToolTipText())) {
      return (AbstractButton) parent;
    }
    if (parent instanceof Container) {
      for (Component child : ((Container) parent).getComponents()) {
        AbstractButton found = toolbarButton(child, toolTip);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Scans every window for a menu item with this text and keeps only one whose parent is a popup
   * menu, so a menu-bar item with the same label is skipped. It returns the first match or null.
   */
  private static JMenuItem popupItem(String text) {
    for (Window each : Window.getWindows()) {
      Component found = ProjectWindowTest.component(each, JMenuItem.class, text);
      if (found != null && found.getParent() instanceof JPopupMenu) {
        return (JMenuItem) found;
      }
    }
    return null;
  }
}
