package calmelio;

/**
 * Action that launches a command for the remote revision of the selected file pair.
 */
final class TagAction extends BaseEntry {

  /**
   * Registers itself with the selection node while it is being constructed.
   */
  public TagAction(final FileEntryNode selectionHandler, final ListenerRegistry listeners, final Controller controller) {
    super(selectionHandler);
    this.listeners = Preconditions.checkNotNull(listeners);
    this.controller = Preconditions.checkNotNull(controller);
    selectionHandler.addAndInvoke(this);
  }

  /**
   * Check if the selected file pair has a remote repository path.
   * @param selectionHandler
   *    the node of the selected file.
   */
  protected boolean canRun(FileEntryNode selectionHandler) {
    // The action can run only when the node has exactly one child entry and that entry has a
    // remote repository.
    final FileComparison fileEventNode = selectionHandler.getSingleChild();

    if (fileEventNode == null) {
      return false;
    }

    // The cast assumes that every single child entry is a FileRevisionPair.
    final FileRevisionPair fileEntry  = (FileRevisionPair)fileEventNode.getEntry();
    return fileEntry.getRemoteRepository() != null;
  }


  protected void run(FileEntryNode selectionHandler) {
    // This relies on canRun having passed, because a missing child or remote repository would
    // throw here.
    final FileRevisionPair fileEntry  = (FileRevisionPair)selectionHandler.getSingleChild().getEntry();
    final RepositoryPath repositoryPath  = RepositoryPath.of(fileEntry.getRemoteRepository().getPath());
    // The remote label is handed to the launcher as the revision.
    final String revisionNumber = fileEntry.getRemoteLabel();

    // Executes the command
    CommandLauncher.launch(CvsFileHandle.create(repositoryPath, fileEntry.getStatus(), controller), revisionNumber, listeners);
  }


  @Override
  protected void doExecute(Validatable2 node) {
    run((FileEntryNode) node);
  }


  @Override
  protected boolean isExecutable(Validatable2 node) {
    return canRun((FileEntryNode) node);
  }

  private final ListenerRegistry listeners;

  private final Controller controller;
}
