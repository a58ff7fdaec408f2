/*
 * Static helpers that add or remove slashes at the ends of path strings and split or compare
 * repository paths.
 */
package calmelio;

import java.io.File;

public final class PathUtil {
  public static String ensureLeadingSlash(final String p) {
    if (p.startsWith("/")) {
      return p;
    }
    return '/' + p;
  }

  public static String stripLeadingSlash(final String p) {
    if (!p.startsWith(File.separator) && !p.startsWith("/")) {
      return p;
    }
    // Removes as many characters as File.separator has, whichever of the two prefixes matched.
    return p.substring(File.separator.length(), p.length());
  }

  public static String ensureTrailingSlash(final String p) {
    if (p.endsWith("/")) {
      return p;
    }
    return p + '/';
  }

  public static void appendTrailingSlash(final StringBuilder path) {
    final int l = path.length();
    if (l > 0 && path.charAt(l - 1) != '/') {
      path.append('/');
    }
  }

  public static String stripTrailingSlash(final String p) {
    if (!p.endsWith("/")) {
      return p;
    }
    // A lone slash is kept as is.
    if (p.length() == 1) {
      return p;
    }
    return p.substring(0, p.length() - 1);
  }

  public static String[] segmentsOf(final RepoPath repo) {
    final String p = repo.getPath();
    if (p.equals("/")) {
      return new String[0];
    }
    // One segment per slash, starting after the leading one: /a/b/c has three slashes and yields
    // a, b, c, the last running to the string's end.
    final int n = StringUtil.countChar(p, '/');
    Preconditions.checkTrue(n > 0);
    final String[] result = new String[n];
    int i = 1;
    for (int j = 0; j < result.length; j++) {
      int k = p.indexOf('/', i);
      if (k < 0) {
        k = p.length();
      }
      result[j] = p.substring(i, k);
      i = k + 1;
    }
    return result;
  }

  public static boolean isChildPath(final RepoPath parent, final RepoPath base) {
    final String pp = parent.getPath();
    final String bp = base.getPath();
    // Equal or shorter paths are never children.
    if (pp.length() <= bp.length()) {
      return false;
    }
    if (!pp.startsWith(bp)) {
      return false;
    }
    // /a/b is a child of /a but /ab is not, since the next character must be a slash.
    return pp.charAt(bp.length()) == '/';
  }

  private PathUtil() {
  }
}
