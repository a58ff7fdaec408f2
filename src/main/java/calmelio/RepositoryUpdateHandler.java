/*
 * Applies the responses of a CVS update to local state: each callback resolves a directory and
 * name to a repository path, writes contents, tags or permissions into the revision store, records
 * entry lines and details in the change log, and notifies the view listener. Two values carry over
 * between calls: a permission set from revertFile, applied by the next updateEntry outside the
 * added, removed or unchanged cases, and a date from setModifiedDate that the next stored file
 * consumes. Instances come only from create().
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public final class RepositoryUpdateHandler implements CvsOperations {

  public static CvsOperations create(ProjectContext3 info, ViewCallbacks listener) {
    return new RepositoryUpdateHandler(info, listener);
  }

  // CvsOperations implementation

  public void removeFile(String path) {
    // removeFile passes (true, false), addFile (false, false) and markBinary (false, true).
    listener.onNamedFlags(path, true, false);
  }

  public void addFile(String path) {
    listener.onNamedFlags(path, false, false);
  }

  public void markBinary(String path) {
    listener.onNamedFlags(path, false, true);
  }

  public void updateEntry(String dir, String name, String entryLine) throws IOException {
    RepositoryPath pair = repository.resolve(dir, name);
    CvsEntry statusMessage = CvsEntry.parse(entryLine);

    // Added, removed and unchanged entries get a placeholder timestamp; all others get the store's
    // value for the file formatted as a date.
    if (statusMessage.isAdded() || statusMessage.isRemoved() || statusMessage.isUnchanged()) {
      statusMessage.setTimestamp("dummy timestamp");
    } else {
      // The filter is set by revertFile and is cleared once applied, so it applies only to the
      // next update.
      if (filter != null) {
        store.applyProperties(pair, filter);
        filter = null;
      }

      statusMessage.setTimestamp(formatTime(pair, store));
    }
    // The change log is updated before the listener hears of the entry.
    changeLog.onEntry(pair, statusMessage);
    listener.onPair(pair, statusMessage);
  }

  public void clearEntryState(String path, String name, String entryLine) throws IOException {
    RepositoryPath pair = repository.resolve(path, name);
    CvsEntry statusInfo = CvsEntry.parse(entryLine);
    // Unlike updateEntry, this always uses the placeholder and does not notify the listener.
    statusInfo.setTimestamp("dummy timestamp");
    changeLog.onEntry(pair, statusInfo);
  }

  public void enableEntry(String relPath, String value) throws IOException {
    Path entry = repository.findRevision(relPath);
    // enableEntry and disableEntry differ only in the flag passed to the change log and the
    // listener.
    changeLog.onDetail(entry, repository.getPath(value), fileLock);
    changeLog.onFlag(entry, true);
    listener.onEntry(entry, true);
  }

  public void disableEntry(String relPath, String value) throws IOException {
    Path entry = repository.findRevision(relPath);
    changeLog.onDetail(entry, repository.getPath(value), fileLock);
    changeLog.onFlag(entry, false);
    listener.onEntry(entry, false);
  }

  public void renameEntry(String relPath, String name, String newName) throws IOException {
    Path entry = repository.findRevision(relPath);
    changeLog.onName(entry, newName);
  }

  public void clearEntryName(String relPath, String value) throws IOException {
    Path entry = repository.findRevision(relPath);
    changeLog.onDetail(entry, repository.getPath(value), fileLock);
    changeLog.onName(entry, null);
  }

  public void resolveRevision(String dir, String name) {
    repository.resolve(dir, name);
  }

  public void removeEntry(String dir, String name) throws IOException {
    RepositoryPath pair = repository.resolve(dir, name);
    // removeEntry deletes from the store before reporting; dropEntry leaves the store alone and
    // instead tells the listener with a null entry.
    store.delete(pair);
    changeLog.onError(pair);
  }

  public void dropEntry(String dir, String name) throws IOException {
    RepositoryPath pair = repository.resolve(dir, name);
    changeLog.onError(pair);
    listener.onPair(pair, null);
  }

  public void tagEntry(String dir, String name, String tag) throws IOException {
    RepositoryPath pair = repository.resolve(dir, name);
    store.applyTag(pair, tag);
  }

  public void setModifiedDate(Date deferred) {
    // Held only until the next storeFile call, which takes and clears it.
    this.modTime = deferred;
  }

  public void revertFile(String permissions) {
    filter = Permission.parseSymbolic(permissions);
  }

  public void writeStream(String message, String deferred, int deferred2, ProcessStreams streams) throws IOException {
    Path entry = repository.findRevision(message);
    changeLog.onStream(entry, deferred2, streams.getInputStream(), streams.getSession(), store);
  }

  public void ignoreFile(String path) {
    listener.onName(path);
  }

  public void storeNewFile(String dir, String name, String entryLine, String permissions, int size, ProcessStreams streams)
          throws IOException {
    // storeNewFile and storeBinaryFile differ only in binaryMode, which decides whether
    // describeResult produces merge text.
    storeFile(dir, name, entryLine, Permission.parseSymbolic(permissions), size, streams, false);
  }

  public void storeBinaryFile(String dir, String name, String entryLine, String permissions, int size, ProcessStreams streams)
      throws IOException {
    storeFile(dir, name, entryLine, Permission.parseSymbolic(permissions), size, streams, true);
  }

  public void unlockFile(String deferred) {
  }

  public void commitAll() {
    listener.onToggle(false);
  }

  public void markRemoved(String path) {
    listener.onNamedFlags(path, true, false);
    listener.onToggle(true);
  }

  // internal implementation

  private void storeFile(String dummy, String path, String entryLine, Permission perm, int deferred2,
                         ProcessStreams streams, boolean binaryMode) throws IOException {
    RepositoryPath entry = repository.resolve(dummy, path);
    CvsEntry message = CvsEntry.parse(entryLine);
    // Taking the date clears it, so each date applies to a single stored file.
    Date deferred = takeModTime();

    // When the index accepts the path and the reader finds nothing for it, the store tags the path
    // with ".#" plus the path before the new revision is written.
    if (index.accepts(entry) && reader.fetch(entry) == null) {
      store.applyTag(entry, ".#" + entry.getPath());
    }
    InputStream stream = streams.getInputStream();
    // The entry line decides the write: binary entries go through writeRevisionAt without the
    // session, text entries through writeRevision with it.
    if (message.isBinary()) {
      store.writeRevisionAt(entry, deferred2, stream, deferred);
    } else {
      store.writeRevision(entry, deferred2, stream, deferred, streams.getSession());
    }
    store.applyProperties(entry, perm);
    finishResult(entry, message, binaryMode, store);
    // The path must contain a slash: "sub/a.txt" records detail for "sub", and a path without one
    // makes substring throw.
    changeLog.onDetail(entry.getParent(), repository.getPath(path.substring(0, path.lastIndexOf('/'))), fileLock);
    changeLog.onEntry(entry, message);
    listener.onPair(entry, message);
  }

  private Date takeModTime() {
    Date deferred = modTime;
    modTime = null;
    return deferred;
  }

  private static void finishResult(
      RepositoryPath entry, CvsEntry outcome, boolean isBinary, RevisionStore store) {
    // Added or removed entries get the placeholder. Otherwise a non-empty timestamp is kept unless
    // the entry is a conflict; conflicts and empty timestamps get describeResult's text, so a
    // binary conflict gives "Result of merge+" followed by the date.
    if (outcome.isAdded() || outcome.isRemoved()) {
      outcome.setTimestamp("dummy timestamp");
    } else {
      String text;
      if (outcome.getTimestamp().length() > 0) {
        if (outcome.isConflict()) {
          text = describeResult(entry, true, isBinary, store);
        } else {
          text = outcome.getTimestamp();
        }
      } else {
        text = describeResult(entry, false, isBinary, store);
      }
      outcome.setTimestamp(text);
    }
  }

  private static String describeResult(RepositoryPath pair, boolean flag, boolean binaryMode, RevisionStore store) {
    // binaryMode here is the caller's flag, not the entry line's binary marker; a non-binary call
    // always yields the plain date.
    if (binaryMode) {
      if (flag) {
        return "Result of merge+" + formatTime(pair, store);
      } 
      return "Result of merge";
    } 
    return formatTime(pair, store);
  }

  private static String formatTime(RepositoryPath pair, RevisionStore store) {
    // The returned length is used as milliseconds since the epoch for the date.
    long deferred = store.getContentLength(pair);
    return CvsEntry.formatDate(new Date(deferred));
  }

  private RepositoryUpdateHandler(ProjectContext3 info, ViewCallbacks listener) {
    Checks.notNull(info);
    Checks.notNull(listener);
    this.repository = info.getFiles();
    this.index = info.getEditor();
    this.store = info.getDiff();
    this.reader = info.getLog();
    this.changeLog = info.getProjectView();
    this.fileLock = info.getConfig();
    this.listener = listener;
  }

  // implementation

  private final RepositoryResolver repository;
  private final RevisionStore store;
  private final RepositoryListener index;
  private final RemoteAccess reader;
  private final SyncHandler changeLog;
  private final CacheKey fileLock;
  private final ViewCallbacks listener;

  /**
   * Set by revertFile; consumed and cleared by updateEntry.
   */
  private Permission filter;
  private Date modTime;
}
