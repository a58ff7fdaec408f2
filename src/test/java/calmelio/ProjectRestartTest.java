package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Projects and repository profiles across a restart: a project created from a working copy with
 * the welcome dialog's wizard is listed and selected in the welcome dialog of the next start, opens
 * from there, closes and opens again with Project > Open; a profile added in the profiles manager is
 * listed again, with the proxy choice and name given to it with Edit; the file table keeps a
 * column's width.
 */
public class ProjectRestartTest {

  /**
   * Set on the first column before exit and expected again after the restart.
   */
  private static final int WIDTH = 321;

  @Rule
  public final TemporaryFolder tmp = new TemporaryFolder();

  @Test(timeout = 120000)
  public void projectCreatedFromWorkingCopyComesBackAfterRestart() throws Exception {
    CvsFixture cvs = new CvsFixture(tmp.getRoot());
    File wc = cvs.importModule("mod", "unchanged.txt", "u\n");
    // Each start gets its own folder, because the fixture links classes below it and fails on an
    // existing link.
    File first = tmp.newFolder("first");
    ProgramFixture program = new ProgramFixture(first);
    try {
      program.call(ProjectRestartTest.class, "createProjectAndExit", wc);
    } finally {
      program.close();
    }

    // The next start uses the settings the first one left.
    File second = tmp.newFolder("second");
    // Only top-level files carry over, since Files.copy of a folder makes an empty folder.
    new File(second, "settings").mkdirs();
    for (File each : new File(first, "settings").listFiles()) {
      Files.copy(each.toPath(), new File(second, "settings/" + each.getName()).toPath());
    }
    // The first start must have saved the profile's name before the second start reads it.
    String saved = new String(Files.readAllBytes(new File(second, "settings/repositories.xml").toPath()));
    assertTrue(saved, saved.contains("edited"));
    // The copied licence file is kept, because createNewFile leaves an existing file alone.
    program = new ProgramFixture(second);
    try {
      program.call(ProjectRestartTest.class, "openKnownProject", wc);
    } finally {
      program.close();
    }
  }

