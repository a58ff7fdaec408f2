/*
 * Static string helpers: text after a separator, trimming with a fallback text or with null for
 * blank input, and a space-separated summary of resource paths.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;

public final class TextUtils {
  public static String substringAfter(String s, String s1) {
    int i = s.indexOf(s1);
    if (i < 0) {
      return null;
    }
    // Uses the first occurrence: substringAfter("a=b=c", "=") gives "b=c"; a missing separator
    // gives null.
    return s.substring(i + s1.length());
  }

  public static String trimOrDefault(String s)
  {
    if (s != null)
      s = s.trim();

    // Null, empty or all-whitespace input becomes the fixed text "no message".
    if (s == null || s.length() == 0)
      s = "no message";

    return s;
  }

  public static void appendSummary(Collection collection, StringBuilder sb) {
    int i = 0;
    ResourcePath path;
    // The loop update appends each path after its leading space, so twenty-one paths appear; a
    // twenty-second gets a space and "..." instead and stops the loop.
    for (Iterator iterator = collection.iterator(); iterator.hasNext(); sb.append(FileUtils.normalizeEntry(path, true)))
    {
      path = (ResourcePath) iterator.next();

      if (i > 0) {
        sb.append(' ');
      }
      if (i > 20) {
        sb.append("...");
        break;
      }
      i++;
    }
  }

  public static String trimToNull(String s) {
    if (s == null) {
      return null;
    }
    s = s.trim();
    if (s.length() == 0) {
      return null;
    }
    return s;
  }

}
