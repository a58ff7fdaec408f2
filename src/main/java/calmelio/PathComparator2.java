/*
 * Orders RepoPath objects by path. A slash is appended to each path and every slash is then turned
 * into a space, so a separator sorts below letters, digits and '-'.
 */
package calmelio;

import java.util.Comparator;

public final class PathComparator2 implements Comparator {
   public static final PathComparator2 INSTANCE = new PathComparator2();

   public static PathComparator2 getInstance() {
		return INSTANCE;
	}

	private PathComparator2() {}
	
	public int compareKeys(RepoPath p1, RepoPath p2) {
      String k1 = pathKey(p1);
      String k2 = pathKey(p2);
      return Comparisons.compareNullable((Comparable) k1, (Comparable) k2);
	}

   private static String pathKey(RepoPath o) {
      // For example, "a" becomes "a " and "a/b" becomes "a b ", so the parent sorts first. "a b "
      // also sorts before "a-c ".
      String s = o.getPath() + '/';
      return s.replace('/', ' ');
   }
   
	@Override
	public int compare(Object o1, Object o2) {
		return compareKeys((RepoPath)o1, (RepoPath)o2);
	}
}
