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

  public List getSelectedNodes() {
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

  public boolean isLocalOnly() {
    return local;
  }

  /**
   * True when a tree node is selected, which then is the source node.
   */
  public boolean hasNode() {
    return hasMergeSource();
  }

  /**
   * The command for the selected directory itself.
   */
  public CvsCommand getCommand() {
    return CvsCommand.create(getSourceDirectory(), request.getMessageSink(), request.getContext(),
        request.getViewContext().getRepository().getRoot(), request);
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

  // The names the actions call for hasEntries: rows of the file table are selected, so the summary
  // of their states decides.

  public boolean hasStatus() {
    return hasEntries();
  }

  public boolean isModified() {
    return hasEntries();
  }

  public boolean isFile() {
    return hasEntries();
  }

  public boolean isFileSelected() {
    return hasEntries();
  }

  public boolean isVersioned() {
    return hasEntries();
  }

  public boolean isManaged() {
    return hasEntries();
  }

  public boolean isModifiable() {
    return hasEntries();
  }

  public boolean hasChangeKind() {
    return hasEntries();
  }

  public boolean hasChangeType() {
    return hasEntries();
  }

  public boolean hasLocalState() {
    return hasEntries();
  }

  public boolean isSpecial() {
    return hasEntries();
  }

  public boolean isEditable() {
    return hasEntries();
  }

  public boolean isMultipleSelection() {
    return hasEntries();
  }

  // The names the actions call for getRevisionSet: the summary of the selected rows' states, for
  // ConditionFilter.accepts(EntryState).

  public ViewState getStatus() {
    return getRevisionSet();
  }

  public ViewState getState() {
    return getRevisionSet();
  }

  public ViewState getChangeType() {
    return getRevisionSet();
  }

  public ViewState getChangeKind() {
    return getRevisionSet();
  }

  public ViewState getFileState() {
    return getRevisionSet();
  }

  public ViewState getSelectedFileState() {
    return getRevisionSet();
  }

  public ViewState getLocalState() {
    return getRevisionSet();
  }

  public ViewState getFileName() {
    return getRevisionSet();
  }

  public ViewState getSelection() {
    return getRevisionSet();
  }

  public ViewState getCallbackInput() {
    return getRevisionSet();
  }

  // The names the actions call for hasMergeSource: a node of the tree is selected (no table rows);
  // the tag dialogs then also offer the tag and revision choices, whose commands walk the directory.

  public boolean isDirectory() {
    return hasMergeSource();
  }

  public boolean isDirectorySelected() {
    return hasMergeSource();
  }

  public boolean isDirectoryEntry() {
    return hasMergeSource();
  }

  public boolean isFolder() {
    return hasMergeSource();
  }

  public boolean isChangeSet() {
    return hasMergeSource();
  }

  public boolean isConflicted() {
    return hasMergeSource();
  }

  public boolean isMissing() {
    return hasMergeSource();
  }

  public boolean isRemoteOnly() {
    return hasMergeSource();
  }

  public boolean hasRevision() {
    return hasMergeSource();
  }

  public boolean hasRemoteRevision() {
    return hasMergeSource();
  }

  public boolean hasSingleNode() {
    return hasMergeSource();
  }

  public boolean hasChanges() {
    return hasMergeSource();
  }

  /**
   * True when the selected tree node's directory has a sticky tag (CVS/Tag): Create Branch then
   * starts from another tag, otherwise from the local files.
   */
  public boolean hasTag() {
    return hasMergeSource() && sourceFile.isClassicCvsDirectory()
        && sourceFile.getClassicCvsDirectory().getTagName() != null;
  }

  public boolean isRevisionChangeable() {
    return hasMergeSource();
  }

  public boolean isSingleSelection() {
    return hasMergeSource();
  }

  /**
   * True when the selected tree node is the project's root node.
   */
  public boolean isRootSelection() {
    return sourceFile.isProjectRoot();
  }

  // The names the actions call for needsCommit: the selected directory is managed or modified.

  public boolean isSelectable() {
    return needsCommit();
  }

  public boolean isDirectoryVersioned() {
    return needsCommit();
  }

  public boolean isIncludedDirectory() {
    return needsCommit();
  }

  public boolean isExpandable() {
    return needsCommit();
  }

  public boolean isRecursive() {
    return needsCommit();
  }

  public boolean isUpdatable() {
    return needsCommit();
  }

  public boolean isCommittable() {
    return needsCommit();
  }

  public boolean isResolvable() {
    return needsCommit();
  }

  public boolean isMarked() {
    return needsCommit();
  }

  public boolean isRemote() {
    return needsCommit();
  }

  public boolean isRemoteStatusKnown() {
    return needsCommit();
  }

  public boolean isSynced() {
    return needsCommit();
  }

  // The names the actions call for isMerge: all selected rows are under one managed directory.

  public boolean isPaired() {
    return isMerge();
  }

  public boolean isAttached() {
    return isMerge();
  }

  // The names the actions call for getSourceDirectory.

  public CvsDirectory getParentDirectory() {
    return getSourceDirectory();
  }

  public CvsDirectory getFile() {
    return getSourceDirectory();
  }

  public CvsDirectory getSelectedItem() {
    return getSourceDirectory();
  }

  // The names the actions call for the file groups: one group for the selected directory as a whole
  // (getRoots), or one group a managed directory below it (getFilesNoDirs).

  public List getChangedFiles() {
    return getRoots();
  }


  public List getPlainFiles() {
    return getFilesNoDirs();
  }

  public List getPropertyGroups() {
    return getFilesNoDirs();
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
