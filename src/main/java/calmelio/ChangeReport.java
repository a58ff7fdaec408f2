/*
 * Builds a report of how the files under a working-copy entry differ between their local and
 * repository states. test runs two status passes over the entry's groups, the first with the
 * collector's second argument false and the second with it true. Both passes write into one shared
 * registry, each using its own temp directory. After each pass the local side of every pair is
 * adjusted from the entry's file selection, and pairs left with neither side are then dropped.
 * getRoot exposes the registry only after a fully successful run, and reload clears it for the
 * next run.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.List;

final class ChangeReport implements Workspace, DiffSource {
  /**
   * Filled by both status passes and changed by the update steps that follow them; reload empties
   * it.
   */
  private final ComponentRegistry registry = new ComponentRegistry();
  private final FileSelection repoState;
  private final Controller revisionSource;
  private final Iterable groups;
  private final File repoDir;
  private final File localDir;
  private final MessageSink messageSink;
  private final Project project;
  /**
   * Set only when test reaches its end; until then getRoot returns null.
   */
  private boolean succeeded;
  private String title;

  /**
   * Constructs a new change report for the given entry.
   */
  public ChangeReport(FileEntry entry, MessageSink messageSink) throws IOException {
    Preconditions.checkNotNull(entry);
    Preconditions.checkNotNull(messageSink);
    repoState = new FileSelection(entry);
    revisionSource = entry.getController();
    project = entry.getProject();
    this.messageSink = messageSink;
    groups = entry.getGroups();
    // The local pass writes under localDir and the repository pass under repoDir.
    repoDir = FileUtils2.createTempDirIn(AppDirectories.getTempDirectory(), "changereport", "");
    localDir = FileUtils2.createTempDirIn(AppDirectories.getTempDirectory(), "changereport", "");
  }

  @Override
  public boolean test(DoubleHandler progressMonitor, Job job, ExecutionContext context) throws CancelException {
    // Recomputed on every run from the current date, formatted with the file table's date-time
    // format.
    title = ChangeReportText.getRepositoryChangesTitle(project.getName(), new Date(), revisionSource.getSession().getSettings().getUiSettings().getFileTableLayout().getDateTimeFormat());

    // Progress is split in halves, 0.0 to 0.5 for the local pass and 0.5 to 1.0 for the repository
    // pass. On failure, test returns false with succeeded unchanged.
    if (!checkLocal(groups, ProgressSubRange.subRange(progressMonitor, 0.0, 0.5), job, context)) {
      return false;
    }
    // Runs between the passes, so it only sees the pairs collected by the local pass.
    updateLocalFiles();

    if (!checkRepo(groups, ProgressSubRange.subRange(progressMonitor, 0.5, 1.0), job, context)) {
      return false;
    }
    updateRepoFiles();

    // Runs last, after both passes have had the chance to fill in each pair.
    removeUnchanged();

    succeeded = true;
    return true;
  }

  @Override
  public ComponentRegistry getRoot() {
    return succeeded ? registry : null;
  }

  @Override
  public String getName() {
    return title;
  }

  @Override
  public DiffSource getSettings() {
    return this;
  }

  @Override
  public TreeTableListener getRevisionSet() {
    return null;
  }

  @Override
  public void reload() {
    // Only resets state; the two temp directories are kept and reused by the next run.
    registry.clear();
    succeeded = false;
  }

  /**
   * The title of the first revision column.
   */
  @Override
  public String getTitle() {
    return ChangeReportText.getCurrentRevisionFileLabel();
  }

  /**
   * Title of the second revision column.
   */
  @Override
  public String getHelpText() {
    return ChangeReportText.getLatestRepositoryFileLabel();
  }

  /**
   * Return the status model for a report.
   */
  @Override
  public NodeDescriber getModel() {
    return new BasicStateLegend("Equal", "Added", "Removed", "Changed", "Change", IconSet.unchangedIcon, IconSet.addedIcon, IconSet.missingIcon, IconSet.modifiedIcon);
  }

  /**
   * Registers the report's actions.
   */
  @Override
  public void execute(ListenerRegistry listeners, SelectionHandler5 handler, SelectionHandler3 panel, DiffHandler actions) {
    // Setup export actions.
    actions.addAction(ChangeReportActions.LOG, new TagAction(actions.getSelectedNode(), listeners, revisionSource), false);
    ExportAction.install(null, actions, revisionSource, handler);
  }

  /**
   * Adds the revision columns.
   */
  @Override
  public void setItems(List list) {
    list.add(new RelativeNameRenderer("Local Rev."));
    list.add(new LnColumn("Repos. Rev."));
  }

  private boolean checkLocal(Iterable groups, DoubleHandler progressMonitor, Job job, ExecutionContext context) throws CancelException {
    Handler messageHandler = revisionSource.getViewContext().getRepository().getRoot().getFormat();
    // Stops at the first group whose collection returns false; results from earlier groups stay in
    // the registry.
    for (FileGroup group : (Iterable<FileGroup>) groups) {
      if (!StatusCollector.collect(createAnnotation(group), false,
          group.getRoot(), repoState.getDirectory(),
          localDir, registry, messageSink, revisionSource,
          progressMonitor, context, job, messageHandler)) {
        return false;
      }
    }
    return true;
  }

  private boolean checkRepo(Iterable groups, DoubleHandler progressMonitor, Job job, ExecutionContext context) throws CancelException {
    for (FileGroup group : (Iterable<FileGroup>) groups) {
      CommandHandler annotation = createAnnotation(group);
      // Apart from the target directory, this true flag is what separates this pass from the one
      // in checkLocal, which passes false.
      boolean useRemote = true;
      CvsDirectory root = group.getRoot();
      Handler messageHandler = revisionSource.getViewContext().getRepository().getRoot().getFormat();
      if (!StatusCollector.collect(annotation, useRemote, root, repoState.getDirectory(), repoDir, registry, messageSink, revisionSource, progressMonitor, context, job, messageHandler)) {
        return false;
      }
    }
    return true;
  }

  private CommandHandler createAnnotation(FileGroup group) {
    // A group with files gets one command over all of them, with a null filter; otherwise the
    // command targets the group's local file. Either way it is recursive and includes unknown and
    // remote entries.
    StatusCommand annotation = group.hasFiles() ? StatusCommand.create(group.getFilesMatching((CiFilter) null), false) : StatusCommand.create(group.getLocalFile(), false);
    annotation.setRecursive(true);
    annotation.setIncludeUnknown(true);
    annotation.setIncludeRemote(true);
    return annotation;
  }

  private void updateLocalFiles() {
    for (FileRevisionPair resolvedFile : (Collection<FileRevisionPair>) registry.getAll()) {
      Entry repo = repoState.findFile(RepositoryPath.of(resolvedFile.getRepository().getPath()));
      // A pair with no matching entry in the selection loses its local side. For an entry that is
      // not checked out, only its revision is kept, with no file.
      if (repo == null) {
        resolvedFile.setLocal((File) null, (String) null);
      }
      else if (!repo.isCheckedOut()) {
        resolvedFile.setLocal(null, repo.getRevision());
      }
    }
  }

  private void updateRepoFiles() {
    for (FileRevisionPair resolvedFile : (Collection<FileRevisionPair>) registry.getAll()) {
      // Pairs that already have a local file are left alone. The rest take the entry's revision,
      // plus its file if that exists on disk and is checked out.
      if (resolvedFile.hasLocalFile()) {
        continue;
      }
      Entry repo = repoState.findFile(RepositoryPath.of(resolvedFile.getRepository().getPath()));
      if (repo == null) {
        continue;
      }
      resolvedFile.setLocal(repo.getFile().exists() && repo.isCheckedOut()
          ? repo.getFile() : null, repo.getRevision());
    }
  }

  private void removeUnchanged() {
    for (FileRevisionPair resolvedFile : (Collection<FileRevisionPair>) registry.getAll()) {
      // A pair with neither a local nor a remote file is removed from the report.
      if (!resolvedFile.hasLocalFile() && !resolvedFile.hasRemoteFile()) {
        registry.unregister(resolvedFile);
      }
    }
  }
}
