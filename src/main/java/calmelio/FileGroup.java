package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A group of files consists of a root directory, the current directory,
 * and list of files that are directly in the current directory.
 */
public final class FileGroup {

  /**
   * Used to log files for which no root directory was found.
   */
  private static final Logger2 LOG =
      ServiceRegistry.getLogger("sm.command.cvsFile.selection");

  /**
   * Groups the given entries by their root directory.
   * Entries without a root directory are skipped.
   *
   * @param entries       the entries (cannot be {@code null})
   * @param discardParent  passed on when looking up the root directory
   * @return the list of groups
   */
  public static List groupByRoot(Collection entries, boolean discardParent) {
    /* Map from root to entries */
    Map roots = StrategyHashMap.newIdentityMap();
    for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
      final Entry entry = (Entry) iterator.next();
      final CvsDirectory root =
          entry.getParent().findManagedAncestor(discardParent);
      // Entries whose parent has no managed ancestor are dropped from the result, not reported to
      // the caller; only debug logging records them.
      if (root == null) {
        if (LOG.isDebugEnabled()) {
          LOG.debug(entry.getFile().getAbsolutePath() + " ("
              + entry.getRepositoryEntry().getName()
              + ") has no root directory");
          LOG.debug(" Parent directories:");
          CvsDirectory dir = entry.getParent();
          // Walks up to the top so the log shows the state of every ancestor.
          while (dir != null) {
            LOG.debug("  " + dir.getFile().getAbsolutePath()
                + " (" + dir.getState().toString() + ")");
            dir = dir.getParent();
          }
        }
        continue;
      }

      List list = (List) roots.get(root);
      if (list == null) {
        list = new ArrayList();
        roots.put(root, list);
      }
      list.add(entry);
    }

    /* Build groups */
    List groups = new ArrayList();
    for (Iterator iterator = roots.keySet().iterator(); iterator.hasNext();) {
      final CvsDirectory root = (CvsDirectory) iterator.next();
      final List list = (List) roots.get(root);
      // Root and directory are the same here; the group's files are the entries collected for that
      // root.
      groups.add(new FileGroup(root, root, list));
    }