  static void createProjectAndExit(File wc) throws Exception {
    MainFrame2 frame = ProgramFixture.window();
    ProjectWindowTest.press(WelcomeTexts.welcomeTitle(), WelcomeTexts.createFromWorkingCopyText());
    ProjectWindowTest.press(WelcomeTexts.welcomeTitle(), "OK");
    String wizard = UiTexts.getCreateProjectTitle();
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> ProjectWindowTest.component(ProjectWindowTest.dialog(wizard), JTextField.class, null) != null));
    ProjectWindowTest.onEdt(() -> {
      ((JTextField) ProjectWindowTest.component(ProjectWindowTest.dialog(wizard), JTextField.class, null)).setText(wc.getPath());
      return null;
    });
    ProjectWindowTest.press(wizard, "Next >");
    ProjectWindowTest.press(wizard, "Finish");
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).containsKey("unchanged.txt"));
    // The first column is widened, as by dragging its header's edge.
    ProjectWindowTest.onEdt(() -> {
      TableColumn column = frame.getSelectionHandler().getFileTree().getTable().getColumnModel().getColumn(0);
      // Both widths are set. The current one is what the second start asserts, and the preferred
      // one is what the table's layout goes back to.
      column.setPreferredWidth(WIDTH);
      column.setWidth(WIDTH);
      return null;
    });

    // Two repository profiles of one repository (pserver and ext), added with the profiles
    // manager's wizard.
    openProfiles(frame);
    // Two locations, so the manager lists two rows after the restart.
    for (String location : new String[] {":pserver:anna@localhost:/var/cvs", ":ext:anna@localhost:/var/cvs"}) {
      ProjectWindowTest.press(Messages.profilesTitle(), "Add...");
      String wizard2 = "Add Repository Profile";
      ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> ProjectWindowTest.dialog(wizard2) != null));
      HelpMenuTest.enterLocation(ProjectWindowTest.onEdt(() -> ProjectWindowTest.dialog(wizard2)), location);
      ProjectWindowTest.press(wizard2, "Next >");
      ProjectWindowTest.press(wizard2, "Verify connection when pressing Next");
      ProjectWindowTest.press(wizard2, "Next >");
      ProjectWindowTest.press(wizard2, "Finish");
      ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> ProjectWindowTest.dialog(wizard2) == null));
    }
    // The first profile edited: proxy ticked and a name of its own; Edit shows them again.
    editProfile();
    // Both presses are toggles. The name field is enabled only after the name choice, hence the
    // wait.
    ProjectWindowTest.press(Messages.editProfileTitle(), Messages.useProxyLabel());
    ProjectWindowTest.press(Messages.editProfileTitle(), Messages.useProfileNameOption());
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> nameField() != null));
    ProjectWindowTest.onEdt(() -> {
      nameField().setText("edited");
      return null;
    });
    ProjectWindowTest.press(Messages.editProfileTitle(), Messages.verifyConnectionHintAlt());
    ProjectWindowTest.press(Messages.editProfileTitle(), "OK");
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> ProjectWindowTest.dialog(Messages.editProfileTitle()) == null));
    checkEditedProfile();
    ProjectWindowTest.press(Messages.profilesTitle(), "OK");
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> ProjectWindowTest.dialog(Messages.profilesTitle()) == null));
    // The second start needs what this exit leaves in the settings directory. The fixture refuses
    // the program's exit on the event thread.
    ProjectWindowTest.click(frame, "Project", "Exit");
  }

  /** Project > Repository Profiles (no master password is set, so no prompt comes first). */
  static void openProfiles(MainFrame2 frame) throws Exception {
    SwingUtilities.invokeLater(() -> ProjectWindowTest.menuItem(frame, "Project", "Repository Profiles").doClick(0));
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> ProjectWindowTest.dialog(Messages.profilesTitle()) != null));
  }

  static void openKnownProject(File wc) throws Exception {
    MainFrame2 frame = ProgramFixture.window();
    // The welcome dialog lists the project and has the last used one selected.
    ProjectWindowTest.press(WelcomeTexts.welcomeTitle(), WelcomeTexts.openProjectText());
    ProjectWindowTest.press(WelcomeTexts.welcomeTitle(), "OK");
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).containsKey("unchanged.txt"));
    // The project takes the name of the working copy's folder.
    assertEquals(wc.getName(), ProjectWindowTest.onEdt(() -> frame.getSelectionHandler().getProject().getName()));
    // The file table has the column width of the last session.
    assertEquals(WIDTH, (int) ProjectWindowTest.onEdt(() -> frame.getSelectionHandler().getFileTree().getTable().getColumnModel().getColumn(0).getWidth()));

    // Closed, then opened again with Project > Open...
    ProjectWindowTest.click(frame, "Project", "Close Project");
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).isEmpty());
    // Open shows a modal dialog; the press below answers it.
    SwingUtilities.invokeLater(() -> ProjectWindowTest.menuItem(frame, "Project", UiTexts.getOpenLabel()).doClick(0));
    ProjectWindowTest.press(OpenProjectStrings.openProjectLabel(), UiTexts.getOpenText());
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.rows(frame).containsKey("unchanged.txt"));

    // The profiles are still there.
    openProfiles(frame);
    // Both profiles added before the restart must still be listed.
    assertEquals(2, (int) ProjectWindowTest.onEdt(() -> ((JTable) ProjectWindowTest.component(ProjectWindowTest.dialog(Messages.profilesTitle()), JTable.class, null)).getRowCount()));
    checkEditedProfile();
    ProjectWindowTest.press(Messages.profilesTitle(), "Cancel");
  }

  /** Selects the first profile in the profiles manager and opens Edit. */
  static void editProfile() throws Exception {
    // Always the first row, so the profile edited earlier is the one edited and checked.
    ProjectWindowTest.onEdt(() -> {
      ((JTable) ProjectWindowTest.component(ProjectWindowTest.dialog(Messages.profilesTitle()), JTable.class, null)).setRowSelectionInterval(0, 0);
      return null;
    });
    ProjectWindowTest.press(Messages.profilesTitle(), Messages.editLabel());
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> ProjectWindowTest.dialog(Messages.editProfileTitle()) != null));
  }

  /** Edit shows the first profile with the proxy ticked and the name "edited". */
  static void checkEditedProfile() throws Exception {
    editProfile();
    assertTrue(ProjectWindowTest.onEdt(() -> ((JCheckBox) ProjectWindowTest.component(ProjectWindowTest.dialog(Messages.editProfileTitle()), JCheckBox.class, Messages.useProxyLabel())).isSelected()));
    assertEquals("edited", ProjectWindowTest.onEdt(() -> nameField().getText()));
    ProjectWindowTest.press(Messages.editProfileTitle(), "Cancel");
    ProjectWindowTest.waitFor(() -> ProjectWindowTest.onEdt(() -> ProjectWindowTest.dialog(Messages.editProfileTitle()) == null));
  }

  /** The Edit dialog's profile name field (beside "Use this profile name"), once that choice enables it. */
  static JTextField nameField() {
    // Searching the option's parent finds the field beside it. The Edit dialog must be showing, or
    // choice is null. Returning null while the field is disabled lets waitFor poll until the
    // option enables it.
    Component choice = ProjectWindowTest.component(ProjectWindowTest.dialog(Messages.editProfileTitle()), AbstractButton.class, Messages.useProfileNameOption());
    JTextField field = (JTextField) ProjectWindowTest.component(choice.getParent(), JTextField.class, null);
    return field.isEnabled() ? field : null;
  }
}
