package calmelio;

/**
 * A slash-separated path with a leading slash, such as "/a/b"; the root is "/". Used as a key for
 * files of the working copy relative to its root, and for absolute paths.
 */
public final class RepoPath {

  public static final RepoPath ROOT = new RepoPath("/");

  private final String path;

  /**
   * Accepts "a/b", "/a/b", "a/b/" and "." (the root, as CvsDirectory.getDisplayPath shows it).
   */
  public static RepoPath parse(String text) {
    // Only trailing slashes are removed later; inner "." or ".." segments and doubled slashes stay
    // as they are.
    String p = text.startsWith("/") ? text : "/" + text;
    // Only a lone "." means the root; "./a" stays "/./a".
    if (p.equals("/.")) {
      return ROOT;
    }
    // Strips every trailing slash, as in "a//", but keeps the single slash of the root.
    while (p.length() > 1 && p.endsWith("/")) {
      p = p.substring(0, p.length() - 1);
    }
    return p.equals("/") ? ROOT : new RepoPath(p);
  }

  public static RepoPath resolve(RepoPath base, String name) {
    // name is not checked; one that holds a slash makes a path of several segments.
    return base.isRoot() ? new RepoPath("/" + name) : new RepoPath(base.path + "/" + name);
  }

  public static RepoPath resolve(RepoPath base, RepoPath child) {
    if (child.isRoot()) {
      return base;
    }
    // child starts with '/', so plain concatenation gives "/a" + "/b" = "/a/b".
    return base.isRoot() ? child : new RepoPath(base.path + child.path);
  }

  /**
   * True for "/" and for paths starting with '/' whose segments are neither empty, "." nor "..".
   */
  public static boolean isValidPath(String path) {
    if (path == null || !path.startsWith("/")) {
      return false;
    }
    if (path.equals("/")) {
      return true;
    }
    // Limit -1 keeps trailing empty strings, so "/a/" and "/a//b" fail on an empty segment.
    String[] segments = path.substring(1).split("/", -1);
    for (int i = 0; i < segments.length; i++) {
      String s = segments[i];
      if (s.length() == 0 || s.equals(".") || s.equals("..")) {
        return false;
      }
    }
    return true;
  }

  private RepoPath(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }

  /**
   * @return the path without its leading slash, empty for the root.
   */
  public String getRelativePath() {
    return path.substring(1);
  }

  public boolean isRoot() {
    return path.equals("/");
  }

  /**
   * @return the last segment, empty for the root.
   */
  public String baseName() {
    // For "/a/b" lastIndexOf gives 2 and the result is "b"; for "/" it gives 0 and the result is
    // empty.
    return path.substring(path.lastIndexOf('/') + 1);
  }

  /**
   * @return the directory holding this path, null for the root.
   */
  public RepoPath getParentDir() {
    if (isRoot()) {
      return null;
    }
    int slash = path.lastIndexOf('/');
    // A slash at index 0 means a top-level path such as "/a", whose parent is the root.
    return slash == 0 ? ROOT : new RepoPath(path.substring(0, slash));
  }

  /**
   * @return the first segment as a path: "/a" for "/a/b/c" (walking from the root down).
   */
  public RepoPath getParent() {
    int slash = path.indexOf('/', 1);
    // A top-level path, and the root itself, return themselves.
    return slash < 0 ? this : new RepoPath(path.substring(0, slash));
  }

  /**
   * @return this path relative to base ("/c" for "/a/b/c" against "/a/b", the root when equal), or
   *         null when this path does not lie within base.
   */
  public RepoPath relativize(RepoPath base) {
    if (base.isRoot()) {
      // Every path lies within the root, so it comes back unchanged.
      return this;
    }
    if (path.equals(base.path)) {
      return ROOT;
    }
    // The slash check keeps "/ab" from counting as inside "/a"; charAt stays in range because
    // equal paths returned above.
    if (path.startsWith(base.path) && path.charAt(base.path.length()) == '/') {
      return new RepoPath(path.substring(base.path.length()));
    }
    return null;
  }

  @Override
  public boolean equals(Object o) {
    // Equality compares the exact text, with no case folding or normalization.
    return o instanceof RepoPath && ((RepoPath) o).path.equals(path);
  }

  @Override
  public int hashCode() {
    return path.hashCode();
  }

  @Override
  public String toString() {
    return path;
  }
}
