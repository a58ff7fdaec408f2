package calmelio;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Resolves revisions and branch names.
 */
public final class BranchTable {

  /**
   * Resolves branch names against the given revisions, using the symbol pairs as name-to-revision
   * entries.
   */
  public static BranchTable create(CacheData data) {
    return new BranchTable(
      data.getEntries(), buildMap(data.getProperties()));
  }

  /**
   * Maps branch revisions to branch names.
   */
  private final Map nameToBranch = StrategyHashMap.newEqualityMap();

  /**
   * All known revisions.
   */
  private final Collection revisions;

  /**
   * Maps symbolic names to revisions.
   */
  private final Map branchToName;

  private BranchTable(Collection revisions, Map branchToName) {
    Preconditions.checkNotNull(revisions);
    Preconditions.checkNotNull(branchToName);
    this.revisions = revisions;
    this.branchToName = branchToName;

    // Only branch revisions are indexed; names that point at ordinary revisions, which have an odd
    // number of dots, are left out.
    for (String branchName : (Set<String>) branchToName.keySet()) {
      String branchRevision = (String) branchToName.get(branchName);
      if (VersionStrings.hasEvenDots(branchRevision)) {
        nameToBranch.put(branchRevision, branchName);
      }
    }
  }

  /**
   * Returns the newest revision with a single dot, or null if none.
   */
  public NamedValue2 getLatest() {
    NamedValue2 bestMatch = null;
    for (NamedValue2 revision : (Collection<NamedValue2>) revisions) {
      String n = revision.getName();
      if (!VersionStrings.hasOneDot(n)) {
        continue;
      }
      // Revisions are compared numerically, so 1.10 beats 1.9.
      if (isNewerThan(n, bestMatch)) {
        bestMatch = revision;
      }
    }
    return bestMatch;
  }

  /**
   * Returns the revision for the given name - this can of course be
   * the revision itself. Resolves branch names.
   * Returns null if there is no specified revision.
   */
  public NamedValue2 find(String branchNameOrRevision) {
    Preconditions.checkNotNull(branchNameOrRevision);

    // Any dot makes the argument a revision number; names without dots are looked up as symbols.
    if (VersionStrings.containsDot(branchNameOrRevision)) {
      // already a revision
      return findByRevision(branchNameOrRevision);
    }

    // resolve it to a branch
    String revision =
        (String) branchToName.get(branchNameOrRevision);

    if (revision == null) {
      return null;
    }

    // A branch symbol such as "1.2.4" resolves to the newest revision on that branch, or to its
    // root if the branch is empty.
    if (VersionStrings.hasEvenDots(revision)) {
      // branch might be empty, use common prefix
      return findBranchWithPrefix(revision);
    }

    // find the revision the branch points to
    return findByRevision(revision);
  }

  /**
   * Returns true if the given revision exists and is flagged.
   * @param revision the revision in question
   */
  public boolean isBranchHead(String revision) {
    NamedValue2 rev = findByRevision(revision);
    return (rev != null && rev.isEnabled());
  }

  public NamedValue2 findParent(String childRevision) {
    String best = null;
    NamedValue2 result = null;

    // find parent branch
    int lastDot = childRevision.lastIndexOf('.');
    // The revision must contain a dot.
    Preconditions.checkTrue(lastDot >= 0);
    String parentPrefix =
        childRevision.substring(0, lastDot + 1);
    String child = childRevision.substring(lastDot + 1);

    // find revision with highest value, less than child
    for (NamedValue2 revision : (Collection<NamedValue2>) revisions) {
      String suffix =
          revisionSuffix(revision.getName(), parentPrefix);
      if (suffix == null) {
        // not in the correct branch space
        continue;
      }

      // Skips candidates that are not larger than the current best, so the result is the largest
      // suffix below the child.
      if (!isGreaterRevision(suffix, best)) {
        // we know that we are searching for something
        // bigger than the current latest match
        continue;
      }

      if (VersionStrings.compareVersions(suffix, child) < 0) {
        best = suffix;
        result = revision;
      }
    }
    if (result != null) {
      return result;
    }

    // worse case: if the branch is empty, we may not
    // find any parent on this branch; just cut off the
    // last number
    int beforeLastDot = childRevision.lastIndexOf('.', lastDot - 1);
    if (beforeLastDot < 0) {
      // this was a 2-number revision like 1.1
      return null;
    }
    String parentBranch = childRevision.substring(0, beforeLastDot);
    return findByRevision(parentBranch);
  }

