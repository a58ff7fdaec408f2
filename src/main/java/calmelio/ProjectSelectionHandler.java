package calmelio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

/**
 * The project shown in a main frame: builds the directory tree, the file table and the status
 * line, binds the frame's actions to them, and opens a project into them.
 */
public final class ProjectSelectionHandler implements HandlerSource {

  private final MainFrame2 frame;
  private final CvsPipelineFactory model;
  private final FileTreePanel fileTree;
  private final FileLabelManager labelManager;
  private final TreeTableSelection selection;
  private final MessagePanel2 messages = new MessagePanel2(StatusText.readyStatus());
  private final ActionContext output;
  private final JComponent statusPanel;
  private final boolean changeSets;
  private final SelectionBinding rows;
  private Project project;

  public ProjectSelectionHandler(MainFrame2 frame, Logs menus, TimedAction2 stopAction, MenuActions binder, LicenseInfo license) {
    // Fails at once on a null frame, before any component is built or bound to it.
    this.frame = (MainFrame2) Checks.checkNotNull(frame);
    final GlobalSettings settings = frame.getSession().getSettings();
    this.model = new CvsPipelineFactory(this, settings.getUiSettings().getFileTableLayout(), true);
    this.fileTree = new FileTreePanel(model, license);
    // Only the licence that keeps change sets gives the tree its change-set updater.
    this.changeSets = license.isEnabled();
    this.output = new ActionContext(settings.getUiSettings());
    this.labelManager = new FileLabelManager(fileTree);
    this.selection = new TreeTableSelection(fileTree, frame);
    // The selection follows the tree or the table, whichever of the two last had the focus.
    final FocusTracker focus = new FocusTracker();
    // Each group holds one component and excludes none; the suppliers below compare the active
    // group with these two instances by identity.
    final NamedSetPair treeGroup = new NamedSetPair("tree", Collections.singleton(fileTree.getTree()), Collections.emptySet());
    final NamedSetPair tableGroup = new NamedSetPair("table", Collections.singleton(fileTree.getTable()), Collections.emptySet());
    focus.register(treeGroup);
    focus.register(tableGroup);
    selection.setSelectionModels(() -> focus.getActiveGroup() == treeGroup, () -> focus.getActiveGroup() == tableGroup);
    focus.addListener(selection);
    // Stops the focus tracking when the frame closes, so it does not outlive the window.
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosed(WindowEvent e) {
        focus.dispose();
      }
    });
    this.rows = new SelectionBinding(fileTree, model, settings.getUiSettings().getDefaultFileTableColumnSelection());
    new ActionRegistry2(stopAction, rows, fileTree, frame, menus.getActionMap(), selection, binder);
    fileTree.getTree().setPopupProvider(menus.createHandler(fileTree));
    fileTree.getTable().setPopupProvider(menus.createDefaultHandler());
    fileTree.setCallback(settings.getUiSettings().getFileSearchPatternType());
    messages.attach(frame);

    // Tree on the left, the file table with its filter toggles on the right, the commands' output
    // under both, the status line below.
    final JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, fileTree.getTreeScroll(),
        FileTablePanel.createFileTablePanel(fileTree.getTableScroll(), menus.getActionMap(), true));
    final JSplitPane outputSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, split, output.createTab(new ComponentList(), focus));
    // Resize weight 1 gives all extra height to the tree and table; the output pane keeps its
    // height when the frame grows.
    outputSplit.setResizeWeight(1);
    // Rows: 0 the filter toggles, 1 gap, 2 the split (the only fill row, so it takes the extra
    // height), 3 gap, 4 the status line.
    final FormBuilder builder = new FormBuilder();
    builder.addFillColumn();
    builder.addRow();
    builder.addGapRow();
    builder.addFillRow();
    builder.addGapRow();
    builder.addRow();
    builder.addField(fileTree.getFilterComponent(), 0, 0);
    builder.addField(outputSplit, 2, 0);
    builder.addField(messages.getPanel(), 4, 0);
    this.statusPanel = builder.build();
  }

  public JComponent getStatusPanel() {
    return statusPanel;
  }

  public MessageSink getSink() {
    return messages;
  }

  /**
   * The Output pane: the commands' output and the server's errors.
   */
  public MessageSink getOutput() {
    return output;
  }

  public FileLabelManager getLabelManager() {
    return labelManager;
  }

  public TreeTableSelection getSelection() {
    return selection;
  }

  /**
   * @return the open project, null before one is opened
   */
  public Project getProject() {
    return project;
  }

  public ProjectSelectionHandler getViews() {
    return this;
  }

  public FileTreePanel getFileTree() {
    return fileTree;
  }

  /**
   * The change sets of the open project; null while none is open or when the licence keeps none.
   */
  @Override
  public HandlerRegistry getRegistry() {
    return project != null && changeSets ? fileTree.getUpdater() : null;
  }

  /**
   * Shows the project's working copy, then reads it from disk and CVS/Entries in a job. When the
   * job is done, {@code onOpened} (may be null) runs on the event thread.
   */
  public void open(Project project, VaultStore sources, Runnable onOpened) {
    // Must run on the event thread, like every change it makes to the tree, the table and the
    // title.
    EdtUtils.assertEdt();
    Checks.checkNotNull(project);
    // Opening over an open project releases the old one as close does: its table layout goes back
    // to its settings, and the frame stops listening to it.
    if (this.project != null) {
      rows.removeFrom(this.project.getUiSettings());
      fileTree.clear();
      this.project.removeListener(frame);
    }
    this.project = project;
    // A rename of the open project (Project Manager) shows in the title.
    project.addListener(frame);
    frame.getSession().getFilter().setLastUsedProject(project);
    final CvsDirectory root = project.findEntry(sources);
    model.getSettings().setFilter(project.getEvents(), this);
    fileTree.setAutoExpand(project.getEvents().getViewRecursive());
    // The selection takes the new project first: it forgets the old selection, so the tree row
    // that showRoot selects is the one it keeps.
    selection.setRootNode(project);
    // The table takes the project's columns and their widths; without saved widths the columns are
    // fitted to the rows that the load brings.
    rows.applyTo(project.getUiSettings());
    fileTree.showRoot(root, project.getUiSettings().getChangeSets());
    frame.updateTitle();
    // The load runs as a job on the tree controller, so open returns before the working copy has
    // been read.
    frame.treeController.addRunnable(new ProjectLoadTask(frame, root, onOpened));
  }

  /**
   * Closes the open project: its file table layout is kept in its settings, the tree and the table
   * are emptied.
   */
  public void close() {
    EdtUtils.assertEdt();
    // Closing with no project open does nothing.
    if (project == null) {
      return;
    }
    rows.removeFrom(project.getUiSettings());
    fileTree.clear();
    project.removeListener(frame);
    project = null;
    // From here on getProject and getRegistry return null until the next open.
    selection.setRootNode(null);
    frame.updateTitle();
  }

  /**
   * Updates the tree, the table and the state display after the working copy was read again.
   */
  void refresh(boolean reloadSettings) {
    // The project may have been closed while the reload ran.
    if (project == null) {
      return;
    }
    frame.getTableModel().onModeChanged(true);
  }

  /**
   * Reads the opened working copy through the frame's reload (which then refreshes the view) and
   * runs the open callback.
   */
  private static final class ProjectLoadTask implements Task {
    private final Controller controller;
    private final CvsDirectory root;
    private final Runnable onOpened;

    ProjectLoadTask(Controller controller, CvsDirectory root, Runnable onOpened) {
      this.controller = controller;
      this.root = root;
      this.onOpened = onOpened;
    }

    @Override
    public void run2(DoubleHandler selection, Job operation) {
      // Runs inside the job; onOpened is handed to the event thread, and only after onCompleted
      // has returned.
      controller.getActions().onCompleted(true, ItemSet.fromItem(root), selection, operation);
      if (onOpened != null) {
        EdtUtils.runOnEdt(onOpened);
      }
    }
  }
}
