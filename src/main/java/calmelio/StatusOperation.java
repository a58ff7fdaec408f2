/*
 * Builds a report comparing local files with the repository for each file group of a FileEntry,
 * collecting status results into the report's container. runReport sets the report name and runs
 * one recursive status command per group; test runs the base report and then removes pairs that
 * have neither a local nor a remote file. The class also serves as its own DiffSource, supplying
 * the titles, a state legend, two revision columns and the popup actions for a selected node.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.List;

final class StatusOperation extends AbstractReportOperation implements DiffSource
{
  private final FileCallback files;
  private final Controller config;
  private final Iterable entries2;
  /**
   * Stays null until runReport runs, so getName returns null before the first run.
   */
  private String reportName;
  private final MessageSink cache;

  public StatusOperation
    (
    final FileCallback files,
    final FileEntry fileEntry,
    final MessageSink cache
    ) throws IOException
  {
    // fileEntry reaches the superclass before the null check below runs.
    super(fileEntry);
    Preconditions.checkNotNull(files);
    Preconditions.checkNotNull(fileEntry);
    this.files = files;
    this.config = fileEntry.getController();
    this.cache = cache;
    this.entries2 = fileEntry.getGroups();
  }

  @Override
  public String getName()
  {
    return reportName;
  }

  @Override
  public DiffSource getSettings()
  {
    return this;
  }

  @Override
  public TreeTableListener getRevisionSet()
  {
    // This report supplies no revision set.
    return null;
  }

  @Override
  protected boolean runReport
    (
    final ComponentRegistry reportsContainer,
    final File output,
    final FileSelection selection,
    final DoubleHandler context,
    final Job job,
    final ExecutionContext executionContext
    ) throws CancelException
  {
    // The title holds the repository name and the current time, formatted with the date and time
    // format of the user's file table layout.
    reportName = ChangeReportText.getLocalAndRepositoryChangesTitle(repositoryName(), new Date(), config.getSession().getSettings().getUiSettings().getFileTableLayout().getDateTimeFormat());
    // Read once before the loop and passed to every group's collect call.
    final Handler cvsLog = config.getViewContext().getRepository().getRoot().getFormat();
    for (final FileGroup entry : (Iterable<FileGroup>) entries2)
    {
      // A group with files uses all of them (the null filter); a group without files uses its
      // local file.
      final StatusCommand localFiles = entry.hasFiles()
        ? StatusCommand.create(entry.getFilesMatching((CiFilter) null), false)
        : StatusCommand.create(entry.getLocalFile(), false);
      // Recursive, with unmodified and ignored files included, so the status covers everything
      // under the group.
      localFiles.setRecursive(true);
      localFiles.setIncludeUnmodified(true);
      localFiles.setIncludeIgnored(true);
      // The first group whose collect returns false ends the report with false, and later groups
      // are skipped.
      if (!StatusCollector.collect(localFiles, false, entry.getRoot(), selection.getDirectory(), output, reportsContainer, cache, config, context, executionContext, job, cvsLog))
        return false;
    }
    return true;
  }

  @Override
  public String getTitle()
  {
    return ChangeReportText.getRepositoryFileLabel();
  }

  @Override
  public String getHelpText()
  {
    return ChangeReportText.getLocalFileLabel();
  }

  @Override
  public NodeDescriber getModel()
  {
    // Labels pair with icons in order: Equal with unchanged, New with added, Missing with missing,
    // Changed with modified, under the "Local State" heading.
    return new BasicStateLegend
      (
      "Equal",
      "New",
      "Missing",
      "Changed",
      "Local State",
      IconSet.unchangedIcon,
      IconSet.addedIcon,
      IconSet.missingIcon,
      IconSet.modifiedIcon
      );
  }

  @Override
  public void execute
    (
    final ListenerRegistry params,
    final SelectionHandler5 files,
    final SelectionHandler3 tagsSetter,
    final DiffHandler popupMenu
    )
  {
    // Both popup actions work on the node selected in the popup menu.
    final FileEntryNode directory = popupMenu.getSelectedNode();
    popupMenu.addAction(ChangeReportActions.COMPARE, new RepositoryCompareAction(directory, this.files, config, files), true);
    popupMenu.addAction(ChangeReportActions.LOG, new TagAction(directory, params, config), false);
    ExportAction.install(null, popupMenu, config, files);
  }

  @Override
  public void setItems(final List list)
  {
    // Columns are added in order: repository revision first, then local revision.
    list.add(new RelativeNameRenderer("Repos. Rev."));
    list.add(new LnColumn("Local Rev."));
  }

  @Override
  public boolean test
    (
    final DoubleHandler context,
    final Job job,
    final ExecutionContext executionContext
    ) throws CancelException
  {
    final boolean result = super.test(context, job, executionContext);
    if (!result)
      return false;
    // Pruning runs only after the base report succeeded.
    removeUnchanged();
    return result;
  }

  private void removeUnchanged()
  {
    final ComponentRegistry root = getRoot();
    for (final FileRevisionPair revision : (Collection<FileRevisionPair>) root.getAll())
    {
      // A pair is removed only when it has neither a local nor a remote file; a pair with either
      // one stays.
      if (!revision.hasLocalFile() && !revision.hasRemoteFile())
        root.unregister(revision);
    }
  }
}
