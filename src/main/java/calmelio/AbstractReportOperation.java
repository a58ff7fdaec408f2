/*
 * Produces a change report for a selection of files and exposes it as a registry of file revision
 * pairs. The constructor captures the selection, its format handler, the project settings and a
 * new temporary report directory. test() reloads the selected directories from disk, lets the
 * subclass's runReport fill the shared pending registry, then adds pairs for locally changed files
 * and copies entry revisions onto every pair. getRoot() exposes the registry only after a
 * successful test(), and reload() discards it.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

abstract class AbstractReportOperation implements Workspace {

  /**
   * Fills res with the report's pairs; the returned flag becomes succeeded and decides whether
   * getRoot() exposes res.
   */
  protected abstract boolean runReport(ComponentRegistry res, File reportDir,
                                       FileSelection rsrcs, DoubleHandler monitor, Job action,
                                       ExecutionContext cmd) throws CancelException;

  public AbstractReportOperation(FileEntry slot) throws IOException {
    Checks.checkNotNull(slot);
    entries = new FileSelection(slot);
    tagger = slot.getController().getViewContext().getRepository().getRoot().getFormat();
    // Each instance gets its own new directory under the application temp directory.
    reportDir = FileUtils2.createTempDirIn(AppDirectories.getTempDirectory(), "changereport", "");
    settings = slot.getProject();
    repository = settings.getRepositoryRoot().getFileSettings();
    workspace = slot.getController().getApplicationContext().getSources();
  }

  // Workspace interface

  public final ComponentRegistry getRoot() {
    return succeeded ? pending : null;
  }

  public final void reload() {
    pending.clear();
    succeeded = false;
  }

  public boolean test(DoubleHandler monitor, Job action,
                     ExecutionContext cmd) throws CancelException {
    List ls = entries.getFiles();
    // The reload works per directory, so several selected files in one directory collapse into a
    // single entry.
    Set relNames = toRelativeNames(ls);
    EntrySource items = ItemSet.fromItemsFlat(relNames);
    FilesystemReloader fr = new FilesystemReloader(
            CvsIgnoreFile.getGlobal(), items, repository.getLineEndings(), workspace);
    // Runs before the report and before changed() reads entry statuses; the reload gets the first
    // progress sub-range and the report the next.
    fr.run2(ProgressSubRange.subRange(monitor, 0, .1), action);
    succeeded = runReport(pending, reportDir, entries, ProgressSubRange.subRange(monitor, .1, .9),
                          action, cmd);
    // Runs even when the report failed; changed() adds pairs before applyEntryStates() so that
    // those pairs also receive revisions.
    changed();
    applyEntryStates();
    return succeeded;
  }

  protected final String repositoryName() {
    return settings.getName();
  }

  // private implementation

  private Set toRelativeNames(Iterable ls) {
    Set as = new HashSet();
    for (Iterator it = ls.iterator(); it.hasNext(); ) {
      Entry item = (Entry) it.next();
      // The reload reads a file with its directory.
      as.add(item.getDirectory());
    }
    return as;
  }

  private void changed() {
    for (Iterator e = entries.getFiles().iterator(); e.hasNext(); ) {
      Entry item = (Entry) e.next();
      File f = item.getFile();
      if (!f.exists()) {
        continue;
      }
      ChangeType4 status = item.getStatus();
      // Only files that exist and whose status is not ignored, non-CVS or unchanged get a pair.
      if (status == ChangeType4.IGNORED || status == ChangeType4.NON_CVS || status == ChangeType4.UNCHANGED) {
        continue;
      }
      String s = TreeUtil.pathOf(item, entries.getDirectory());
      RepoPath path = RepoPath.parse(s);
      FileRevisionPair fa = ReportWriter.create(path, pending, tagger);
      fa.setRemote(f, item.getRevision());
    }
  }

  private void applyEntryStates() {
    Collection as = pending.getAll();
    for (Iterator it = as.iterator(); it.hasNext(); ) {
      FileRevisionPair pair = (FileRevisionPair) it.next();

      Entry item =
              entries.findFile(RepositoryPath.of(pair.getRepository().getPath()));
      if (item == null) {
        continue;
      }
      pair.setRevision(item);
      if (!pair.hasRemoteFile()) {
        // A remote file already set by changed() is kept; otherwise a missing local file yields a
        // null remote with the entry's revision.
        pair.setRemote(item.getFile().exists() ? item.getFile() : null, item.getRevision());
      }
    }
  }

  private final WhitespaceSettings repository;
  private final PreferenceStore workspace;

  private final FileSelection entries;
  private final File reportDir;
  private final Project settings;
  private Handler tagger;
  private final ComponentRegistry pending = new ComponentRegistry();
  private boolean succeeded;
}
