package calmelio;

import java.io.File;

/**
 * File acceptor, which checks if the specified path is an readable existing file.
 */
public final class ReadableFileCheck implements FileAcceptor {
  /**
   * Both arguments must be non-null; the name is used as the title of the warning dialogs.
   */
  public ReadableFileCheck(String name, SelectionHandler5 handler) {
    this.name = Preconditions.checkNotNull(name);
    this.handler = Preconditions.checkNotNull(handler);
  }

  /**
   * Checks if the given file exists and if it is readable.
   * @param file
   *   file to check.
   * @return
   *   {@code true} if the file exists and is readable, {@code false} if not.
   */
  @Override
  public boolean accepts(File file) {
    // Check if the entered item is an existing file.
    if (!file.exists()) {
      DialogHelper.showWarningDialog(name, MessageText.getFileDoesNotExistMessage(file), null, handler);
      return false;
    }

    // Entered item is a directory.
    if (file.isDirectory()) {
      DialogHelper.showWarningDialog(name, MessageText.getDirectorySpecifiedMessage(), null, handler);
      return false;
    }

    // Entered file is not readable.
    if (!file.canRead()) {
      DialogHelper.showWarningDialog(name, MessageText.getFileNotReadableMessage(file), null, handler);
      return false;
    }

    return true;
  }

  private final String name;
  private final SelectionHandler5 handler;
}