  public String branchNameOf(String childRevision) {
    // Trunk revisions such as "1.5" belong to HEAD.
    if (VersionStrings.hasOneDot(childRevision)) {
      return "HEAD";
    }
    int lastDot = childRevision.lastIndexOf('.');
    Preconditions.checkTrueWithMessage(lastDot > 0, childRevision);
    String revision = childRevision.substring(0, lastDot);
    String name =
        (String) nameToBranch.get(revision);
    if (name == null) {
      return "Unnamed branch";
    }
    return name;
  }

  /**
   * Returns the NamedValue2 matching the specified revision or
   * null if there is no such NamedValue2.
   */
  public NamedValue2 findByRevision(String revision) {
    // A linear scan over all revisions that returns the first exact string match.
    for (NamedValue2 rev : (Collection<NamedValue2>) revisions) {
      if (rev.getName().equals(revision)) {
        return rev;
      }
    }
    return null;
  }

  private NamedValue2 findBranchWithPrefix(String branchRevision) {
    String best = null;
    NamedValue2 result = null;

    // The trailing dot keeps "1.2.4" from matching revisions on "1.2.40".
    String prefix = branchRevision + '.';
    for (NamedValue2 revision : (Collection<NamedValue2>) revisions) {
      String suffix = revisionSuffix(revision.getName(), prefix);
      if (suffix == null) {
        // not in the correct branch space
        continue;
      }

      if (!isGreaterRevision(suffix, best)) {
        // we know that we are searching for something
        // bigger than the current latest match
        continue;
      }

      result = revision;
      best = suffix;
    }
    if (best != null) {
      return result;
    }

    // the branch is empty
    int lastDot = branchRevision.lastIndexOf('.');
    // This relies on the branch revision containing a dot; "1.2.4" falls back to "1.2".
    return findByRevision(branchRevision.substring(0, lastDot));
  }

  /**
   * Assuming that s1 and s2 are numeric suffixes of revisions: whether
   * s1 is greater than s2. A null s2 counts as smaller.
   */
  private static boolean isGreaterRevision(String s1, String s2) {
    // Compares by length first, so "10" beats "9"; this holds only for digit strings without
    // leading zeros.
    if (s2 == null) {
      return true;
    }

    // first compare the length
    int diff = s1.length() - s2.length();
    if (diff != 0) {
      return diff > 0;
    }

    // same length, compare the digits
    for (int i = 0; i < s1.length(); i++) {
      char c1 = s1.charAt(i);
      char c2 = s2.charAt(i);
      if (c1 > c2) {
        return true;
      }
      if (c1 < c2) {
        return false;
      }
    }
    // Equal strings are not greater.
    return false;
  }

  private boolean isNewerThan(String vn, NamedValue2 o) {
    return o == null ? true : VersionStrings.compareVersions(vn, o.getName()) > 0;
  }

  /**
   * Returns the given suffix of the revision or null if the prefix
   * does not match.
   */
  private static String revisionSuffix(String revision, String prefix) {
    // Requires at least one character after the prefix.
    if (revision.length() <= prefix.length()) {
      // must be longer than prefix
      return null;
    }
    if (!revision.startsWith(prefix)) {
      return null;
    }
    // Rejects revisions on deeper sub-branches, such as "1.2.4.3.2.1" for the prefix "1.2.4.".
    if (containsNonDigit(revision, prefix.length())) {
      return null;
    }

    // the suffix consists of digits only
    return revision.substring(prefix.length());
  }

  private static boolean containsNonDigit(String str, int begin) {
    for (int i = begin; i < str.length(); i++) {
      char c = str.charAt(i);
      if ( c < '0' || c > '9') {
        return true;
      }
    }
    return false;
  }

  private static Map buildMap(Collection branchInfo) {
    Map branchToName = new HashMap();
    // If a name occurs twice, the later pair wins.
    for (NamePair pair : (Collection<NamePair>) branchInfo) {
      branchToName.put(pair.getFrom(), pair.getTo());
    }
    return branchToName;
  }

}
