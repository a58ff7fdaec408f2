/*
 * Keeps one shared file watcher, filtered by CvsFileFilter, that records changed paths per project
 * root and turns them into entry sources. Projects are registered when opened and removed when
 * closed, and settings changes reach it through apply. load reads and clears a root's recorded
 * paths in one step, falling back to the whole directory when the cache is disabled or nothing was
 * recorded.
 */
package calmelio;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class FileSetCache extends FileWatcher implements SettingsApplier
{
  /**
   * Created when the class loads, so the constructor's registration with FilesystemReloader
   * happens once.
   */
  private static final FileSetCache instance = new FileSetCache();

  public static FileSetCache getInstance()
  {
    return instance;
  }

  public static EntrySource load(final CvsDirectory source)
  {
    if (instance.isEnabled())
      return instance.loadFromCache(source);
    else
      return ItemSet.fromItem(source);
  }

  private FileSetCache()
  {
    super(new CvsFileFilter());
    FilesystemReloader.addListener(this);
  }

  @Override
  public void apply(final Map changes)
  {
    for (final CvsDirectory modified : (Set<CvsDirectory>) changes.keySet())
    {
      final CvsDirectory root = TreeUtil.findRoot(modified);
      final RepoPath relative = RepoPath.parse(modified.getDisplayPath());
      // Each directory must map to a non-null Boolean; a null value fails here on unboxing.
      final boolean newValue = (Boolean) changes.get(modified);
      setPathState(root.getFile(), relative, newValue);
      // When a directory is switched off its CVS subfolder is still switched on, so a/b set to
      // false also sets a/b/CVS to true.
      if (!newValue)
      {
        final RepoPath updatedPath = RepoPath.resolve(relative, "CVS");
        setPathState(root.getFile(), updatedPath, true);
      }
    }
  }

  public void onProjectOpened(Project project)
  {
    register(project.getRootFile());
  }

  public void onProjectClosed(Project project)
  {
    deregister(project.getRootFile());
  }

  private synchronized EntrySource loadFromCache(final CvsDirectory source)
  {
    Preconditions.checkTrue(isEnabled());

    final File key = source.getFile();
    final Set cache;
    synchronized (this)
    {
      // Reading and clearing happen together under the lock, so each recorded set is handed out
      // once.
      cache = getWatchers(key);
      clearPath(key);
    }
    // No entry for this root means nothing was recorded, so the whole directory is used.
    if (cache == null)
      return ItemSet.fromItem(source);

    final Set included = new HashSet();
    // Each recorded location contributes its source, and the HashSet merges duplicates.
    for (final CvsLocation removed : (Set<CvsLocation>) cache)
      included.add(removed.getSource());
    return ResolvedTargets.create(source, included);
  }
}
