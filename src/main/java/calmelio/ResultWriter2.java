package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Collects the entries of one refresh run and writes them into the revision cache. On close the
 * stored entries are copied over, except those that the run replaces: entries whose key matches
 * ignoreWhen and entries that the run delivers again.
 */
final class ResultWriter2 {
  private static final Logger2 log = ServiceRegistry.getLogger("sm.meta.cache");

  private final FileStore store;

  private final File hashDir;

  private final ItemPredicate ignoreWhen;

  /** the path the hash is stored for */
  private final RepoPath versionMax;

  /**
   * Entries of this run in arrival order; they are written after the kept stored entries.
   */
  private final List results = new ArrayList();

  public ResultWriter2(FileStore store, File hashDir, ItemPredicate ignoreWhen, RepoPath versionMax) {
    Preconditions.checkNotNull(store);
    Preconditions.checkNotNull(hashDir);
    Preconditions.checkNotNull(ignoreWhen);
    Preconditions.checkNotNull(versionMax);
    this.store = store;
    this.hashDir = hashDir;
    this.ignoreWhen = ignoreWhen;
    this.versionMax = versionMax;
  }

  private boolean closed = false;

  /** Adds an entry of the current run; nothing is written before close. */
  public void write(CacheData data) throws IOException {
    Preconditions.checkNotNull(data);
    if (closed)
      throw new IOException("Writer closed.");
    results.add(data);
  }

  /**
   * Commits the entries of this run. A run that delivered no entries (a failed or cancelled rlog)
   * leaves the stored entries as they are. Safe to call twice.
   */
  public void close() throws IOException {
    if (closed)
      return;
    closed = true;
    // closed is set first, so a failing commit is not tried again by a second close.
    if (!results.isEmpty())
      commit(NullSink.getInstance());
  }

  /**
   * Replaces the data file by the kept stored entries and the entries of this run.
   *
   * @param progress receives the progress of copying the stored entries
   */
  private void commit(DoubleHandler progress) throws IOException {
    // Keys delivered by this run; a stored entry with such a key is dropped, and the new one takes
    // its place.
    Set newKeys = new HashSet();
    Iterator iterator = results.iterator();
    while (iterator.hasNext())
      newKeys.add(((CacheData) iterator.next()).getKey());

    File dataFile = store.getDataFile();
    // The temp file is created beside the data file, so the parent must exist before the writer
    // opens it.
    dataFile.getParentFile().mkdirs();
    File tempFile = new File(dataFile.getParentFile(), dataFile.getName() + ".tmp");
    CacheFileWriter writer = new CacheFileWriter(tempFile);
    try {
      int kept = 0;
      ProgressIterator files = new ProgressIterator(store.filesFor(RepoPath.ROOT), progress);
      while (files.hasNext()) {
        CacheReader reader = new CacheReader((File) files.next(), files);
        try {
          for (CacheData old = reader.readBelow(RepoPath.ROOT); old != null; old = reader.readBelow(RepoPath.ROOT)) {
            // The order of these two tests does not matter; either one drops the stored entry.
            if (ignoreWhen.matches(old.getKey()) || newKeys.contains(old.getKey()))
              continue;
            writer.write(old);
            kept++;
          }
        }
        finally {
          reader.close();
        }
      }
      iterator = results.iterator();
      while (iterator.hasNext())
        writer.write((CacheData) iterator.next());
      log.info("Writing " + results.size() + " new and " + kept + " kept entries to " + dataFile);
    }
    catch (IOException ex) {
      // On failure the partial temp file is removed and the data file is left untouched.
      writer.close();
      tempFile.delete();
      throw ex;
    }
    // Closed before the data file is replaced, so the rename sees the complete temp file.
    writer.close();

    if (dataFile.exists() && !dataFile.delete())
      throw new IOException("Cannot replace " + dataFile);
    if (!tempFile.renameTo(dataFile))
      throw new IOException("Cannot rename " + tempFile + " to " + dataFile);
  }

  /** Stores the history hash for the path; the coordinator calls this after a successful run. */
  public void setHash(int hash) throws IOException {
    // Written separately from the data file, into hashDir, keyed by versionMax.
    new KeyedIntFile(hashDir).writeValue(versionMax, hash);
  }
}
