/*
 * Deletes local files on a worker thread. It first marks the job cancellable, pauses two seconds
 * and sets a status message. An empty collection means the working directory is deleted
 * recursively; otherwise each file is deleted in turn as a FileIterator walks the collection with
 * the selection handler. Cancellation is checked before the directory delete and before each file,
 * so files handled earlier stay deleted. A failed delete shows a warning dialog through the
 * listener instead of stopping the run.
 */
package calmelio;

import java.io.File;
import java.util.Collection;

/**
 * A {@link Task} that deletes the given {@link FileEntry2} files, or the
 * {@link CvsDirectory} itself if no files are given.
 *
 */
final class FileDeleteTask implements Task {

  private final Collection files;

  private final CvsDirectory workingDirectory;

  private final SelectionHandler5 listener;


  public FileDeleteTask(final Collection files,
                        final CvsDirectory workingDirectory,
                        final SelectionHandler5 listener) {
    // All three arguments must be non-null; an empty collection is allowed and selects the
    // whole-directory branch.
    this.files = Preconditions.checkNotNull(files);
    this.workingDirectory = Preconditions.checkNotNull(workingDirectory);
    this.listener = Preconditions.checkNotNull(listener);
  }

  @Override
  public void run2(final DoubleHandler selection, final Job operation)
    throws CancelException {

    CancelException.setCancelFlag(operation, /* cancellable=*/ true);
    // Any interrupt during this pause is swallowed by sleepSeconds, so the run always goes on to
    // the delete step.
    ThreadUtil.sleepSeconds(2d);

    selection.setMessage(DeleteLocalFilesText.deletingFilesStatus());
    if (this.files.isEmpty()) {
      CancelException.checkCancelled(operation);
      // No files given: delete the working directory.
      final File base = this.workingDirectory.getFile();
      // A false result from deleteRecursively is reported with a dialog, not thrown.
      boolean result = FileUtils2.deleteRecursively(base);
      if (!result) {
        DialogHelper.showWarningDialog(
          DeleteLocalFilesText.deleteDialogTitle(),
          DeleteLocalFilesText.dirDeleteFailedMessage(base),
          /* detail=*/null,
          this.listener);
      }
    }
    else {
      // Delete each of the given files.
      for (final FileEntry2 file : (Iterable<FileEntry2>) new FileIterator(this.files, selection)) {
        CancelException.checkCancelled(operation);
        final File fileOnDisk = file.getFile();
        // File.delete returns false rather than throwing, for example for a missing file or a
        // non-empty directory, so the result is checked.
        boolean result = fileOnDisk.delete();
        if (!result) {
          DialogHelper.showWarningDialog(
            DeleteLocalFilesText.deleteDialogTitle(),
            DeleteLocalFilesText.fileDeleteFailedMessage(fileOnDisk),
            DeleteLocalFilesText.permissionHintMessage(),
            this.listener);
        }
      }
    }
  }

}
