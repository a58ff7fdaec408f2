package calmelio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Tracks the progress of a server response by counting the files
 * that have been handled.
 */
public final class ProgressTracker {

  private static final Logger2 LOG = SettingsRegistry2.getEntry("javacvs.responseProgress");

  /**
   * Collects the files reported by the given handler.
   * @param collector not null.
   * @return the paths of the files known to the collector; not null.
   */
  public static Collection collectFiles(RequestResponseHandler collector) {
    // Exceptions are only printed. The caller gets whatever files were collected before the
    // failure.
    final ArrayList files = new ArrayList(2000);
    try {
      collector.handleRequest(new CollectingListener2(files));
    } catch (AbortedException ex) {
      ex.printStackTrace();
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    return files;
  }

  /**
   * Holds all files that have not been treated yet.
   */
  private final Set pendingFiles = new HashSet(2000);

  /**
   * Holds the number of pending files in each directory.
   * <code>Counter</code>
   */
  private final Map directoryCounts = new HashMap(200);


  /**
   * Receives progress updates with a percentage between 0 and 1.
   */
  private final ProgressCallback progressListener;

  /**
   * The number of files to process. It is fixed at creation time
   * and should not be modified.
   */
  private final int totalFiles;

  /**
   * The number of files that has been already handled.
   */
  private int progress;

  /**
   * The current directory being processed or Null if none
   * is being processed.
   */
  private Path currentDirectory;

  /**
   * Creates a tracker for the given files which notifies the given listener
   * with progress updates.
   * @param progressListener not null.
   * @param toProcess <code>Collection</code> of <code>RepositoryPaths</code> which need to be processed.
   */
  public ProgressTracker(ProgressCallback progressListener, Collection toProcess) {
    Checks.notNull(progressListener);
    Checks.notNull(toProcess);
    this.progressListener = progressListener;
    for (Iterator it = toProcess.iterator(); it.hasNext();) {
      final RepositoryPath path = (RepositoryPath) it.next();
      if (LOG.isDebugEnabled()) {
        LOG.debug("adding file " + path);
      }
      pendingFiles.add(path);
      // Duplicate paths still raise the directory count, while the set stores them once. That
      // directory's count can then stay above zero.
      incrementDirectory(path.getDirectory());
    }
    // Taken from the set, so duplicate paths count once in the total.
    this.totalFiles = pendingFiles.size();
    if (LOG.isDebugEnabled()) {
      LOG.debug("max file count " + totalFiles);
    }
  }

  /**
   * Marks the path as having been processed.
   * @param path must be one of the paths passed to the constructor.
   */
  public void fileDone(RepositoryPath path) {
    if (LOG.isDebugEnabled()) {
      LOG.debug("processing file " + path);
    }
    // Each path counts at most once. Unknown or repeated paths do not advance progress.
    if (!pendingFiles.remove(path)) {
      // never or already handled file ==> ignore
      if (LOG.isDebugEnabled()) {
        LOG.debug("unknown file is ignored");
      }
      return;
    }
    final Path dir = path.getDirectory();
    final Counter counter = (Counter) directoryCounts.get(dir);
    // The directory was already dropped when the tracker moved past it, so its files were counted
    // then.
    if (counter == null) {
      // already handled dir ==> ignore
      if (LOG.isDebugEnabled()) {
        LOG.debug("no directory found for file");
      }
      return;
    }
    counter.decrement();
    if (LOG.isDebugEnabled()) {
      LOG.debug("decremented file count for " + dir + ": " + counter.getCount());
    }
    reportProgress(1);
  }

  /**
   * Updates the current directory being handled.
   * When the directory changes, the remaining files of the previous one are counted as done.
   * @param path the path of the directory; not null.
   */
  public void setCurrentDirectory(Path path) {
    if (LOG.isDebugEnabled()) {
      LOG.debug("processing directory " + path);
    }
    // The first call or a repeat of the same directory only records the path.
    if (this.currentDirectory == null || this.currentDirectory.equals(path)) {
      // first call or same old directory ==> no change needed.
      this.currentDirectory = path;
      return;
    }
    if (LOG.isDebugEnabled()) {
      LOG.debug("clearing previous directory " + this.currentDirectory);
    }
    // Leaving a directory counts all its remaining files as done, for example 3 pending files add
    // 3 to progress.
    final Counter counter = (Counter) directoryCounts.remove(this.currentDirectory);
    if (counter != null) {
      reportProgress(counter.getCount());
    }
    this.currentDirectory = path;
  }

  /**
   * Increments the file counter for the <code>RepositoryPath</code>'s directory.
   * @param dir not null
   */
  private void incrementDirectory(Path dir) {
    Counter counter = (Counter) directoryCounts.get(dir);
    if (counter == null) {
      counter = new Counter();
      directoryCounts.put(dir, counter);
      if (LOG.isDebugEnabled()) {
        LOG.debug("added directory " + dir);
      }
    }
    counter.increment();
    if (LOG.isDebugEnabled()) {
      LOG.debug("incremented file count for " + dir + ": " + counter.getCount());
    }
  }

  /**
   * @param by the number of files to increment the progress.
   */
  private void reportProgress(int by) {
    if (LOG.isDebugEnabled()) {
      LOG.debug("increment progress by " + by);
    }
    if (by == 0) {
      return;
    }
    this.progress += by;
    if (LOG.isDebugEnabled()) {
      LOG.debug("progress: " + progress + " of " + totalFiles);
    }
    // Reports a fraction of the total, for example 5 of 20 gives 0.25. An empty total gives NaN.
    progressListener.update(totalFiles > 0 ? (double) progress / totalFiles : Double.NaN);
  }
}
