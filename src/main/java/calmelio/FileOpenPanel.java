/*
 * Two-page wizard: a ChooseDirectoryStep, then a ProjectNamePanel. getCurrentFile returns null
 * until loadFile has run. loadFile creates a Project from the global settings, sets the given file
 * as its root path, and hands both to the name page.
 */
package calmelio;

import java.io.File;

final class FileOpenPanel extends WizardPage {
  private final ProjectNamePanel fileChooser;
  private final GlobalSettings repoFactory;

  private Project currentFile;

  public FileOpenPanel(ProjectList projects, GlobalSettings settings, SelectionHandler5 session) {
    super(new PatchModel(session));
    this.repoFactory = settings;
    setTitle(UiTexts.getCreateProjectTitle());
    addPage(new ChooseDirectoryStep(projects, session));
    fileChooser = new ProjectNamePanel();
    addPage(fileChooser);
    initPages();
  }

  public void loadFile(File file) {
    currentFile = Project.load(repoFactory);
    currentFile.setRootPath(file);
    fileChooser.initialize(file, currentFile);
  }

  public Project getCurrentFile() {
    return currentFile;
  }
}
