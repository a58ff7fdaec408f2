/*
 * Consumes change notices and updates one file revision pair per notice, on the remote side or the
 * local side as fixed at construction. It maps the notice's repository path to a file under the
 * project root and logs an update or a removal depending on whether that file exists. It then
 * builds the pair from the path resolved against the local directory's repository path and made
 * relative to the remote one.
 */
package calmelio;

import java.io.File;

/**
 * Handler for file change notices, each notice updates the corresponding file entry.
 */
class FileUpdateHandler implements ValueConsumer {
  /**
   * Creates a handler for updating the registered files.
   * @param projectRoot project root.
   * @param remote {@code true} if the remote side of the entries should be updated.
   * @param readerFactory reader factory.
   */
  public FileUpdateHandler(final File projectRoot,
                           final CvsDirectory localDir,
                           final CvsDirectory remoteDir,
                           final FileEntryRegistry registry,
                           final boolean remote,
                           StreamReaderFactory readerFactory) {
    this.readerFactory = readerFactory;
    this.fileMap = new FileMapper(projectRoot);
    this.localPath = PathResolver.toRepoPath(localDir);
    this.remotePath = PathResolver.toRepoPath(remoteDir);
    this.registry = registry;
    this.directory = localDir;
    this.remote = remote;
  }

  @Override
  public void accept(final Object object) {
    if (!(object instanceof ChangeNotice)) {
      return;
    }
    final ChangeNotice notice = (ChangeNotice)object;
    final RepositoryPath path = notice.getEntry();
    Preconditions.checkNotNull(path);
    // A notice without a note gives an empty revision text.
    final String revision = notice.getNote() != null ? notice.getNote().getText() : "";
    final File file = fileMap.resolve(path);
    // A missing file is passed on as null, and the log then reports a removal rather than an
    // update.
    final File mapped = file.exists() ? file : null;
    if (mapped != null) {
      RevisionPairs.LOG.info("Updated file " + file + '(' + revision + ')');
    } else {
      RevisionPairs.LOG.info("Removed file " + file + '(' + revision + ')');
    }
    final RepoPath relative = RepoPath.parse(path.getPath());
    final FileRevisionPair fileEntry = RevisionPairs.createPair(RepoPath.resolve(localPath, relative).relativize(remotePath), registry, readerFactory);
    // The status is set from the local directory even when the remote side is updated.
    fileEntry.setStatus(directory, relative);
    if (remote) {
      fileEntry.setRemote(mapped, revision);
    } else {
      fileEntry.setLocal(mapped, revision);
    }
  }

  private final FileMapper fileMap;
  private final RepoPath localPath;
  private final RepoPath remotePath;
  private final FileEntryRegistry registry;
  private final CvsDirectory directory;
  private final boolean remote;
  private final StreamReaderFactory readerFactory;
}
