package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The data files of one revision cache directory. All entries are kept in one file in the format
 * of CacheFileWriter; readers pick the entries below a path themselves.
 */
final class FileStore {

  private final File revisionDir;

  public FileStore(File revisionDir) {
    Preconditions.checkNotNull(revisionDir);
    this.revisionDir = revisionDir;
  }

  /** The file that ResultWriter2 replaces on commit. */
  public File getDataFile() {
    return new File(revisionDir, "entries.cache");
  }

  /**
   * @return the existing data files that may hold entries for the path (empty if nothing is cached)
   */
  public Collection filesFor(RepoPath path) {
    // Holds at most one file, the data file, and only while it exists as a regular file; the path
    // does not pick it.
    List files = new ArrayList(1);
    File file = getDataFile();
    if (file.isFile())
      files.add(file);
    return files;
  }
}
