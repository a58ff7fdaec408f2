package calmelio;

import java.io.File;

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
    CvsFixture cvs = new CvsFixture(tmp.getRoot());
    File wc = cvs.importModule("mod", "unchanged.txt", "u\n");
    ProgramFixture program = new ProgramFixture(tmp.getRoot());
    try {
      program.call(ProjectManagerTest.class, "createCloseAndOpenAgain", wc);
    } finally {
      program.close();
    }
  }

  static void createCloseAndOpenAgain(File wc) throws Exception {
    MainFrame2 frame = ProgramFixture.window();
    ProjectWindowTest.press(WelcomeTexts.welcomeTitle(), WelcomeTexts.createFromWorkingCopyText());
    ProjectWindowTest.press(WelcomeTexts.welcomeTitle(), "OK");
    String wizard = UiTexts.getCreateProjectTitle();
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(
        () -> ProjectWindowTest.component(ProjectWindowTest.dialog(wizard), JTextField.class, null) != null));
    ProjectWindowTest.onEdt(() -> {
      ((JTextField) ProjectWindowTest.component(ProjectWindowTest.dialog(wizard), JTextField.class, null)).setText(wc.getPath());
      return null;
    });
    ProjectWindowTest.press(wizard, "Next >");
    ProjectWindowTest.press(wizard, "Finish");
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).containsKey("unchanged.txt"));
    ProjectWindowTest.click(frame, "Project", "Close Project");
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).isEmpty());

    String manager = UiTexts.getProjectManagerTitle();
    SwingUtilities.invokeLater(() -> ProjectWindowTest.menuItem(frame, "Project", "Project Manager").doClick(0));
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(
        () -> ProjectWindowTest.component(ProjectWindowTest.dialog(manager), JTable.class, null) != null));
    ProjectWindowTest.onEdt(() -> {
      JTable projects = (JTable) ProjectWindowTest.component(ProjectWindowTest.dialog(manager), JTable.class, null);
      projects.setRowSelectionInterval(0, 0);
      return null;
    });
    ProjectWindowTest.press(manager, UiTexts.getOpenLabel());
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).containsKey("unchanged.txt"));
  }
}
