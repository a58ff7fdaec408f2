package calmelio;

import java.io.File;

/**
 * Thrown when a file is not contained in the file system below its root.
 */

public final class FileOutsideRootException extends RuntimeException
{
  /**
   * Creates a new FileOutsideRootException with the specified file
   * and file system.
   * 
   * @param file
   * @param root
   */

  public FileOutsideRootException(File file, RootedFileSystem root)
  {
    // The message names the file and the root directory, so root must not be null.
    super("File "+file+" not contained in file system below root "+root.getRootDirectory());
  }
}
