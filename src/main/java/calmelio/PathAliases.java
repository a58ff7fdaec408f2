/*
 * Shortens paths by replacing a leading aliased directory with its label, after turning
 * backslashes into slashes. Aliases are tried newest first, and the first whose canonical path
 * begins the path's canonical form wins; create() adds ~ for the home directory on slash-separated
 * platforms.
 */
package calmelio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PathAliases {

  public static PathAliases create() {
    PathAliases result = new PathAliases();
    if (PlatformInfo.isSlashSeparated()) {
      result.addAlias("~", System.getProperty("user.home"));
    }
    return result;
  }

  public void addAlias(String label, String path) {
    // Re-adding a label replaces its path and moves it to the front of the search order.
    order.remove(label);
    order.add(0, label);
    path = normalizeSeparators(path);
    aliases.put(label, PathUtils.canonicalForm(path));
  }

  public String shorten(String path) {
    String mod = normalizeSeparators(path);
    Checks.checkTrue(mod.length() == path.length());
    String canonical = PathUtils.canonicalForm(mod);
    for (Iterator i = order.iterator(); i.hasNext(); ) {
      String alias = (String) i.next();
      String aliasPath = (String) aliases.get(alias);
      if (!canonical.startsWith(aliasPath)) {
        continue;
      }
      int selStart = path.length();
      if (canonical.length() > path.length() && canonical.length() == aliasPath.length()) {
        --selStart;
      }
      // For example, with alias path "/h/u/" and a path "/h/u/a" whose canonical form is the same,
      // bStart is 4 and the result is the label followed by "/a".
      int bStart = Math.min(aliasPath.length() - 1, selStart);
      return alias + path.substring(bStart, selStart);
    }
    return path;
  }

  private String normalizeSeparators(String path) {
    // on all platforms replace backslashes by forward slashes
    return path.replace('\\', '/');
  }

  // implementation

  private PathAliases() {
  }

  private final Map aliases = new HashMap();
  private final List order = new ArrayList();
}
