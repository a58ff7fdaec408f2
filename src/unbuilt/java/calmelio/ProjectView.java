package calmelio;

import java.io.File;

/**
 * Wizard page for creating a module. Directory, repository path, module name and result item are
 * collected through the setters, then buildTask turns them into an import task.
 */
final class ProjectView extends WizardPage implements ResultListener2
{
    private final Controller controller;
    private final CommandPanel fileTree;
    private final ModuleNamePanel logPanel;
    private final ProjectToolbar toolbar;
    private final ProjectSettingsPanel2 statusBar;
    final GlobalSettings settings;
    final SelectionHandler5 context;
    private File currentFile;
    private String currentPath;
    private Item currentListener;
    private String currentMessage;

    public ProjectView(Controller controller)
    {
        this(controller, controller.getSelectionHandler());
    }

    private ProjectView(Controller controller, SelectionHandler5 context)
    {
        // The model is built from the same selection handler that is stored in context.
        super(new PatchModel(context));
        this.controller = controller;
        this.settings = controller.getApplication().getSettings();
        this.context = context;
        this.setTitle(ModuleWizardText.getCreateModuleTitle());

        CvsDirectoryPage cvsDirectoryPage = new CvsDirectoryPage(context);
        this.addContent(cvsDirectoryPage);

        this.fileTree = new CommandPanel(controller, ModuleWizardText.getProfileHint());
        this.addContent(this.fileTree);

        final Callback3 callback = controller.getCallback();
        ActionRunner2 actionRunner = new ActionRunner2(this, controller.getApplication(), context, callback);
        ActionSettings llProfile = this.settings.getActionSettings();
        this.logPanel = new ModuleNamePanel(this, actionRunner, llProfile.getEntries(), context);
        this.addContent(this.logPanel);

        this.toolbar = new ProjectToolbar(this);
        this.addContent(this.toolbar);

        this.statusBar = new ProjectSettingsPanel2();
        this.addContent(this.statusBar);

        // The page is shown as the last step of the constructor, after every content panel has
        // been added.
        this.show();
    }

    /**
     * The chosen item is passed to both the log panel and the status bar, and buildTask uses it
     * later.
     */
    @Override
    public void onResult(Item resultListener)
    {
        Preconditions.checkNotNull(resultListener);

        this.currentListener = resultListener;
        this.logPanel.setResultHandler(resultListener);
        this.statusBar.setRoot(resultListener);
    }

    @Override
    protected void reset()
    {
        super.reset();
        this.fileTree.reset();
        this.logPanel.clearName();
        this.toolbar.reset();
    }

    /**
     * Its name becomes the default module name; directory must not be null.
     */
    public void setFile(File directory)
    {
        this.currentFile = directory;
        this.logPanel.setDefaultName(directory.getName());
        this.statusBar.setFile(directory);
        this.refreshLater();
    }

    public void setPath(String repositoryPath)
    {
        this.currentPath = repositoryPath;
        this.toolbar.setPath(repositoryPath);
        this.statusBar.setUrl(repositoryPath);
    }

    public void setMessage(String message)
    {
        this.currentMessage = message;
        this.statusBar.setModule(message);
    }

    /**
     * Uses the current path, file, message and listener, so setPath, setFile, setMessage and
     * onResult must all have been called first; a null currentFile throws here.
     */
    public Task buildTask()
    {
        ImportCommand importTask = new ImportCommand(this.currentPath);

        FileDirectory fileTree = this.controller.getApplication().getFileTree();
        // The file tree's selected item is set before the diff command below looks its node up by
        // that item.
        fileTree.setItem(this.currentListener);

        Project project = Project.load(this.settings);
        project.setName(this.currentMessage);
        project.setRootPath(this.currentFile.getAbsolutePath());

        Notifier notifier = CompositeFactory.createFor(project.getRepository(), this.settings, this.controller.getApplication().getHost().getSettings());
        CvsCommand diffEntry = this.createDiffEntry(this.currentFile, notifier);
        RecordingRunner recordingImport = new RecordingRunner(importTask, diffEntry, project, this.controller);
        UpdateListener repositoryListener = this.controller.getApplication().getUpdateListener();
        // The recorded import runs as a sequence together with the repository update listener.
        return TaskSequence.create(recordingImport, repositoryListener, this.context);
    }

    private CvsCommand createDiffEntry(File rootPath, Notifier notifier)
    {
        FileDirectory fileTree = this.controller.getApplication().getFileTree();
        FileElement currentElement = fileTree.findNode(this.currentListener);
        SelectionListener moduleListener = this.controller.getTreeView();
        return CvsCommand.create(currentElement, rootPath, moduleListener, this.context, notifier.getRoot());
    }
}
