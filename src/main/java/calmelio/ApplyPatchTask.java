/*
 * Builds a two-sided comparison report of the registered files, with one file pair per target, and
 * serves as both the workspace and its own diff settings. test fills the component registry by
 * checking out each target's tag side and branch side. getRoot exposes the registry only after a
 * run has finished without an I/O error, and reload drops it again. The labels given at
 * construction are used both as the two side titles and as the headers of the two extra columns
 * that setItems adds.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * Report comparing the registered files at two revisions (tag compare, log by date). Each side of
 * each file is checked out into a temp directory of its own with RevisionSource, like
 * RevisionDiffTask does for a single file; a side without a revision stays empty.
 */
final class ApplyPatchTask implements Workspace, DiffSource {
  private final EntryRegistry files;
  private final String title;
  private final String firstLabel;
  private final String secondLabel;
  private final Controller controller;
  private final SelectionHandler5 selection;
  private final ComponentRegistry registry = new ComponentRegistry();
  private boolean succeeded;

  public ApplyPatchTask(EntryRegistry files, String title, String firstLabel, String secondLabel, Controller controller,
      SelectionHandler5 selection) {
    this.files = Preconditions.checkNotNull(files);
    this.title = title;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.controller = Preconditions.checkNotNull(controller);
    this.selection = Preconditions.checkNotNull(selection);
  }

  @Override
  public boolean test(DoubleHandler progress, Job job, ExecutionContext context) throws CancelException {
    // Each run starts empty and unsuccessful, so a failed or cancelled run leaves getRoot
    // returning null rather than a half-filled report.
    registry.clear();
    succeeded = false;
    Handler readers = controller.getViewContext().getRepository().getRoot().getFormat();
    // This is the total number of targets across all groups, used to split the progress evenly;
    // with no targets the loop below never divides by it.
    int count = 0;
    for (Iterator it = files.getEntries().iterator(); it.hasNext();) {
      count += ((HandlerGroup) it.next()).getHandlers().size();
    }
    int index = 0;
    try {
      for (Iterator groups = files.getEntries().iterator(); groups.hasNext();) {
        HandlerGroup group = (HandlerGroup) groups.next();
        for (Iterator it = group.getHandlers().iterator(); it.hasNext();) {
          ChangeTarget target = (ChangeTarget) it.next();
          ContentFetcher fetcher = CvsFileHandle.create(target.getRevision(), group.getOwner(), controller);
          // Each target gets an equal slice of progress; with 4 targets, the third (index 2)
          // covers 0.5 to 0.75, and its tag and branch checkouts then take 0.5 to 0.625 and 0.625
          // to 0.75.
          DoubleHandler range = ProgressSubRange.subRange(progress, (double) index / count, (double) (index + 1) / count);
          index++;
          File first = fetch(fetcher, target.getRevision(), target.getTag(), "1", ProgressSubRange.subRange(range, 0.0, 0.5), job, context);
          File second = fetch(fetcher, target.getRevision(), target.getBranch(), "2", ProgressSubRange.subRange(range, 0.5, 1.0), job, context);
          FileRevisionPair pair = ReportWriter.create(RepoPath.parse(target.getRevision().getPath()), registry, readers);
          pair.setLocal(first, target.getTag());
          pair.setRemote(second, target.getBranch());
        }
      }
    } catch (IOException e) {
      // The first I/O error ends the run; pairs already added stay in the registry, but succeeded
      // stays false, so they are not shown. A CancelException leaves the method the same way.
      Errors.reportIoError(e, selection);
      return false;
    }
    succeeded = true;
    return true;
  }

  /**
   * Checks out the file at the revision; null when there is no revision or the checkout brought no
   * file.
   */
  private static File fetch(ContentFetcher fetcher, RepositoryPath path, String revision, String side, DoubleHandler progress,
      Job job, ExecutionContext context) throws IOException, CancelException {
    // A target without a tag or branch gives a null file, which leaves that side of its pair
    // empty.
    if (revision == null) {
      return null;
    }
    CvsCommand command = fetcher.fetch("changereport", side);
    String directory = "revision" + side;
    if (!command.execute(new RevisionSource(path, revision, directory), progress, job, context)) {
      return null;
    }
    // The checked-out file is looked up under the side's directory plus the file name; a failed
    // command and a missing file both give null.
    File file = command.getConfig().toFile(directory + '/' + path.getName());
    return file.exists() ? file : null;
  }

  @Override
  public void reload() {
    registry.clear();
    succeeded = false;
  }

  @Override
  public ComponentRegistry getRoot() {
    // This is null until test has completed successfully, and null again after reload.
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
  public String getTitle() {
    return firstLabel;
  }

  @Override
  public String getHelpText() {
    return secondLabel;
  }

  @Override
  public NodeDescriber getModel() {
    return new BasicStateLegend("Equal", "Added", "Removed", "Changed", "Change", IconSet.unchangedIcon, IconSet.addedIcon,
        IconSet.missingIcon, IconSet.modifiedIcon);
  }

  @Override
  public void execute(ListenerRegistry listeners, SelectionHandler5 handler, SelectionHandler3 panel, DiffHandler actions) {
    ExportAction.install(null, actions, controller, handler);
  }

  @Override
  public void setItems(List list) {
    // The first label heads the relative-name renderer and the second heads the LnColumn.
    list.add(new RelativeNameRenderer(firstLabel));
    list.add(new LnColumn(secondLabel));
  }
}
