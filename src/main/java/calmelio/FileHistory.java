/*
 * Records a file's history as an ordered list of Tag entries, one per addEntry call; getEntries
 * returns a read-only view that still reflects later additions.
 */
package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class FileHistory {

  private final File file;
  private final List entries = new ArrayList();

  FileHistory(File file) {
    this.file = file;
  }

  public File getFile() {
    return file;
  }

  public void addEntry(Date date, String version, String login, String tag) {
    entries.add(new Tag(date, version, login, tag));
  }

  public List getEntries() {
    return Collections.unmodifiableList(entries);
  }

}
