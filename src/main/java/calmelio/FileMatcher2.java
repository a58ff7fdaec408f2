/*
 * Groups change sets that have the same path and name and lie close in revision time into one
 * record. It keeps per-owner lists of revision specs, a set of unique names, a summed file count
 * and added/removed flags. The constructor seeds these from the first change set. tryMerge folds
 * in later ones, and any that fail the checks are left out.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class FileMatcher2
{
  private final String repository;
  private final String name;
  /**
   * Maps each change set's owner to the mutable list of its revision specs; getDirectories exposes
   * the keys.
   */
  private final Map entriesByKey;
  private int changeCount;
  private boolean modified;
  private boolean hasBranch;
  private final Set tags;
  private long timestamp;

  public FileMatcher2(ChangeSet changeSet)
  {
    timestamp = changeSet.getRevision();
    repository = changeSet.getName();
    name = changeSet.getPath();
    changeCount = changeSet.getFileCount();
    modified = changeSet.isAdded();
    hasBranch = changeSet.isRemoved();
    // Tags are held in an identity-matched set, so duplicate names collapse only under that
    // matcher.
    tags = new CustomHashSet(ValueMatcher.IDENTITY_MATCHER);
    entriesByKey = StrategyHashMap.newEqualityMap();

    tags.addAll(changeSet.getUniqueNames());
    putEntries(changeSet);
  }

  public long getTime()
  {
    return timestamp;
  }

  public String getAuthor()
  {
    return repository;
  }

  public String getMessage()
  {
    return name;
  }

  public Set getTags()
  {
    return Collections.unmodifiableSet(tags);
  }

  /**
   * True only once both an added and a removed change set have been merged in; isPartial covers
   * added without removed.
   */
  public boolean isFullyMerged()
  {
    return modified && hasBranch;
  }

  public boolean isPartial()
  {
    return modified && !hasBranch;
  }

  public int getChangeCount()
  {
    return changeCount;
  }

  public Collection getDirectories()
  {
    return entriesByKey.keySet();
  }

  /**
   * All checks run before any field changes, so a rejected change set leaves the record as it was.
   * Example: timestamp 1000 with tolerance 50 accepts revision 1040 and rejects 1060.
   */
  public boolean tryMerge(ChangeSet changeSet, long tolerance)
  {
    if(!Comparisons.equal(name, changeSet.getPath()))
    {
      return false;
    }

    if(!Comparisons.equal(repository, changeSet.getName()))
    {
      return false;
    }

    if(Math.abs(timestamp - changeSet.getRevision()) > tolerance)
    {
      return false;
    }

    List list = (List)entriesByKey.get(changeSet.getOwner());

    if(list != null)
    {
      if(hasConflict(list, changeSet))
      {
        return false;
      }

      // A known owner's list is extended in place; a new owner gets a copied list through
      // putEntries.
      list.addAll(changeSet.getEntries());
    }
    else
    {
      putEntries(changeSet);
    }

    // The timestamp moves to the latest merged revision, so later change sets are measured against
    // that revision.
    timestamp = Math.max(timestamp, changeSet.getRevision());

    tags.addAll(changeSet.getUniqueNames());
    changeCount += changeSet.getFileCount();
    modified |= changeSet.isAdded();
    hasBranch |= changeSet.isRemoved();

    return true;
  }

  public Collection getEntriesFor(CvsDirectory owner)
  {
    return (Collection)entriesByKey.get(owner);
  }

  private void putEntries(ChangeSet changeSet)
  {
    entriesByKey.put(changeSet.getOwner(), new ArrayList(changeSet.getEntries()));
  }

  // true if any entry of the given ChangeSet has a target that one of the current entries already has

  private boolean hasConflict(Collection current, ChangeSet next)
  {
    Set names = collectNames(current);

    for(Iterator i = next.getEntries().iterator(); i.hasNext();)
    {
      RevisionSpec spec = (RevisionSpec)i.next();

      if(names.contains(spec.getTarget()))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Uses the same identity matcher as tags, presized to the list, so targets are compared under
   * that matcher.
   */
  private Set collectNames(Collection list)
  {
    Set set = new CustomHashSet(ValueMatcher.IDENTITY_MATCHER, list.size());

    for(Iterator i = list.iterator(); i.hasNext();)
    {
      RevisionSpec spec = (RevisionSpec)i.next();
      set.add(spec.getTarget());
    }

    return set;
  }
}
