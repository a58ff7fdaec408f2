package calmelio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

/**
 * The metadata caches of the repositories. Each cache is numbered; the cache map in the settings
 * directory tells which number belongs to which repository of the repository list.
 */
public final class MetadataCacheStore {

  private static final Logger2 LOG = ServiceRegistry.getLogger("calmelio.metadataCache");

  /** The revision cache of each repository; created on first use. */
  private RepositoryRegistry registry;

  /**
   * Brings the cache of the command's directory up to date: cvs history finds the changed
   * directories since the last refresh, else a full rlog runs.
   */
  public boolean storeEntries(CvsCommand command, Collection files, RepoPath path, ExecutionContext options,
      DoubleHandler progress, Job job, SelectionHandler5 handler) throws CancelException {
    // A cache that cannot be opened gives false with no refresh.
    RevisionCache cache = cacheFor(command);
    return cache != null
        && new RefreshCoordinator(files, command, job, options, command.getFileFactory())
            .fastRefresh(pathOf(command, path), cache, progress);
  }

  /**
   * Reads the whole log of the path (full rlog) into the cache.
   */
  public boolean loadEntries(CvsCommand command, Collection files, RepoPath path, DoubleHandler progress, Job job,
      ExecutionContext options, SelectionHandler5 handler) throws CancelException {
    RevisionCache cache = cacheFor(command);
    return cache != null
        && new RefreshCoordinator(files, command, job, options, command.getFileFactory())
            .fullRefresh(pathOf(command, path), cache, progress);
  }

  /**
   * Passes the cached entries of the path to the handler, then finishes it.
   */
  public boolean writeEntry(ActionHandler3 target, CvsCommand command, RepoPath path, DoubleHandler progress,
      SelectionHandler5 handler) {
    RevisionCache cache = cacheFor(command);
    if (cache == null) {
      return false;
    }
    // The lock is held across both reading and finishing, and released even when reading fails.
    cache.lock();
    try {
      cache.readAll(pathOf(command, path), target, progress);
      target.finish();
      return true;
    } catch (IOException e) {
      LOG.warn("could not read the metadata cache", e);
      return false;
    } finally {
      cache.unlock();
    }
  }

  /**
   * Synchronized so the registry is created only once when several threads ask at the same time.
   */
  private synchronized RevisionCache cacheFor(CvsCommand command) {
    if (registry == null) {
      registry = new RepositoryRegistry(AppDirectories.resolve("metadata-cache"));
    }
    try {
      return registry.getRepository(command.getSession());
    } catch (IOException e) {
      LOG.warn("could not open the metadata cache", e);
      return null;
    }
  }

  /**
   * The given path, or for a local directory the repository path in its CVS/Repository file.
   */
  private static RepoPath pathOf(CvsCommand command, RepoPath path) {
    // A given path always wins; only null falls back to the working directory.
    if (path != null) {
      return path;
    }
    try {
      // The first non-empty line, without its trailing slash, e.g. "module/sub/" gives
      // "module/sub".
      return RepoPath.parse(FileUtils.stripTrailingSlash(
          FileUtils.readNonEmptyLine(new File(command.getWorkingDir(), "CVS/Repository"))));
    } catch (IOException e) {
      // A missing or unreadable file is an IllegalStateException, not a false result.
      throw new IllegalStateException("no CVS/Repository in " + command.getWorkingDir(), e);
    }
  }

  /**
   * Writes the cache map for the repositories now in the list, numbered in list order.
   */
  public void writeCacheMap(RepositoryList repositories) {
    final Properties map = new Properties();
    int number = 0;
    // Numbers start at 0 and follow list order, e.g. three repositories give keys 0, 1 and 2.
    for (Iterator i = repositories.getRepositories().iterator(); i.hasNext(); number++) {
      map.setProperty(String.valueOf(number), String.valueOf(i.next()));
    }
    final File file = AppDirectories.resolve("metadata-cache.properties");
    try (OutputStream out = new FileOutputStream(file)) {
      map.store(out, "metadata caches by repository");
    } catch (IOException e) {
      LOG.warn("could not write " + file, e);
    }
  }
}
