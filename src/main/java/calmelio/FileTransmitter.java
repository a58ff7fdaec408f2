/*
 * Streams local files to a remote process: fetch preprocesses a file and sends the converted
 * length and bytes, while store sends the raw file the same way. Both write the length as a
 * decimal line on the writer before the bytes go to the output stream, and both stop with
 * ProcessFailureException when the job condition matches after a chunk. A FileLocator maps every
 * path to a local file, and the remaining methods answer listing, existence, permission and
 * timestamp queries from that file.
 */
package calmelio;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Sends local files and their metadata through the given process streams.
 */
public final class FileTransmitter implements RepositoryListener {

  private static final Logger2 LOG = SettingsRegistry2.getEntry("javacvs.filereader");

  private final FileConverter preprocessor;
  private final FileLocator locator;

  public FileTransmitter(FileConverter preprocessor, FileLocator locator) {
    Checks.checkNotNull(preprocessor);
    Checks.checkNotNull(locator);

    this.preprocessor = preprocessor;
    this.locator = locator;
  }

  @Override
  public void fetch(RepositoryPath path, Condition2 job, ProcessStreams k) throws IOException {
    if (LOG.isDebugEnabled()) {
      LOG.debug("Transmit text file " + path);
    }

    File file = locator.locate(path);
    // Only fetch checks existence up front; store goes straight to reading the length and opening
    // the file.
    if (!file.exists()) {
      throw new FileNotFoundException("File '" + file.getAbsolutePath() + "' does not exist.");
    }

    // the length of the preprocessed file is sent, so preprocess before writing the length
    LOG.debug(" Preprocessing file");
    File preprocessedFile = preprocessor.process(file, k.getSession());

    long fileLength = preprocessedFile.length();
    writeLength(k.getWriter(), fileLength);

    BufferedInputStream input = null;
    try {
      input = new BufferedInputStream(new FileInputStream(preprocessedFile));
      OutputStream output = k.getOutputStream();

      // Copies in chunks of at most 32768 bytes, each the smaller of the buffer size and the bytes
      // left; a 70000-byte file goes out as 32768, 32768 and 4464 bytes.
      byte[] part = new byte[0x8000];
      while (fileLength > 0) {
        int readSize = (int)(fileLength >= part.length ? part.length : fileLength);
        int read = input.read(part, 0, readSize);
        fileLength -= read;

        output.write(part, 0, read);

        // The job is polled after each written chunk, so a cancelled transfer leaves only part of
        // the announced length on the stream.
        if (job.matches()) {
          throw new ProcessFailureException();
        }
      }
      output.flush();
      LOG.debug(" File transmitted");

    } finally {
      if (input != null) {
        try {
          input.close();
        } catch (IOException ex) {
          LOG.warn("", ex);
        }
      }
      // Disposal sits in finally, so the preprocessed file is released whether the transfer
      // finishes, fails or is cancelled.
      preprocessor.dispose(preprocessedFile);
    }
  }

  @Override
  public void store(RepositoryPath path, Condition2 job, ProcessStreams k) throws IOException {
    if (LOG.isDebugEnabled()) {
      LOG.debug("Transmit binary file " + path);
    }

    File file = locator.locate(path);
    long fileLength = file.length();
    writeLength(k.getWriter(), fileLength);

    // The stream is opened before the try, so a failed open leaves nothing to close.
    BufferedInputStream input = new BufferedInputStream(new FileInputStream(file));
    try {
      OutputStream output = k.getOutputStream();

      byte[] part = new byte[0x8000];
      while (fileLength > 0) {
        int read = input.read(part, 0, fileLength >= part.length ? part.length : (int) fileLength);
        // An early end of file would leave fewer bytes than the length already announced, so it is
        // reported as an IOException naming the file.
        if (read < 0) {
          throw new IOException("Error reading file "  + file.getAbsolutePath() + ".");
        }
        fileLength -= read;

        output.write(part, 0, read);

        if (job.matches()) {
          throw new ProcessFailureException();
        }
      }
      output.flush();
      LOG.debug(" File transmitted");

    } finally {
      // Close errors are dropped so they cannot replace an exception already thrown from the loop.
      try { input.close(); } catch (IOException ee) {}
    }
  }

  @Override
  public void notifyChanged(Path path, Collection files, Collection directories) {
    // Fills the given collections with the folder's entry names, skipping the CVS admin folder;
    // passing null for either collection leaves that kind of entry out.
    File folder = locator.locate(path);
    List fileNames = FileUtils2.listFiles(folder);
    for (Iterator it = fileNames.iterator(); it.hasNext();) {
      File nextFile = (File) it.next();
      String fileName = nextFile.getName();

      if (fileName.equals("CVS"))
        continue;

      if (nextFile.isDirectory()) {
        if (directories != null) {
          directories.add(fileName);
        }
      } else if (files != null) {
        files.add(fileName);
      }
    }
  }

  /**
   * Returns true, if the file for the path exists.
   */
  @Override
  public boolean accepts(ResourcePath path) {
    return locator.locate(path).exists();
  }

  @Override
  public Permission statusOf(RepositoryPath path) {
    // Falls back to the default mode when the permissions cannot be read, so a read failure is
    // logged and still yields a value.
    Permission status = Permission.DEFAULT_MODE;
    try {
      status = FilePermissions.getPermissions(locator.locate(path));
    } catch (IOException ex) {
      LOG.warn("IOError obtaining file permissions for " + path.getName(), ex);
    }
    return status;
  }

  @Override
  public boolean isModifiedSince(RepositoryPath path, Date d) {
    long timestamp = timestampOf(path);
    // Equality is judged by TimestampComparator rather than by exact milliseconds, so times that
    // it treats as the same count as unmodified.
    return !TimestampComparator.getInstance().isSameTime(timestamp, d.getTime());
  }

  @Override
  public long timestampOf(RepositoryPath path) {
    return locator.locate(path).lastModified();
  }

  private static void writeLength(Writer targetWriter, long fileLength) throws IOException {
    if (LOG.isDebugEnabled()) {
      LOG.debug(" File length " + fileLength);
    }
    // The length is flushed as decimal text ending in a newline, so it leaves the writer before
    // any raw bytes are written to the output stream.
    targetWriter.write(String.valueOf(fileLength));
    targetWriter.write('\n');
    targetWriter.flush();
  }
}
