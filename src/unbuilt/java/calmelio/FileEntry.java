package calmelio;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Describes one file operation: the source node, optional merge source and working copy, the
 * revisions, and the controller. The local flag decides whether the revisions or the merge source
 * count.
 */
public final class FileEntry {
  private final Project project;
  private final boolean local;
  private final CvsTreeNode sourceFile;
  private final CvsDirectory workingCopy;
  private final TreeTableSelection callback;
  private final Set revisions;
  private final Controller request;
  private final boolean sameDirectory;
  private final ViewState revisionSet;
  private final CvsTreeNode mergeSource;

  public FileEntry(final Project project, boolean local, CvsTreeNode resource, CvsTreeNode mergeSource,
                   CvsDirectory workingCopy, Set revisions, TreeTableSelection callback, Controller request) {
    Preconditions.checkNotNull(project);
    Preconditions.checkNotNull(resource);
    Preconditions.checkNotNull(callback);
    Preconditions.checkNotNull(revisions);
    Preconditions.checkNotNull(request);
    this.project = project;
    this.local = local;
    sourceFile = resource;
    this.mergeSource = mergeSource;
    this.workingCopy = workingCopy;
    this.callback = callback;
    // Callers only ever get this unmodifiable view. Writes through getRevisions throw
    // UnsupportedOperationException.
    this.revisions = Collections.unmodifiableSet(revisions);
    this.request = request;
    // Computed once here, so isMerge never rechecks the revisions.
    sameDirectory = allInSameDirectory(this.revisions);
    revisionSet = new ViewState(revisions);
  }

  public Project getProject() {
    return project;
  }

  public CvsTreeNode getSourceNode() {
    return sourceFile;
  }

  public MessageSet getMessageSet() {
    // Valid only for change-set nodes. The check fails for any other node.
    Preconditions.checkTrue(sourceFile.isChangeSetNode());
    return sourceFile.getChangeSet();
  }

  public CvsDirectory getSourceDirectory() {
    return sourceFile.getClassicCvsDirectory();
  }

  public CvsDirectory getWorkingCopy() {
    return workingCopy;
  }

  public ViewState getRevisionSet() {
    return revisionSet;
  }

  public Controller getRequest() {
    return request;
  }

  /**
   * Returns the only entry when local with exactly one revision, otherwise null.
   */
  public Entry getSingleEntry() {
    return local && revisions.size() == 1 ? (Entry)revisions.iterator().next() : null;
  }

  public TreeTableSelection getCallback() {
    return callback;
  }

  public boolean hasEntries() {
    // Revisions count as entries only in local mode.
    return local && revisions.size() > 0;
  }

  public boolean hasMergeSource() {
    // A merge source counts only in non-local mode.
    return !local && mergeSource != null;
  }

  public Set getRevisions() {
    return revisions;
  }

  public boolean needsCommit() {
    // A source that is not a classic CVS directory never needs a commit.
    if (!sourceFile.isClassicCvsDirectory()) {
      return false;
    }
    final CvsDirectory dir = sourceFile.getClassicCvsDirectory();
    Preconditions.checkNotNull(dir);
    return dir.getState().isManaged() || dir.isModified();
  }

  public boolean isMerge() {
    return sameDirectory;
  }

  public CvsCommand createCommand(FileGroup fileGroup) {
    SelectionHandler5 selection = request.getContext();
    ContextProvider options = request.getViewContext().getRepository().getRoot();
    return CvsCommand.create(fileGroup.getRoot(), request.getMessageSink(), selection, options, request);
  }

  // The names the actions call: the single entry, the source directory and node, the controller,
  // the file groups, the selected entries and the command for a group.

  public Entry getEntry() {
    return getSingleEntry();
  }

  public CvsDirectory getDirectory() {
    return getSourceDirectory();
  }

  public CvsTreeNode getNode() {
    return sourceFile;
  }

  public CvsTreeNode getTreeNode() {
    return sourceFile;
  }

  public Controller getController() {
    return request;
  }

  public List getGroups() {
    return getAllFiles();
  }

  public List getFileGroups() {
    return getAllFiles();
  }

  public List getSelectedGroups() {
    return getAllFiles();
  }

  public List getAllGroups() {
    return getAllFiles();
  }

  public Set getSelectedFiles() {
    return revisions;
  }

  public Set getFiles() {
    return revisions;
  }

  public Set getEntries() {
    return revisions;
  }

  public Set getFileEntries() {
    return revisions;
  }

  public Set getSelectedItems() {
    return revisions;
  }

  /**
   * True when the selection was made in the file table (the revisions are the selected rows),
   * false when it was made in the tree.
   */
  public boolean isMultiSelection() {
    return local;
  }

  /**
   * True when a tree node is selected, which then is the source node.
   */
  public boolean hasNode() {
    return hasMergeSource();
  }

  public CvsCommand getCommand(FileGroup fileGroup) {
    return createCommand(fileGroup);
  }

  public CvsCommand commandFor(FileGroup fileGroup) {
    return createCommand(fileGroup);
  }

  public CvsCommand getCommandFor(FileGroup fileGroup) {
    return createCommand(fileGroup);
  }

  public List getAllFiles() {
    return collectFiles(true, true, true);
  }

  public List getFilesNoDirs() {
    return collectFiles(false, true, true);
  }

  public List getRoots() {
    return collectFiles(false, false, false);
  }

  /**
   * Explicit revisions take precedence, and then only includeRoots applies. The other flags matter
   * only when falling back to the source directory.
   */
  private List collectFiles(final boolean includeRoots, final boolean includeDirs, final boolean keepEmptyGroups) {
    if (revisions.size() > 0) {
      return FileGroup.groupByRoot(revisions, includeRoots);
    }
    final CvsDirectory dir = sourceFile.getDirectory();
    Preconditions.checkNotNull(dir);
    return FileGroup.collectGroups(dir, includeRoots, includeDirs, keepEmptyGroups);
  }

  /**
   * True only if every entry resolves to the same non-null root directory, compared by reference.
   * An empty collection gives false.
   */
  private static boolean allInSameDirectory(final Collection revisions) {
    CvsDirectory directory = null;
    for (final Iterator it = revisions.iterator(); it.hasNext(); ) {
      final CvsDirectory dir = ((Entry)it.next()).getDirectory().findManagedAncestor(false);
      if (dir == null) {
        return false;
      }
      if (directory == null) {
        directory = dir;
      } else if (dir != directory) {
        return false;
      }
    }
    return directory != null;
  }
}
