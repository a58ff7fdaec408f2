/*
 * Rescans the working copy for the directories an EntrySource supplies and brings the CVS
 * directory tree in line with the disk. run2 sorts the directories, walks up from missing ones to
 * an existing ancestor, skips any already covered by a recursive scan, and scans each one
 * recursively with progress split across levels. Inside a directory, disk files and Entries
 * records are merged by name into reused or new file and folder nodes, and the list changes are
 * handed to the event thread. Afterwards modified flags are propagated bottom-up from the root,
 * and every registered listener receives the map of scanned directories.
 */
package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FilesystemReloader implements Task {

  private static final Logger2 log = ServiceRegistry.getLogger("sm.filesystem.reloader");

  /**
   * Listeners are static, so each one registered is notified at the end of every run2 of every
   * instance.
   */
  private static final List listeners = new ArrayList();

  /**
   * scanEntries sorts disk files with fileOrder and merged entries with entryOrder, then
   * SortedMerger pairs the two sorted lists using mergeOrder.
   */
  private static final ObjectComparator mergeOrder = new FileNameComparator();
  private static final Comparator fileOrder = new FileNameComparator2();
  private static final Comparator entryOrder = new NameComparator4();

  private final IgnoreFilter filter;
  private final EntrySource directoryProvider;
  private final TextWriter entriesSettings;
  private final PreferenceStore session;

  public static void addListener(SettingsApplier v) {
    Checks.checkNotNull(v);
    listeners.add(v);
  }

  public FilesystemReloader(IgnoreFilter filter, EntrySource direcotryProvider, TextWriter entriesSettings, PreferenceStore session) {
    Checks.checkNotNull(direcotryProvider);
    this.directoryProvider = direcotryProvider;
    // resolveFilter swaps a null filter for the default one and loads a non-null one before use.
    this.filter = resolveFilter(filter);
    this.entriesSettings = entriesSettings;
    this.session = session;
  }

  @Override
  public void run2(DoubleHandler event, Job request) {
    log.info("Reloading started");

    // The provider's entries are copied before sorting, so the provider's own collection is not
    // reordered.
    List dirs = new ArrayList(directoryProvider.entries());
    Collections.sort(dirs, new FilePathComparator(this));

    // A true value means the directory's subtree was covered recursively, which makes
    // findScanTarget skip it and everything below it later.
    Map resultMap = new HashMap(); // CvsDirectory -> Boolean
    int count = 0;
    for (Iterator i = dirs.iterator(); i.hasNext();) {
      CvsDirectory dir = (CvsDirectory) i.next();
      // Each provided directory gets an equal share of the progress range, chosen by its position
      // in the sorted list.
      DoubleHandler headerAccept = ProgressSubRange.subRange(event, count++, dirs.size());
      CvsDirectory directoryToScan = findScanTarget(dir, resultMap);
      if (directoryToScan == null)
        continue;
      // prune is true when the requested directory was missing and an ancestor is scanned in its
      // place; scanDirectory receives it as localChanges.
      boolean prune = (dir != directoryToScan);
      applyAttributes(directoryToScan);
      scanDirectory(directoryToScan, headerAccept, prune, 0);
      // Recorded as fully scanned when the provider is local or an ancestor stood in; only these
      // true entries block later scans of directories at or below it.
      boolean alreadyVisited = directoryProvider.isLocal() || prune;
      resultMap.put(directoryToScan, Boolean.valueOf(alreadyVisited));
    }
    log.info("Reloading finished");
    if (dirs.size() > 0) {
      // Only the tree holding the first sorted directory is propagated, starting at that tree's
      // root.
      propagateChanges(TreeUtil.findRoot((CvsDirectory) dirs.iterator().next()));
    }

    for (Iterator i = listeners.iterator(); i.hasNext();) {
      SettingsApplier l = (SettingsApplier) i.next();
      l.apply(resultMap);
    }
  }

  private void applyAttributes(CvsDirectory directoryToScan) {
    directoryToScan.applyMetadata(session);
    CvsDirectory lastHeader = directoryToScan.getParent();
    // The scan target's own state is refreshed first: existence comes from the disk, added from a
    // NORMAL or ADDED state, and the filter from the global filter combined with the parent's
    // admin-folder filter, or the default filter when there is no parent.
    boolean exists = directoryToScan.getFile().isDirectory();
    State state = directoryToScan.getState();
    boolean added = state == State.NORMAL || state == State.ADDED;
    IgnoreFilter adminFolder = (lastHeader != null ? lastHeader.getAdminFolder() : null);
    IgnoreFilter testFilter = NameFilters.combine(filter, resolveFilter(adminFolder));
    directoryToScan.updateState(exists, added, testFilter);
  }

  private CvsDirectory findScanTarget(CvsDirectory dir, Map visited) {
    CvsDirectory toReload = dir;
    CvsDirectory parent = toReload.getParent();
    // Walks up to the nearest ancestor that exists on disk; for a/b/c with b and c deleted, a is
    // scanned, and the top node is returned even if it is missing.
    while (parent != null && !toReload.getFile().isDirectory()) {
      if (log.isDebugEnabled())
        log.info("not existing directory " + toReload.getFile().getAbsolutePath() + ": trying parent");
      toReload = parent;
      parent = toReload.getParent();
    }

    // skip the directory if it or one of its parents was already scanned recursively
    CvsDirectory t = toReload;
    while (t != null) {
      Boolean scannedObj = (Boolean) visited.get(t);
      // Only a true value blocks the scan; a directory mapped to false can be scanned again.
      if (scannedObj != null && scannedObj.booleanValue()) {
        if (log.isDebugEnabled())
          log.info("directory " + t.getFile().getAbsolutePath() + " already scanned recursively - don't scan again");
        return null;
      }
      t = t.getParent();
    }
    return toReload;
  }

  private IgnoreFilter resolveFilter(IgnoreFilter adminFilter) {
    if (adminFilter == null) {
      return IgnoreFilter.getDefault();
    }
    // The filter is loaded again on every call, so each scan level sees the admin-folder filter as
    // it currently is.
    adminFilter.load();
    return adminFilter;
  }

  /**
   * maxDepth is the current nesting level: 0 at the scan target and one more for each level of
   * children.
   */
  private void scanDirectory(CvsDirectory dir, DoubleHandler headerAccept, boolean localChanges, int maxDepth) {
    if (log.isDebugEnabled())
      log.info(" reloading directory '" + dir.getFile().getAbsolutePath() + "' (" + dir.getState() + ").");
    headerAccept.setMessage("Scanning directory " + dir.getDisplayPath());

    // Existing child nodes are indexed by name before the lists are cleared, so scanEntries can
    // reuse them, and whatever stays in the maps marks items no longer found.
    Map fileMap = indexByName(dir.getEntryList());
    Map folderMap = indexByName(dir.getChildren());
    EdtUtils.runOnEdt(new ClearListsRunnable(this, dir));

    IgnoreFilter adminFolder = dir.getAdminFolder();
    IgnoreFilter actualFilter = resolveFilter(adminFolder);
    List children = scanEntries(dir, folderMap, fileMap, actualFilter);

    // The provider picks which children to descend into, given the newly created folders; a null
    // answer aborts with MissingHeaderException, and an empty one ends recursion here.
    Collection headersToScan = directoryProvider.resolve(dir, children, localChanges);
    if (headersToScan == null) {
      throw new MissingHeaderException("no directories provided for " + dir);
    }

    scanChildren(headersToScan, maxDepth, localChanges, headerAccept);
  }

  private void scanChildren(Collection headersToScan, int maxDepth, boolean localChanges, DoubleHandler headerAccept) {
    int scanned = 0;
    // The set skips duplicate headers, but scanned still counts them, so each progress slice
    // matches the header's position in the collection.
    Set scannedHeaders = new HashSet();
    Iterator headerIt = headersToScan.iterator();
    while (headerIt.hasNext()) {
      CvsDirectory toScan = (CvsDirectory) headerIt.next();
      if (!scannedHeaders.contains(toScan)) {
        scannedHeaders.add(toScan);
        // At levels 0 through 4 each child gets its own progress slice; from level 5 down,
        // children report straight into the parent's handler.
        DoubleHandler nestedAccept = maxDepth > 4 ? headerAccept : ProgressSubRange.subRange(headerAccept, scanned,
            headersToScan.size());
        scanDirectory(toScan, nestedAccept, localChanges, maxDepth + 1);
      }
      ++scanned;
    }
    // This level's range is completed after the loop, even when every header was skipped or none
    // were given.
    headerAccept.accept(1.0);
  }

  private Map indexByName(Collection fileList) {
    Map result = new HashMap();
    Iterator i = fileList.iterator();
    while (i.hasNext()) {
      FileEntry2 t = (FileEntry2) i.next();
      result.put(t.getName(), t);
    }
    return result;
  }

  private List listFiles(CvsDirectory node) {
    if (node.getFile() == null) {
      return Collections.emptyList();
    }
    List files = new ArrayList(FileUtils2.listFiles(node.getFile()));
    for (Iterator it = files.iterator(); it.hasNext();) {
      File file = (File) it.next();
      // Drops every entry whose name StringUtils.equalNames matches to CVS, then sorts the rest
      // with fileOrder so the merge can walk them in order.
      if (!StringUtils.equalNames(file.getName(), "CVS")) {
        continue;
      }
      if (log.isDebugEnabled())
        log.info(" skipping file '" + file + "'.");
      it.remove();
    }
    Collections.sort(files, fileOrder);
    return files;
  }

  private Collection readEntries(CvsDirectory dir) {
    File folder = dir.getFile();
    if (folder == null) {
      return Collections.emptyList();
    }
    try {
      EntriesReader entriesProcessor = new EntriesReader(folder);
      entriesProcessor.configure(entriesSettings);
      return entriesProcessor.read();
    } catch (FileNotFoundException ex) {
      log.warn("no entries file found for " + folder.getAbsolutePath(), ex);
    } catch (IOException ex) {
      log.info("io-error reading entries", ex);
    }
    return Collections.emptyList();
  }

  private String entryName(File file, CvsEntry entry) {
    // The entry's name is preferred because the merge can pair a file with an entry whose name
    // differs only in a way compareNames ignores.
    return entry != null ? entry.getName() : file.getName();
  }

  private boolean isDirectoryEntry(File file, CvsEntry entry) {
    // The disk file decides when present, so the entry must not be null whenever the file is null.
    return file != null ? file.isDirectory() : entry.isDirectory();
  }

  private List scanEntries(CvsDirectory dir, Map foldersByName, Map filesByName, IgnoreFilter entryFilter) {
    List folderList = new ArrayList();

    IgnoreFilter allFilter = NameFilters.combine(filter, entryFilter);

    List files = listFiles(dir);
    Collection entries = readEntries(dir);
    // mergeEntries leaves at most one entry per name, so each disk file is paired with a single
    // entry.
    List mergedEntries = mergeEntries(entries, files);

    List finalEntryList = new ArrayList();
    List finalFolderList = new ArrayList();

    // Either side can be null when only the disk or only the Entries file has a name, as the null
    // checks below expect.
    SortedMerger merger = new SortedMerger(files.iterator(), mergedEntries.iterator(), mergeOrder);
    while (merger.advance()) {
      File file = (File) merger.current();
      CvsEntry entry = (CvsEntry) merger.other();
      String name = entryName(file, entry);

      if (isDirectoryEntry(file, entry)) {
        // Removing a reused node from the map marks it as still present; the maps' leftovers go to
        // AddAllRunnable along with the final lists.
        CvsDirectory folder = (CvsDirectory) foldersByName.remove(name);
        if (folder == null) {
          // Only newly created folders go into the returned list; reused folders are updated and
          // kept but not returned.
          folder = CvsDirectory.createWithParent(dir, file, entry);
          folderList.add(folder);
        }
        if (log.isDebugEnabled())
          log.info(" updating directory '" + folder.getFile().getAbsolutePath() + "' (" + folder.getState() + ").");
        folder.applyMetadata(session);
        // State is updated from whether the directory exists on disk, whether it has an entry, and
        // the combined filter.
        folder.updateState(file != null, entry != null, allFilter);
        finalFolderList.add(folder);
      } else {
        Entry node = (Entry) filesByName.remove(name);
        if (node == null) {
          node = Entry.create(dir, file, entry);
        }
        if (log.isDebugEnabled())
          log.info(" updating file '" + node.getFile().getAbsolutePath() + "' (" + node.getState() + ").");
        node.update(file != null, entry, allFilter);
        finalEntryList.add(node);
      }
    }

    final List finalFinalFolderList = finalFolderList;
    final List finalFinalEntryList = finalEntryList;
    AddAllRunnable runnable = new AddAllRunnable(this, dir, finalFinalFolderList, finalFinalEntryList, filesByName, foldersByName);
    EdtUtils.runOnEdt(runnable);

    // Only the new folders are returned, and scanDirectory passes them to the provider's resolve.
    return folderList;
  }

  /**
   * Leftover file nodes whose state is not REMOTE_ONLY are removed from the tree; REMOTE_ONLY ones
   * are appended to deletedFiles, which is sorted by name only if at least one was added.
   */
  void collectFiles(Map filesByName, List deletedFiles) {
    if (filesByName.isEmpty())
      return;

    boolean deletedFound = false;
    Iterator i = filesByName.keySet().iterator();
    while (i.hasNext()) {
      String name = (String) i.next();
      Entry node = (Entry) filesByName.get(name);
      if (node.getState() != ChangeType4.REMOTE_ONLY) {
        node.remove();
        continue;
      }
      deletedFiles.add(node);
      deletedFound = true;
    }
    if (!deletedFound)
      return;

    Collections.sort(deletedFiles, new NameComparator2());
  }

  /**
   * Like collectFiles for folders: leftovers not in REMOVE_ONLY state are removed, REMOVE_ONLY
   * ones are appended, and the list is sorted only if any were added.
   */
  final void collectDirectories(Map emptyHeaders, List deletedFolders) {
    if (emptyHeaders.isEmpty())
      return;

    boolean deletedFound = false;
    Iterator i = emptyHeaders.keySet().iterator();
    while (i.hasNext()) {
      String name = (String) i.next();
      CvsDirectory folder = (CvsDirectory) emptyHeaders.get(name);
      if (folder.getState() != State.REMOVE_ONLY) {
        folder.remove();
        continue;
      }
      deletedFolders.add(folder);
      deletedFound = true;
    }
    if (!deletedFound)
      return;

    Collections.sort(deletedFolders, new NameComparator2());
  }

  /**
   * Keeps one entry per name under compareNames. On a clash the earlier entry stays if a disk file
   * has exactly its name; otherwise the later one replaces it. With entries A then B that compare
   * equal and a disk file named B, findFileName returns B, which is not A, so A is dropped and B
   * kept; with no disk file, findFileName returns null and B also wins. Replacements go to the
   * end, so the list is sorted afterwards.
   */
  private List mergeEntries(Collection entries, List files) {
    List mergedEntries = new ArrayList(entries.size());
    Iterator eIt = entries.iterator();
    while (eIt.hasNext()) {
      CvsEntry entry = (CvsEntry) eIt.next();
      CvsEntry left = findEntry(entry.getName(), mergedEntries);
      if (left == null) {
        mergedEntries.add(entry);
        continue;
      }
      if (log.isTraceEnabled())
        log.trace(" duplicate entry found: '" + entry.getName() + "' and '" + left.getName() + "' .");

      String leftName = findFileName(left.getName(), files);
      if (Comparisons.equal(leftName, left.getName())) {
        if (log.isTraceEnabled())
          log.trace(" ignoring '" + entry.getName() + "'");
      } else {
        if (log.isTraceEnabled())
          log.trace(" ignoring '" + left.getName() + "'");
        mergedEntries.remove(left);
        mergedEntries.add(entry);
      }
    }
    Collections.sort(mergedEntries, entryOrder);
    return mergedEntries;
  }

  /**
   * Returns the disk spelling of the first file that compareNames matches to the name, or null
   * when none matches.
   */
  private String findFileName(String name, Collection files) {
    Iterator i = files.iterator();
    while (i.hasNext()) {
      File f = (File) i.next();
      String actual = f.getName();
      if (StringUtils.compareNames(actual, name) == 0)
        return actual;
    }
    return null;
  }

  private CvsEntry findEntry(String name, Collection entries) {
    Iterator i = entries.iterator();
    while (i.hasNext()) {
      CvsEntry entry = (CvsEntry) i.next();
      if (StringUtils.compareNames(entry.getName(), name) == 0)
        return entry;
    }
    return null;
  }

  /**
   * Post-order: a directory is marked modified when any child reports a change, and it reports
   * upward when changed or itself conflicted. A conflicted leaf gets modified false but returns
   * true, so its parent is marked modified.
   */
  private boolean propagateChanges(CvsDirectory start) {
    boolean changed = false;
    List children = start.getChildren();
    for (Iterator it = children.iterator(); it.hasNext();) {
      CvsDirectory child = (CvsDirectory) it.next();
      changed |= propagateChanges(child);
    }
    start.setModified(changed);
    return changed || start.isConflicted();
  }

  /**
   * Lets the inner runnable reach collectFiles.
   */
  static void access$000(FilesystemReloader reloader, Map map, List list) {
    reloader.collectFiles(map, list);
  }

}
