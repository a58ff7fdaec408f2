package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registry of directories from which libraries are loaded.
 */
public final class LibraryPathRegistry {
  /**
   * LOGGER has to be initialised before INSTANCE, so its declaration stays above it.
   */
  private static final Logger2 LOGGER = ServiceRegistry
      .getLogger("q.libraryLoader");
  
  public static LibraryPathRegistry getInstance() {
    return INSTANCE;
  }

  /**
   * List of Files.
   */
  private final List libraryDirs = new ArrayList();

  /**
   * Built eagerly, so the code location is discovered once, when the class is initialised.
   */
  private static final LibraryPathRegistry INSTANCE = new LibraryPathRegistry();

  private LibraryPathRegistry() {
    // Makes the directory holding this class's code the first entry.
    discoverLibraryDirectory();
  }

  /**
   * Appends a library directory.
   */
  public void addPath(File path) {
    Preconditions.checkNotNull(path);
    libraryDirs.add(path);
  }

  private void discoverLibraryDirectory() {
    File path = ClassUtils.getCodeLocation(getClass());
    // With no code location known, the registry starts out empty.
    if (path == null) {
      // no code location known
      return;
    }
    // For a jar, its parent directory is used, because files cannot hold libraries.
    if (path.isFile()) {
      // a file (e.g. a jar): use its directory
      addPath(path.getParentFile());
    } else {
      // a directory: use it directly
      addPath(path);
    }
  }

}
