/*
 * Matches directory entries against revision sets taken from a list of file groups. The
 * constructor maps each group's root directory to that group's revisions for the root. matches
 * looks up the set for the queried root and succeeds when the target path of any key, parsed as a
 * RepoPath, is in that set. A root with no set never matches.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class EntryMatcher2 extends DirectoryEntryMatcher {
   public static FileFilter2 create(List tests) {
      // create requires at least one group, and that the first group has files; the later groups
      // aren't checked.
      Preconditions.checkTrue(tests.size() > 0);
      Preconditions.checkTrue(((FileGroup)tests.get(0)).hasFiles());
      return new EntryMatcher2(tests);
   }

   private final Map entriesByKey;

   private EntryMatcher2(Iterable candidates) {
      // Keys are compared with ValueMatcher.IDENTITY_MATCHER. If two groups share a root, put
      // leaves only the later group's revisions.
      this.entriesByKey = new StrategyHashMap(ValueMatcher.IDENTITY_MATCHER);
      Iterator iterator = candidates.iterator();

      while(iterator.hasNext()) {
         FileGroup group = (FileGroup)iterator.next();
         CvsDirectory testRoot = group.getRoot();
         this.entriesByKey.put(testRoot, group.getRevisions(testRoot));
      }

   }

   @Override
   protected boolean matches(CvsDirectory root, Collection keys) {
      Set entries = this.getMatchSet(root);
      return entries == null ? false : this.containsAny(entries, keys);
   }

   private Set getMatchSet(CvsDirectory root) {
      return (Set)this.entriesByKey.get(root);
   }

   private boolean containsAny(Collection entries, Collection keys) {
      // Every key must be a RevisionSpec, or the cast throws. An empty key collection returns
      // false, and the loop stops at the first key whose parsed target path is in entries.
      Iterator iterator = keys.iterator();

      do {
         if (!iterator.hasNext()) {
            return false;
         }

         RevisionSpec t = (RevisionSpec)iterator.next();
         if (entries.contains(RepoPath.parse(t.getTarget().getPath()))) {
            return true;
         }
      } while(true);
   }
}
