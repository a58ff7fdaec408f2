package calmelio;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Builds a hierarchical list of folders or files.
 */
public final class FileListBuilder {
  private final RepositoryListener listener;
  private final boolean recurse;
  private final RemoteAccess remote;

  /**
   * Collects a list of files and folders given a set of closest enclosing
   * projects.
   *
   * @param projects the list of enclosing projects get the entries for.
   * @param isRecursive if {@code true}, folder are visited deep.
   * @param context the corresponding project contexts.
   * @return the list of file entries.
   * @throws IOException
   */
  public static RequestResponseHandler collectFiles(
        Collection projects, boolean isRecursive, ProjectContext3 context)
        throws IOException {
    FileListBuilder builder = new FileListBuilder(context, isRecursive);
    return builder.buildEntries(projects);
  }

  /**
   * Collects a list of the entries in the given folder.
   *
   * @param file the folder to collect the entries of.
   * @param isRecursive if {@code true} the folder is visited deep.
   * @param context the corresponding project context.
   * @return the list of folder entries.
   * @throws IOException
   */
  public static RequestResponseHandler collectDirectory(
        Path file, boolean isRecursive, ProjectContext3 context)
        throws IOException {
    FileListBuilder builder = new FileListBuilder(context, isRecursive);
    return builder.buildEntries(Collections.singleton(file));
  }

  /**
   * Collects a list of files and folders given a set of closest enclosing
   * projects.
   *
   * @param projects the list of enclosing projects get the entries for.
   * @param context the corresponding project context.
   * @return the list of file entries.
   * @throws IOException
   */
  public static RequestResponseHandler collectFilesNonRecursive(
      Collection projects, ProjectContext3 context) throws IOException {
    FileListBuilder builder = new FileListBuilder(context, false);
    return builder.buildEntries(projects);
  }

  /**
   * Collects the file entry for the given file.
   *
   * @param file the file entry to collect.
   * @param context the corresponding project context.
   * @return the list of file entries.
   * @throws IOException
   */
  public static RequestResponseHandler collectFileNonRecursive(
        RepositoryPath file, ProjectContext3 context)
        throws IOException {
    FileListBuilder builder = new FileListBuilder(context, false);
    return builder.buildEntries(Collections.singleton(file));
  }

  /**
   * Creates a new file list builder.
   *
   * @param context the corresponding project context.
   * @param isRecursive whether or not to visit folders recursively.
   */
  private FileListBuilder(ProjectContext3 context, boolean isRecursive) {
    Checks.notNull(context);
    listener = context.getEditor();
    remote = context.getLog();
    recurse = isRecursive;
  }

  /**
   * Collects the local or repository paths for the given set of projects.
   *
   * @param projects the list of enclosing projects to collect the files of.
   * @return the list of file entries.
   * @throws IOException
   */
  private RequestResponseHandler buildEntries(Collection projects) throws IOException {
    // Fails before any walking when the listener rejects the root, so callers get a
    // FileNotFoundException rather than an empty listing.
    if (!listener.accepts(Path.ROOT)) {
      throw new FileNotFoundException(
          "The local directory does not exist.");
    }
    // A null root turns off tag matching in visitPath, so every accepted folder is listed.
    String root = remote.isDirectory(Path.ROOT) ?
        remote.readContents(Path.ROOT) : null;
    CvsFileList remotePaths = new CvsFileList();
    // An empty project collection means the whole tree, starting at the root.
    if (projects.isEmpty()) {
      walkDirectory(Path.ROOT, remotePaths, root);
    } else {
      // Elements that are neither Path nor RepositoryPath are skipped silently.
      for (final ResourcePath project : (Collection<ResourcePath>) projects) {
        if (project instanceof Path) {
          walkDirectory((Path)project, remotePaths, root);
        } else if (project instanceof RepositoryPath) {
          final RepositoryPath remotePath = (RepositoryPath)project;
          addFileEntry(remotePath, remotePaths);
        }
      }
    }
    return remotePaths;
  }

  /**
   * Breadth-first walk: children are queued at the tail and taken from the head. Without recursion
   * only the starting folder is expanded.
   */
  private void walkDirectory(Path directory, CvsFileList entries, String root)
        throws IOException {
    final List pending = new LinkedList<>();
    pending.add(directory);
    while (pending.size() > 0) {
      visitPath((Path)pending.remove(0), entries, root, true, recurse ? pending : null);
    }
  }

  /**
   * Check whether the given file matches the given root tag.
   *
   * @param file the file to check for.
   * @param root the root CVS directory.
   * @return <code>true</code> if the given file matches the given CVS tag.
   */
  private boolean matchesTag(Path file, String root)
        throws IOException {
    // Every ancestor up to the root must carry the same contents as the root, not just the file
    // itself.
    final Path parent = file.getParent();
    if (parent != null && !matchesTag(parent, root)) {
      return false;
    }
    final String value = remote.readContents(file);
    return value != null && value.equals(root);
  }

  private void visitPath(
      Path path, CvsFileList entries, String root, boolean add, List pending)
        throws IOException {
    // A rejected path is still listed, and its parents are listed too without expanding them, so
    // the entry keeps its chain of folders up to the root.
    if (!listener.accepts(path)) {
      visitPath(path.getParent(), entries, root, false, null);
      add = false;
    } else if (root != null && !matchesTag(path, root)) {
      return;
    }

    entries.addEntry(FsEntryWrapper.ofDirectory(path));
    if (!add) {
      return;
    }
    addChildEntries(path, entries, pending);
  }

  /**
   * Registered files are taken from the remote entries. Local items left after removing those
   * names are reported as unregistered. Child folders are queued only when pending is non-null.
   */
  private void addChildEntries(Path path, CvsFileList entries, List pending)
      throws IOException {
    final Set childDirs = new HashSet<>();
    final ItemList2 localFiles = new ItemList2(
        path, listener);
    for (final CvsEntry fileEntry : (Collection<CvsEntry>) remote.listChildren(path)) {
      if (fileEntry.isDirectory()) {
        childDirs.add(fileEntry.getName());
      } else {
        final RepositoryPath entryPath = RepositoryPath.forRepoPath(
            path, fileEntry.getName());
        entries.addEntry(FsEntryWrapper.ofEntry(entryPath, fileEntry, listener.accepts(
            (ResourcePath)entryPath)));
        localFiles.remove(fileEntry.getName());
      }
    }
    for (final String unregisteredFile : (Collection<String>) localFiles.getItems()) {
      final RepositoryPath unregisteredPath =
          RepositoryPath.forRepoPath(path, unregisteredFile);
      entries.addEntry(FsEntryWrapper.ofFile(unregisteredPath));
    }

    if (pending == null) {
      return;
    }
    for (final String childDir : (Set<String>) childDirs) {
      pending.add(Path.child(path, childDir));
    }
  }

  private void addFileEntry(
      RepositoryPath filePath, CvsFileList remotePaths) {
    // The parent folder entry is added even when the fetch fails or returns null.
    remotePaths.addEntry(FsEntryWrapper.ofDirectory(filePath.getParent()));
    try {
      final CvsEntry remoteFile = remote.fetch(filePath);
      if (remoteFile != null) {
        remotePaths.addEntry(FsEntryWrapper.ofEntry(filePath, remoteFile,
            listener.accepts((ResourcePath)filePath)));
      }
    } catch (IOException e) {
      // A failed fetch is printed and skipped so the other projects are still listed.
      e.printStackTrace();
    }
  }
}
