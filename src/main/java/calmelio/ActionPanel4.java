/*
 * Builds the multi-page import wizard and turns its collected input into a runnable import task.
 * The constructor adds seven pages in a fixed order and then initialises them. The selected file,
 * the chosen revision node and the label arrive separately through setFile, onResult and setLabel,
 * and are mirrored into the pages that show them. createTask later reads those three fields
 * together with the options gathered from the pages. reset clears the fields, so the setters have
 * to be called again before the next createTask.
 */
package calmelio;

import java.io.File;

final class ActionPanel4 extends WizardPage implements ResultListener2 {
  private final Controller app;

  private final SelectionHandler5 repository;

  private final CvsIgnorePanel filesPart;

  private final OptionsPanel3 messagePart;

  private final CommandPanel revisionPart;

  private final ValidatedTextPanel titlePart;

  private final ConfigFormPanel optionsPart;

  private final RevisionFilterPanel2 pathPart;

  private File file;

  private TreeNode2 revision;

  private String label;

  public ActionPanel4(Controller c) {
    this(c, c.getContext());
  }

  /**
   * The public constructor delegates here so that c.getContext() is evaluated once and the same
   * repository reaches both the PatchModel passed to super and the field, because a super call
   * cannot read instance fields.
   */
  private ActionPanel4(Controller c, SelectionHandler5 repo) {
    super(new PatchModel(repo));
    this.app = c;
    this.repository = repo;

    setTitle(ImportStrings.importTitle());

    addPage(new DirectoryPickerStep(repo));

    filesPart = new CvsIgnorePanel(
            c.getCallback(), c.getApplicationContext().getSettings().getDefaultProjectSettings().getExtra().getServerSettings().getTextReaderWriter(), repo
    );
    addPage(filesPart);

    messagePart = new OptionsPanel3(c.getApplicationContext().getSettings().getActionSettings().getAddSettings());
    addPage(messagePart);

    revisionPart = new CommandPanel(c, ImportStrings.repositoryProfileDescription());
    addPage(revisionPart);

    titlePart = new ValidatedTextPanel();
    addPage(titlePart);

    optionsPart = new ConfigFormPanel();
    addPage(optionsPart);

    pathPart = new RevisionFilterPanel2();
    addPage(pathPart);

    // Runs only after every page has been added, so the initialisation sees the complete page
    // list.
    initPages();
  }

  @Override
  public void onResult(TreeNode2 items) {
    // Kept for createTask, which records it as the last used repository and builds the CVS command
    // from it.
    this.revision = items;
    pathPart.setRevision(items);
  }

  @Override
  protected void reset() {
    // Beyond the superclass reset, the three wizard inputs go back to null and the two pages that
    // show repository and add settings are refreshed.
    super.reset();
    file = null;
    revision = null;
    label = null;

    revisionPart.refresh();
    messagePart.refresh();
  }

  public void setFile(File file) {
    this.file = file;
    filesPart.loadFile(file);
    // file must be non-null, because its name is read here to prefill the title page.
    titlePart.setPath(file.getName());
    pathPart.setFile(file);
  }

  public void setLabel(String label) {
    this.label = label;
    pathPart.setFilter(label);
  }

  /**
   * Options are filled in this order: message page, label, file filters, then form options, so a
   * later step can overwrite a value set by an earlier one.
   */
  public Task createTask() {
    ImportOptions options = new ImportOptions();
    messagePart.applyTo(options);

    options.setLabel(label);
    filesPart.applyFileFilters(options);
    optionsPart.copyTo(options);

    app.getApplicationContext().getFileTree().setLastUsedRepository(revision);

    // The resulting ImportTask is wrapped in a TaskSequence together with the application's update
    // listener and the repository.
    final ImportTask importTask = new ImportTask(options, createCommand(revision), app.getMessageSink());
    return TaskSequence.create(importTask, app.getApplicationContext().getUpdateListener(), repository);
  }

  private CvsCommand createCommand(TreeNode2 item) {
    return CvsCommand.createWithDir(
            item, file, app.getMessageSink(), repository,
                    app.getViewContext().getRepository().getRoot()
    );
  }
}
