/*
 * Wizard that holds the state collected over its six pages and turns it into a checkout task. The
 * setters receive the selected files, revision, comment, patch file and work directory, and pass
 * each on to the pages that show or use it. apply builds a CvsCommand for the chosen file and
 * starts the logger page with it. createTask later turns the same state into one CheckoutCommand
 * per selected file. It combines those with a command in a ChainedRunner and wraps that in a
 * TaskSequence. reset clears the state and refreshes the pages for a fresh run.
 */
package calmelio;

import java.io.File;

/**
 * The checkout wizard: collects the repository profile, the modules, the target directory, the
 * checkout options and the project, and builds the checkout command and task.
 */
final class PatchApplyModel extends WizardPage {

    private final Controller owner;
    private final ActionPanel optionsPanel;
    private final ModulePickerPanel summaryPanel;
    private final CreateFolderPanel fileTable;
    private final CommandLogger logger;
    private final ProjectPanel2 progressController;
    private final PreferencesFieldsPanel historyRecorder;
    private final SelectionHandler5 repository;
    /**
     * selectedRevision, patchFile, workDirPath and selectedFiles start null and are set by
     * setRevision, apply and setSelectedFiles; createTask needs all four.
     */
    private TreeNode2 selectedRevision;
    private File patchFile;
    private String workDirPath;
    private FileEntryInfo[] selectedFiles;

    public PatchApplyModel(Controller controller) {
        this(controller, controller.getContext());
    }

    /**
     * The constructor is private so the handler from controller.getContext() is fetched once and
     * shared by the PatchModel and the pages.
     */
    private PatchApplyModel(Controller controller, SelectionHandler5 handler) {
        super(new PatchModel(handler));
        owner = controller;
        repository = handler;

        setTitle(CheckOutStrings.checkOutProjectTitle());

        Callback3 callback = controller.getCallback();
        optionsPanel = new ActionPanel(this, controller, callback);
        // Pages are added in this order before initPages runs.
        addPage(optionsPanel);

        summaryPanel = new ModulePickerPanel(this, controller.getSession(), callback, handler);
        addPage(summaryPanel);

        fileTable = new CreateFolderPanel(buildTreePanel().getActionSettings().getCheckoutSettings(), repository);
        addPage(fileTable);

        logger = new CommandLogger(repository);
        addPage(logger);

        // The header's enabled flag is read once, at construction.
        progressController = new ProjectPanel2(
                buildTreePanel(),
                controller.getSession().getHost().getHeader().isEnabled());
        addPage(progressController);

        historyRecorder = new PreferencesFieldsPanel();
        addPage(historyRecorder);

        initPages();
    }

    @Override
    protected void reset() {
        super.reset();
        // Clears the collected state before the pages reset, so nothing from a previous run
        // reaches createTask.
        selectedRevision = null;
        patchFile = null;
        workDirPath = null;
        selectedFiles = null;
        optionsPanel.refresh();
        summaryPanel.reset();
        fileTable.reloadList();
        progressController.resetSettings();
    }

    public void setSelectedFiles(FileEntryInfo[] files) {
        // The array must be non-null and non-empty. The joined names become both the default
        // project name and the description.
        Preconditions.checkTrue(files != null && files.length > 0);
        selectedFiles = files;
        String joined = joinNames(files);
        fileTable.onSelectionChanged(files);
        progressController.setDefaultName(joined);
        historyRecorder.setDescription(joined);
    }

    public void setComment(String comment) {
        historyRecorder.setComment(comment);
    }

    public void setRevision(TreeNode2 revision, PanelSwitcherPanel switcher) {
        Preconditions.checkNotNull(revision);
        selectedRevision = revision;
        summaryPanel.attachToRepository(revision, switcher);
        historyRecorder.setSource(revision);
    }

    public void apply(File patchFile, String workDirPath) {
        this.patchFile = patchFile;
        this.workDirPath = workDirPath;
        // Builds the command against a model provider made from the current settings and header.
        // apply must run before createTask, which reads patchFile and workDirPath.
        CvsCommand command = createOperation(patchFile,
                CompositeFactory.create(buildTreePanel(),
                        owner.getSession().getHost().getHeader()));
        logger.start(command, selectedFiles, owner, progressController.getProjectSettings().getStore());
        historyRecorder.setFile(patchFile, workDirPath);
    }

    public CvsCommand createOperation(File file, ModelProvider3 modelProvider) {
        TreeNode2 profile = owner.getApplicationContext().getFileTree().findMatching(selectedRevision);
        return CvsCommand.createWithDir(profile, file, owner.getMessageSink(), repository, modelProvider.getRoot());
    }

    public Task createTask() {
        Project project = progressController.getProjectSettings();
        GlobalSettings settings = buildTreePanel();
        // The patch file's absolute path is added to the checkout settings and becomes the project
        // root before the command is built.
        settings.getActionSettings().getCheckoutSettings().addDirectory(patchFile.getAbsolutePath());
        project.setRootPath(patchFile);

        // The chosen profile becomes the last used one before the commands are created for it.
        owner.getApplicationContext().getFileTree().setLastUsedRepository(selectedRevision);

        // Commands are built in selectedFiles order, and each is registered with the logger page.
        CheckoutCommand[] entries = buildPatchEntries();
        // Unlike in apply, the provider here is built for the project's repository.
        ModelProvider3 modelProvider = CompositeFactory.createFor(
                project.getRepository(),
                buildTreePanel(),
                owner.getSession().getHost().getHeader());
        CvsCommand command = createOperation(patchFile, modelProvider);
        ChainedRunner runner = new ChainedRunner(entries, command, project, owner);
        return TaskSequence.create(runner, owner.getSession().getUpdateListener(), repository);
    }

    private GlobalSettings buildTreePanel() {
        return owner.getSession().getSettings();
    }

    private CheckoutCommand[] buildPatchEntries() {
        CheckoutCommand[] entries = new CheckoutCommand[selectedFiles.length];
        for (int i = 0; i < selectedFiles.length; i++) {
            FileEntryInfo info = selectedFiles[i];
            String name = info.getName();
            entries[i] = buildPatchEntry(name);
        }
        return entries;
    }

    private CheckoutCommand buildPatchEntry(String name) {
        CheckoutCommand command = new CheckoutCommand(name);
        logger.register(command);
        // Every entry gets the same work directory path.
        command.setPath(workDirPath);
        return command;
    }

    private static String joinNames(FileEntryInfo[] files) {
        // Example: names x and y join to x, y; an empty array gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < files.length; i++) {
            FileEntryInfo info = files[i];
            if (i > 0) sb.append(", ");
            sb.append(info.getName());
        }
        return sb.toString();
    }
}
