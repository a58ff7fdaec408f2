package calmelio;

import java.io.File;

/**
 * Wizard page that builds a new project for a chosen root directory.
 */
final class FileOpenPanel extends WizardPage {
  private final ProjectNamePanel fileChooser;
  private final GlobalSettings repoFactory;

  private Project currentFile;

  public FileOpenPanel(ProjectList projects, GlobalSettings settings, SelectionHandler5 session) {
    super(new PatchModel(session));
    this.repoFactory = settings;
    setTitle(Strings.fileOpenTitle());
    addContent(new ProjectPanelFactory(projects, session));
    fileChooser = new ProjectNamePanel();
    addContent(fileChooser);
    buildLayout();
  }

  public void loadFile(File file) {
    // A fresh project is made on each call, replacing the earlier one.
    currentFile = Project.load(repoFactory);
    currentFile.setRootPath(file);
    fileChooser.initialize(file, currentFile);
  }

  /**
   * Null until loadFile has been called.
   */
  public Project getCurrentFile() {
    return currentFile;
  }
}
