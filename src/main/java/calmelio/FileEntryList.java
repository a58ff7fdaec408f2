/*
 * Keeps a synchronized, reference-counted list of change sets keyed by root file. ensureEntry
 * finds the set whose root matches a file exactly or adds one, re-sorts with a reverse comparator,
 * then acquires it. removeEntries releases sets with that root and drops each once release returns
 * true. updateEntries cancels a path in the exact-match set.
 */
package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class FileEntryList implements Iterable {

  private final List entries = new ArrayList();

  public FileEntryList() {
  }

  public synchronized Iterator iterator() {
    return new CollectionIterator(entries);
  }

  /**
   * With anyMatch, every entry whose root relativizes the file to a non-null path is collected;
   * otherwise the search stops at the first entry whose relative path equals RepoPath.ROOT.
   */
  public synchronized List findEntries(File file, boolean anyMatch) {
    List list = new ArrayList();
    for (FileChangeSet entry : (List<FileChangeSet>)entries) {
      RepoPath path = PathUtils.relativize(entry.getRoot(), file);
      if (anyMatch) {
        if (path != null) {
          list.add(entry);
        }
      } else if (RepoPath.ROOT.equals(path)) {
        list.add(entry);
        break;
      }
    }

    return list;
  }

  public synchronized void ensureEntry(File file) {
    List list = findEntries(file, false);
    FileChangeSet entry = list.size() > 0 ? (FileChangeSet)list.get(0) : null;
    if (entry == null) {
      entry = new FileChangeSet(file);
      entries.add(entry);
      Collections.sort(entries, new ReverseComparator2(this));
    }

    entry.acquire();
  }

  public synchronized void removeEntries(File file) {
    // Iterates over a copy so that removing from entries inside the loop does not disturb the
    // iteration.
    for (FileChangeSet entry : new ArrayList<FileChangeSet>(entries)) {
      if (entry.getRoot().equals(file) && entry.release()) {
        entries.remove(entry);
      }
    }
  }

  public synchronized void updateEntries(File file, RepoPath path, boolean recursive) {
    List list = findEntries(file, false);
    for (FileChangeSet entry : (List<FileChangeSet>)list) {
      entry.cancel(path, recursive);
    }
  }
}
