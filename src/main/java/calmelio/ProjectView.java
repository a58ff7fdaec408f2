/*
 * Wizard for creating a module from a local directory. It collects a directory, repository path,
 * profile and module name from its pages, and builds the task that runs the import. The
 * constructor registers five pages in order and then shows the wizard; the setters and onResult
 * keep the chosen values and pass them to the pages that display them. buildTask turns those
 * values into a Project, an ImportCommand and a CvsCommand for the directory, and chains them with
 * the update listener in a TaskSequence.
 */
package calmelio;

import java.io.File;

final class ProjectView extends WizardPage implements ResultListener2
{
    private final Controller controller;
    private final CommandPanel fileTree;
    private final ModuleNamePanel logPanel;
    private final ProjectToolbar toolbar;
    private final ProjectSettingsPanel2 statusBar;
    final GlobalSettings settings;
    final SelectionHandler5 context;
    /**
     * Set by setFile, setPath, onResult and setMessage; buildTask reads all four, so they must be
     * set before it runs.
     */
    private File currentFile;
    private String currentPath;
    private TreeNode2 currentListener;
    private String currentMessage;

    public ProjectView(Controller controller)
    {
        this(controller, controller.getContext());
    }

    private ProjectView(Controller controller, SelectionHandler5 context)
    {
        // The page model is built from the same selection context the page keeps.
        super(new PatchModel(context));
        this.controller = controller;
        this.settings = controller.getApplication().getSettings();
        this.context = context;
        this.setTitle(ModuleWizardText.getCreateModuleTitle());

        CvsDirectoryPage cvsDirectoryPage = new CvsDirectoryPage(context);
        // Pages are registered through setCurrent in display order, and show is called only after
        // all five are registered.
        this.setCurrent(cvsDirectoryPage);

        this.fileTree = new CommandPanel(controller, ModuleWizardText.getProfileHint());
        this.setCurrent(this.fileTree);

        final Callback3 callback = controller.getCallback();
        // The action runner gets this page, so it can act on the wizard.
        ActionRunner2 actionRunner = new ActionRunner2(this, controller.getApplication(), context, callback);
        SettingsHolder llProfile = this.settings.getActionSettings();
        // The name panel works with the checkout settings of the action settings.
        this.logPanel = new ModuleNamePanel(this, actionRunner, llProfile.getCheckoutSettings(), context);
        this.setCurrent(this.logPanel);

        this.toolbar = new ProjectToolbar(this);
        this.setCurrent(this.toolbar);

        this.statusBar = new ProjectSettingsPanel2();
        this.setCurrent(this.statusBar);

        this.show();
    }

    @Override
    public void onResult(TreeNode2 resultListener)
    {
        Preconditions.checkNotNull(resultListener);

        this.currentListener = resultListener;
        // The chosen profile goes to both the name panel and the status panel.
        this.logPanel.setResultHandler(resultListener);
        this.statusBar.setRoot(resultListener);
    }

    @Override
    protected void reset()
    {
        // The base reset runs before the pages reset their own state.
        super.reset();
        this.fileTree.refresh();
        this.logPanel.clearName();
        this.toolbar.reset();
    }

    public void setFile(File directory)
    {
        this.currentFile = directory;
        // The default module name is the directory's last path element, e.g. "proj" for
        // /work/proj; a null directory fails here.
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

    public Task buildTask()
    {
        // The import uses the repository path given to setPath.
        ImportCommand importTask = new ImportCommand(this.currentPath);

        RepositoryList fileTree = this.controller.getApplication().getFileTree();
        // The chosen profile becomes the last used one before the command below looks up its
        // stored entry.
        fileTree.setLastUsedRepository(this.currentListener);

        Project project = Project.load(this.settings);
        project.setName(this.currentMessage);
        // buildTask dereferences currentFile, so setFile must have run before it.
        project.setRootPath(this.currentFile.getAbsolutePath());

        ModelProvider3 notifier = CompositeFactory.createFor(project.getRepository(), this.settings, this.controller.getApplication().getHost().getHeader());
        CvsCommand diffEntry = this.createDiffEntry(this.currentFile, notifier);
        // The recording runner combines the import with the directory command, the project and the
        // controller.
        RecordingRunner recordingImport = new RecordingRunner(importTask, diffEntry, project, this.controller);
        ComponentFactory3 repositoryListener = this.controller.getApplication().getUpdateListener();
        return TaskSequence.create(recordingImport, repositoryListener, this.context);
    }

    CvsCommand createDiffEntry(File rootPath, ModelProvider3 notifier)
    {
        RepositoryList fileTree = this.controller.getApplication().getFileTree();
        // Looks up the stored entry for the chosen profile, after buildTask has made it the last
        // used one.
        TreeNode2 currentElement = fileTree.findMatching(this.currentListener);
        MessageSink moduleListener = this.controller.getMessageSink();
        // The command targets rootPath and reports to the controller's message sink, using the
        // notifier's root.
        return CvsCommand.createWithDir(currentElement, rootPath, moduleListener, this.context, notifier.getRoot());
    }
}
