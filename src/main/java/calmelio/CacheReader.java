package calmelio;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Reads back the cache files that CacheFileWriter writes: the format marker and version, then one
 * record per CacheData (key, entries, branches) up to the end of the file.
 */
final class CacheReader {

  private final File file;

  private final DoubleHandler progress;

  private final FileChannel channel;

  private final long length;

  private DataInputStream input;

  public CacheReader(File file, DoubleHandler progress) throws IOException {
    Preconditions.checkNotNull(file);
    this.file = file;
    this.progress = progress;
    FileInputStream in = new FileInputStream(file);
    this.channel = in.getChannel();
    this.length = file.length();
    this.input = new DataInputStream(new BufferedInputStream(in));
    try {
      // The first int is the format marker and the second the version. Anything else is refused
      // before any record is read.
      if (input.readInt() != 830542)
        throw new IOException("Not a cache file: " + file);
      int version = input.readInt();
      if (version != 1)
        throw new IOException("Unsupported cache file version " + version + ": " + file);
    }
    catch (IOException ex) {
      // The stream is closed on a bad header, since the caller never gets a reader to close.
      close();
      throw ex;
    }
  }

  /**
   * @return the next entry at or below the path, keyed relative to the path (as the handlers of a
   *         directory's entries key them), or null at the end of the file
   */
  public CacheData readBelow(RepoPath path) throws IOException {
    CacheData data = readNext();
    // Entries outside the path are skipped, because relativize gives null for them.
    while (data != null && data.getKey().relativize(path) == null)
      data = readNext();
    // Relativized again for the returned copy. The key as read from the file is left unchanged.
    return data == null ? null : CacheData.create(data.getKey().relativize(path), data.getEntries(), data.getProperties());
  }

  /**
   * @return the latest entry time at or below the path, or 0 if there is none
   */
  public long readLatestTime(RepoPath path) throws IOException {
    long result = 0;
    // Reads every remaining record, so afterwards the reader is at the end of the file.
    for (CacheData data = readBelow(path); data != null; data = readBelow(path)) {
      Iterator iterator = data.getEntries().iterator();
      while (iterator.hasNext())
        result = Math.max(result, ((Revision) iterator.next()).getSize());
    }
    return result;
  }

  public void close() throws IOException {
    if (input == null)
      return;
    try {
      input.close();
    }
    finally {
      // Set to null even if close fails, so a second close returns at once and readNext refuses.
      input = null;
    }
  }

  private CacheData readNext() throws IOException {
    if (input == null)
      throw new IOException("Reader closed: " + file);
    String key;
    try {
      key = input.readUTF();
    }
    catch (EOFException ex) {
      return null;
    }
    Collection entries = readEntries();
    Collection branches = readBranches();
    // Progress is the byte position over the file length, capped at 1: 4096 of 10000 gives about
    // 0.41. An empty file reports nothing. The position runs ahead by the bytes already buffered.
    if (progress != null && length > 0)
      progress.accept(Math.min(1.0, (double) channel.position() / length));
    return CacheData.create(RepoPath.parse(key), entries, branches);
  }

  private Collection readEntries() throws IOException {
    // Counts are unsigned shorts, so a record holds at most 65535 entries.
    int count = input.readUnsignedShort();
    List entries = new ArrayList(count);
    for (int i = 0; i < count; i++) {
      // The fields come in file order, which differs from the order of create's arguments.
      String label = input.readUTF();
      long size = input.readLong();
      boolean flag = input.readBoolean();
      String value = input.readUTF();
      String name = input.readUTF();
      entries.add(Revision.create(name, value, label, size, flag));
    }
    return entries;
  }

  private Collection readBranches() throws IOException {
    int count = input.readUnsignedShort();
    List branches = new ArrayList(count);
    for (int i = 0; i < count; i++) {
      // The target comes first in the file, but NamePair takes it second.
      String to = input.readUTF();
      String from = input.readUTF();
      branches.add(new NamePair(from, to));
    }
    return branches;
  }
}
