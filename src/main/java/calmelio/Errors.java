/*
 * Static helpers for I/O problems: a warning dialog for a failed command, a log warning for a
 * missing file, and quarantining a corrupt record file.
 */
package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

public final class Errors
{

  public static void reportIoError(IOException ioExc, SelectionHandler5 context)
  {
    final String title = "Processing Command";
    final String description = "An I/O-error occured.";
    final String details = "Details:\n" + ioExc.getMessage();
    DialogHelper.showWarningDialog(title, description, details, context);
  }

  public static void quarantineFile(Exception ioExc, File recordFile, Logger2 logger, Set quarantineSet)
  {
    String path = recordFile.getAbsolutePath();
    File f = new File(path);
    // The record file is renamed to its absolute path plus ".corrupt" before the error is logged.
    f.renameTo(new File(path + ".corrupt"));
    logger.error("Error reading file " + path, ioExc);
    // The set receives the original File object, not the renamed one.
    quarantineSet.add(recordFile);
  }

  public static void reportMissingFile(FileNotFoundException e, File file, Logger2 logger)
  {
    logger.warn("File '" + file + "' not found. It will be created automatically. Details: "
             + e.getMessage());
  }
}
