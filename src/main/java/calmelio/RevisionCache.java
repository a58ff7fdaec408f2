package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Date;

final class RevisionCache {
  private static final Logger2 log = ServiceRegistry.getLogger("sm.meta.cache");

  /** version this data is valid for. */
  private final int revision;

  /** r{version number} */
  private final File revisionDir;

  private final File hashDir;

  private final FileStore store;

  private boolean locked = false;


  public RevisionCache(int revision, File cacheRootDir) {
    this.revision = revision;

    this.revisionDir = new File(cacheRootDir, "r" + revision);
    this.hashDir = new File(revisionDir, "hashes");
    this.store = new FileStore(revisionDir);
  }


  public int getRevision() {
    return revision;
  }


  public File getRevisionDir() {
    return revisionDir;
  }


  /**
   * Reads all existing entries and passes them to the handler.
   *
   * @param maxTime maximum time for which entries should be included at maxmum
   * @param handler called for every entry
   * @throws IOException if reading fails
   */
  public void readAll(RepoPath maxTime, ActionHandler3 handler, DoubleHandler progress) throws IOException {
    // The iterator drives progress per file and is handed to each reader, so reading one file can
    // also report finer progress.
    ProgressIterator iter = new ProgressIterator(store.filesFor(maxTime), progress);
    while (iter.hasNext()) {
      File file = (File) iter.next();
      CacheReader reader = new CacheReader(file, iter);
      try {
        CacheData cur = reader.readBelow(maxTime);
        // Entries are read one at a time until readBelow returns null; the finally block closes
        // the reader even if the handler throws.
        while (cur != null) {
          handler.handle(cur, progress);
          cur = reader.readBelow(maxTime);
        }
      }
      finally {
        reader.close();
      }
    }
  }


  public ResultWriter2 createWriter(ItemPredicate ignoreWhen, RepoPath versionMax) {
    return new ResultWriter2(store, hashDir, ignoreWhen, versionMax);
  }


  /**
   * Reads the hash for the specified version at a given time.
   *
   * @param version client version to lookup
   * @param reportTo receives progress
   * @return hash value stored at a given time or null
   * @throws IOException if reading fails
   */
  public LongIntKey lookup(RepoPath version, DoubleHandler reportTo) throws IOException {
    // read client id from client map
    KeyedIntFile map = new KeyedIntFile(hashDir);
    // A version with no client id in the map yields null, and the scan for the latest time is
    // skipped.
    Integer clientId = map.readValue(version);
    if (clientId == null) {
      log.info("No hash found for " + version);
      return null;
    }

    // read last access to the baseline index
    long time = latestTime(version, ProgressSubRange.subRange(reportTo, 0.10, 1.00));

    return new LongIntKey(time, clientId.intValue());
  }


  /**
   * Reads the last access time to the cache that is valid for the specified version.
   *
   * @param version client version to lookup
   * @param reportTo receives progress
   * @return last access time or 0 if it has never been accessed
   * @throws IOException if reading fails
   */
  public long latestTime(RepoPath version, DoubleHandler reportTo) throws IOException {
    long result = 0;
    ProgressIterator iter = new ProgressIterator(store.filesFor(version), reportTo);
    while (iter.hasNext()) {
      File file = (File) iter.next();

      // read time from current file
      CacheReader reader = new CacheReader(file, iter);
      try {
        long cur = reader.readLatestTime(version);
        // Takes the maximum across all files, so file order does not matter; if no file has a
        // time, 0 is returned.
        result = Math.max(result, cur);

      }
      finally {
        reader.close();
      }
    }

    log.info("Latest time for " + version + ": " + new Date(result).toString());
    return result;
  }


  /**
   * Waits for this revision cache being unlocked before marking it as locked.
   */
  public synchronized void lock() {
    // wait for being unlocked
    while (locked) {
      if (log.isDebugEnabled())
        log.info("Cache (" + revisionDir.getName() + "/" + hashDir.getName() + ") locked - waiting");

      try {
        // Interrupts are swallowed, so a waiting thread cannot be cancelled, and its interrupt
        // status is lost.
        wait();
      }
      catch (InterruptedException ex) {
        // ignore - doesn't fail here
      }
    }

    // mark as locked
    locked = true;
  }


  /**
   * Unlocks this revision cache.
   */
  public void unlock() {
    // Must be called by the thread holding the lock; calling it when unlocked fails the
    // precondition. notifyAll wakes all waiters, as they all wait on this same monitor.
    synchronized (this) {
      Preconditions.checkTrue(locked);
      locked = false;
      notifyAll();

      if (log.isDebugEnabled())
        log.info("Unlocked cache (" + revisionDir.getName() + "/" + hashDir.getName() + ")");
    }
  }

}
