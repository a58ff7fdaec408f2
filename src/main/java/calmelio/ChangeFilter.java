/*
 * Directory matcher built from file groups: it takes the first group whose directory is a
 * different object from its root, and records that root and the directory's path relative to it.
 * Directories other than that root always match, as does everything when no such group exists. For
 * the root itself, it matches when relativizing some revision spec's parsed path against the
 * recorded path yields non-null.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;

final class ChangeFilter extends DirectoryEntryMatcher
{

  private final CvsDirectory target;
  private final RepoPath targetFilter;

  public ChangeFilter(Iterable iterable)
  {
    FileGroup group = findChanged(iterable);
    if(group != null)
    {
      target = group.getRoot();
      targetFilter = buildFilter(group.getDirectory(), target);
    } else
    {
      target = null;
      targetFilter = null;
    }
  }

  @Override
  protected boolean matches(CvsDirectory directory, Collection collection)
  {
    if(target == null)
    {
      return true;
    }
    if(directory != target)
    {
      return true;
    }
    // An empty collection makes the recorded root fail to match.
    for(Iterator iterator = collection.iterator(); iterator.hasNext();)
    {
      RevisionSpec spec = (RevisionSpec)iterator.next();
      // The spec matches when its file lies within the filter path.
      if(RepoPath.parse(spec.getTarget().getPath()).relativize(targetFilter) != null)
      {
        return true;
      }
    }

    return false;
  }

  private static FileGroup findChanged(Iterable iterable)
  {
    for(Iterator iterator = iterable.iterator(); iterator.hasNext();)
    {
      FileGroup group = (FileGroup)iterator.next();
      // Identity comparison: a group counts only when its directory is not the very same object as
      // its root.
      if(group.getRoot() != group.getDirectory())
      {
        return group;
      }
    }

    return null;
  }

  private RepoPath buildFilter(CvsDirectory directory, CvsDirectory root)
  {
    if(directory == root)
    {
      return RepoPath.ROOT;
    }
    CvsDirectory parent = directory.getParentDirectory();
    Preconditions.checkNotNull(parent);
    // Recurses up through parents until reaching root, then resolves each name on the way back, so
    // for root/a/b the result is ROOT resolved with a, then with b. A directory not under root
    // reaches a null parent and fails the null check.
    return RepoPath.resolve(buildFilter(parent, root), directory.getName());
  }
}