    return groups;
  }

  /**
   * Collects the groups for the given directory and, if requested,
   * for its sub directories.
   *
   * @param directory                 the directory (cannot be {@code null})
   * @param strict                   strict CVS status
   * @param filesOnly                should the sub directories be collected too?
   * @param autoExpand                whether groups whose root is an empty
   *                                  directory are removed
   * @return the groups
   */
  public static List collectGroups(CvsDirectory directory,
      boolean strict, boolean filesOnly, boolean autoExpand) {
    Checks.checkNotNull(directory);
    List groups = new ArrayList();

    if (filesOnly) {
      final CvsDirectory root = directory.findManagedAncestor(strict);
      // Adds a group for the managed ancestor only when it differs from the directory itself; the
      // walk below adds the directory's own group when its state qualifies.
      if (root != null && root != directory) {
        groups.add(new FileGroup(root, directory,
            Collections.emptyList()));
      }

      final Iterator walker = new TreeWalker(directory, new ChildLister());
      while (walker.hasNext()) {
        final CvsDirectory dir = (CvsDirectory) walker.next();
        final State state = dir.getState();
        boolean add = state == State.ROOT;
        // Unmanaged directories count in strict mode; otherwise, with auto-expand, they count only
        // when their nearest managed ancestor is an empty directory.
        if (state == State.NEW) {
          if (strict) {
            add = true;
          } else if (autoExpand) {
            final CvsDirectory ancestor =
                dir.getParent().findManagedAncestor(true);
            add |= ancestor != null && ancestor.isEmptyDirectory();
          }
        }
        if (add) {
          groups.add(new FileGroup(dir, dir, Collections.emptyList()));
        }
      }

    } else {
      final CvsDirectory root = directory.findManagedAncestor(strict);
      // Without a managed ancestor no group is added, as in the other branch.
      if (root != null) {
        groups.add(new FileGroup(root, directory, Collections.emptyList()));
      }
    }

    if (autoExpand) {
      // Runs after both branches, so it can also remove groups added because of an empty-directory
      // root.
      removeIgnored(groups);
    }

    return groups;
  }

  /**
   * The root directory.
   */
  private final CvsDirectory root;

  /**
   * The current directory.
   */
  private final CvsDirectory directory;

  /**
   * The files in this directory.
   */
  private final List files;

  /**
   * Creates a new group.
   *
   * @param root       the root directory (cannot be {@code null})
   * @param directory   the directory (cannot be {@code null})
   * @param files       the files (cannot be {@code null})
   */
  private FileGroup(CvsDirectory root, CvsDirectory directory, List files) {
    Checks.checkNotNull(root);
    Checks.checkNotNull(directory);
    Checks.checkNotNull(files);
    this.root = root;
    this.directory = directory;
    this.files = files;
  }

  /**
   * Returns a debug representation.
   *
   * @return the debug representation
   */
  @Override
  public String toString() {
    final StringBuilder buf = new StringBuilder(256);
    buf.append(root.getDisplayPath());
    buf.append(", ");
    buf.append(directory.getDisplayPath());
    buf.append(", ");
    buf.append(files.size());
    buf.append(" files");
    return buf.toString();
  }

  /**
   * Returns the root directory.
   *
   * @return the root directory (cannot be {@code null})
   */
  public CvsDirectory getRoot() {
    return root;
  }

  /**
   * Returns the current directory.
   *
   * @return the current directory (cannot be {@code null})
   */
  public CvsDirectory getDirectory() {
    return directory;
  }

  /**
   * Returns the files in this directory.
   *
   * @return the files (cannot be {@code null})
   */
  public List getFiles() {
    // Callers get a read-only view; the list itself stays owned by the group.
    return Collections.unmodifiableList(files);
  }

  /**
   * Returns the first file of this group, or the current directory
   * if the group contains no files.
   *
   * @return the first entry (cannot be {@code null})
   */
  public CvsDirectory getFirstDirectory() {
    if (files.isEmpty()) {
      return directory;
    }
    // The files list holds Entry objects: the folder of the first one.
    return ((Entry) Iterables.first(files)).getDirectory();
  }

  /**
   * Returns whether this group contains files.
   *
   * @return {@code true} if there are files
   */
  public boolean hasFiles() {
    return files.size() > 0;
  }

  /**
   * Returns the revisions of all files.
   *
   * @param option       the directory
   * @return the revisions (can be {@code null})
   */
  public Set getRevisions(CvsDirectory option) {
    if (files.isEmpty()) {
      // Returns null rather than an empty set when the group has no files.
      return null;
    }
    return TreeUtil.toRevisionSet(files, option);
  }

  /**
   * Returns the path from the root to the current directory.
   *
   * @return the path
   */
  public Path getLocalFile() {
    return TreeUtil.getPathTo(root, directory);
  }

  /**
   * Returns the single entry in this group.
   *
   * @return the entry
   */
  public RepositoryPath getSingleEntry() {
    // Fails unless the group holds exactly one file.
    Checks.ensure(files.size() == 1);
    return TreeUtil.getFile(root, (Entry) files.get(0));
  }

  /**
   * Returns all files matching the given filter.
   *
   * @param filter the filter (can be {@code null})
   * @return the files (cannot be {@code null})
   */
  public Collection getFilesMatching(CiFilter filter) {
    // Paths are resolved against the group's own root.
    return collectMatching(root, filter);
  }

  /**
   * Returns all files matching the given filter.
   *
   * @param root   the root (cannot be {@code null})
   * @param filter the filter (can be {@code null})
   * @return the files (cannot be {@code null})
   */
  public Collection collectMatching(CvsDirectory root, CiFilter filter) {
    final Collection collected = new ArrayList(files.size());
    for (final Iterator it = files.iterator(); it.hasNext();) {
      final Entry file = (Entry) it.next();
      // A null filter accepts every file.
      if (filter == null || filter.accepts(file.getState())) {
        collected.add(TreeUtil.getFile(root, file));
      }
    }
    return collected;
  }

  /**
   * Removes all groups whose root is an empty directory.
   *
   * @param collection the collection to update (cannot be {@code null})
   */
  private static void removeIgnored(Collection collection) {
    for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
      final FileGroup group = (FileGroup) iterator.next();
      if (group.root.isEmptyDirectory()) {
        iterator.remove();
      }
    }
  }
}
