package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the sticky tag of a working-copy directory from CVS/Tag: "Tname" for a branch or tag,
 * "Nname" for a non-branch tag, "Ddate" for a sticky date.
 */
public final class StickyTags {

  /**
   * @return the first line of CVS/Tag, or null when the directory has no sticky tag.
   */
  public static String readTag(File directory) {
    File tagFile = new File(new File(directory, "CVS"), "Tag");
    if (!tagFile.isFile()) {
      return null;
    }
    try {
      BufferedReader in = new BufferedReader(new FileReader(tagFile));
      try {
        String line = in.readLine();
        // An empty first line also counts as no sticky tag.
        return line == null || line.length() == 0 ? null : line;
      } finally {
        // Closed in finally, so the file is released even when readLine fails.
        in.close();
      }
    } catch (IOException ex) {
      // A read failure also counts as no sticky tag.
      return null;
    }
  }

  private StickyTags() {
  }
}
