/*
 * Produces the local-changes report. runReport picks from the selection the files that have a
 * checked-out revision and a state in WITH_BASE, and groups them by root directory. For each root
 * it runs one CVS command that checks each file's base revision out into a numbered subdirectory
 * of the output, and it registers a revision pair for each file. The remaining methods describe
 * the report to its viewer: the title and name, a state legend, two extra columns, and the
 * compare, log and export actions of its popup menu. getName returns null until runReport has run.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The "Local changes" report: each locally changed file of the selection against the revision it
 * was checked out at. The checked-out revision is fetched into the report directory (one
 * "checkout -d" per file, like RevisionDiffTask); the working file is added by the base class.
 */
final class ExportTask extends AbstractReportOperation implements DiffSource
{
  /** Local states that have a checked-out revision to compare with. */
  private static final Collection WITH_BASE = Arrays.asList(new ChangeType4[] {
    ChangeType4.MODIFIED, ChangeType4.CONFLICT, ChangeType4.SOLVED_CONFLICT, ChangeType4.REMOVED, ChangeType4.MISSING });

  private final FileCallback files;
  private final Controller config;
  private final MessageSink sink;
  private final Handler readers;
  /**
   * Set on each runReport call from the repository name, the current time and the file table's
   * date-time format.
   */
  private String reportName;

  public ExportTask(final FileCallback files, final FileEntry fileEntry, final MessageSink sink, final ViewContext viewContext)
    throws IOException
  {
    super(fileEntry);
    Preconditions.checkNotNull(files);
    Preconditions.checkNotNull(sink);
    this.files = files;
    this.config = fileEntry.getController();
    this.sink = sink;
    // The repository root's format, passed to every pair the report writer creates.
    this.readers = viewContext.getRepository().getRoot().getFormat();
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
    return null;
  }

  @Override
  protected boolean runReport(final ComponentRegistry registry, final File output, final FileSelection selection,
                              final DoubleHandler monitor, final Job job, final ExecutionContext context)
    throws CancelException
  {
    reportName = ChangeReportText.getLocalChangesTitle(repositoryName(), new Date(), config.getSession().getSettings().getUiSettings().getFileTableLayout().getDateTimeFormat());
    final List changed = new java.util.ArrayList();
    for (final Iterator it = selection.getFiles().iterator(); it.hasNext(); )
    {
      final Entry entry = (Entry) it.next();
      // An added file has no checked-out revision to fetch, so only entries with a revision and a
      // state in WITH_BASE are compared.
      if (entry.getRevision() != null && WITH_BASE.contains(entry.getStatus()))
        changed.add(entry);
    }

    // Counts files across all roots, so each file gets a distinct directory name and its own
    // progress slice.
    int index = 0;
    for (final Iterator groups = FileGroup.groupByRoot(changed, false).iterator(); groups.hasNext(); )
    {
      final CvsDirectory root = ((FileGroup) groups.next()).getRoot();
      final CvsCommand command = CvsCommand.createWithDirs(root.resolveRemote(config.getSession().getFileTree()), output,
        root.getFile(), sink, config.getContext(), config.getViewContext().getRepository().getRoot());
      command.setIgnoreOutput(true);
      for (final Iterator it = changed.iterator(); it.hasNext(); )
      {
        final Entry entry = (Entry) it.next();
        if (!TreeUtils.isAncestor(root, entry))
          continue;
        // Each file gets a directory of its own, so equal names in different folders do not collide.
        final String directory = "base" + index;
        // Each file covers an equal slice of the monitor; for example, with four files the third
        // runs from 2/4 to 3/4.
        final DoubleHandler progress = ProgressSubRange.subRange(monitor, (double) index / changed.size(), (double) (index + 1) / changed.size());
        index++;
        final RepositoryPath remote = (RepositoryPath) command.getCache().toResource(entry.getFile());
        // A file scheduled for removal has its revision written with a leading '-'.
        final String revision = entry.getRevision().startsWith("-") ? entry.getRevision().substring(1) : entry.getRevision();
        // A failed checkout ends the report at once with false, and the later files are not
        // fetched.
        if (!command.execute(new RevisionSource(remote, revision, directory), progress, job, context))
          return false;
        final File base = command.getConfig().toFile(directory + '/' + remote.getName());
        final FileRevisionPair pair = ReportWriter.create(RepoPath.parse(TreeUtil.pathOf(entry, selection.getDirectory())), registry, readers);
        // When the checkout left no file, the pair gets a null base, and the revision is still
        // attached.
        pair.setLocal(base.exists() ? base : null, revision);
      }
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
    // Maps the four comparison states to the legend's labels and icons under the title Local
    // State.
    return new BasicStateLegend("Equal", "Added", "Removed", "Changed", "Local State", IconSet.unchangedIcon,
      IconSet.addedIcon, IconSet.missingIcon, IconSet.modifiedIcon);
  }

  @Override
  public void execute(final ListenerRegistry params, final SelectionHandler5 handler, final SelectionHandler3 tagsSetter,
                      final DiffHandler popupMenu)
  {
    final FileEntryNode directory = popupMenu.getSelectedNode();
    popupMenu.addAction(ChangeReportActions.COMPARE, new RepositoryCompareAction(directory, this.files, config, handler), true);
    popupMenu.addAction(ChangeReportActions.LOG, new TagAction(directory, params, config), false);
    ExportAction.install(null, popupMenu, config, handler);
  }

  @Override
  public void setItems(final List list)
  {
    // The two columns add the repository revision and the local revision to the report's file
    // table.
    list.add(new RelativeNameRenderer("Repos. Rev."));
    list.add(new LnColumn("Local Rev."));
  }
}
