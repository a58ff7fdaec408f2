package calmelio;

import java.io.File;
import java.text.NumberFormat;
import java.util.Date;

/**
 * File node of the working-copy tree: a file on disk, its CVS/Entries line, or both. Its state is
 * computed by {@link #update} from the two and the ignore filter.
 */
public final class Entry extends FileEntry2 {

  /**
   * The parent is checked first, since the file is resolved against it.
   */
  public static Entry create(CvsDirectory parent, File file, CvsEntry entry) {
    Checks.notNull(parent);
    return new Entry(parent, resolveFile(parent, file, entry));
  }

  /**
   * Null until update runs, so the state getters and toString show null before that.
   */
  private ChangeType4 state;
  private CvsEntry entry;
  private UpdateStatus remoteStatus;
  private String label;
  private String author;

  private Entry(CvsDirectory parent, File file) {
    super(parent, file);
  }

  @Override
  public String toString() {
    return getName() + "(" + state + ")";
  }

  /**
   * Recomputes the state from whether the file exists, its Entries line (null when it has none)
   * and the ignore filter.
   */
  public void update(boolean exists, CvsEntry entry, IgnoreFilter filter) {
    // Stored before computing, because computeState and isUnchangedSinceEntry read this field.
    this.entry = entry;
    state = computeState(exists, filter);
  }

  /**
   * Order matters. The added and removed flags are tested before existence, so a vanished added
   * file is MISSING_ADDED and a removed one is REMOVED whether or not it is on disk.
   */
  private ChangeType4 computeState(boolean exists, IgnoreFilter filter) {
    if (entry == null) {
      if (!exists)
        return ChangeType4.REMOTE_ONLY;
      // The ignore filter is consulted only for files without an entry, so a file CVS knows is
      // never IGNORED.
      if (filter.rejectFile(this))
        return ChangeType4.IGNORED;
      return ChangeType4.NON_CVS;
    }
    if (entry.isAdded())
      return exists ? ChangeType4.ADDED : ChangeType4.MISSING_ADDED;
    if (entry.isRemoved())
      return ChangeType4.REMOVED;
    if (!exists)
      return ChangeType4.MISSING;
    // "Result of merge+<time>": conflicts stay until the file is touched after the merge.
    if (entry.isConflict())
      return isUnchangedSinceEntry() ? ChangeType4.CONFLICT : ChangeType4.SOLVED_CONFLICT;
    // A merged entry is MODIFIED whatever its timestamp.
    if (entry.isMerged())
      return ChangeType4.MODIFIED;
    return isUnchangedSinceEntry() ? ChangeType4.UNCHANGED : ChangeType4.MODIFIED;
  }

  /**
   * The Entries time is the file's modification time when CVS last wrote it; a field without a
   * time ("Initial name", "dummy timestamp") counts as changed.
   */
  private boolean isUnchangedSinceEntry() {
    Date time = entry.getDate();
    // Compared in whole seconds, so 5250 ms and 5999 ms both give 5 and match. A null date counts
    // as changed.
    return time != null && time.getTime() / 1000 == getFile().lastModified() / 1000;
  }

  public void remove() {
    // Takes the node out of the parent's entry list only; this method does not touch the file or
    // its Entries line.
    getParent().getEntryList().remove(this);
  }

  public CvsDirectory getDirectory() {
    return getParent();
  }

  public CvsDirectory getParentDirectory() {
    return getParent();
  }

  /**
   * The directory that file lists key the entry's relative path by.
   */
  public CvsDirectory getNode() {
    return getParent();
  }

  public ChangeType4 getState() {
    return state;
  }

  public ChangeType4 getStatus() {
    return state;
  }

  public ChangeType4 getType() {
    return state;
  }

  public ChangeType4 getChangeType() {
    return state;
  }

  public boolean isConflicted() {
    return state == ChangeType4.CONFLICT;
  }

  public boolean isIgnored() {
    return state == ChangeType4.IGNORED;
  }

  /**
   * Only a file unknown to CVS can be added.
   */
  public boolean isAddable() {
    return state == ChangeType4.NON_CVS;
  }

  public boolean isCheckedOut() {
    // A file scheduled for adding does not count as checked out.
    return entry != null && !entry.isAdded();
  }

  /**
   * @return the Entries line, null for a file CVS does not know.
   */
  public CvsEntry getRepositoryEntry() {
    return entry;
  }

  public String getKey() {
    return getName();
  }

  public String getRevision() {
    return entry != null ? entry.getRevision() : null;
  }

  public String getKeywordMode() {
    return entry != null ? entry.getOptions() : null;
  }

  public boolean isBinary() {
    return entry != null && entry.isBinary();
  }

  public String getStickyTag() {
    return entry != null ? entry.getStickyTag() : null;
  }

  public String getStickyDate() {
    return entry != null ? entry.getStickyDate() : null;
  }

  public String getTag() {
    return getStickyTag();
  }

  public boolean isSticky() {
    return getStickyTag() != null || getStickyDate() != null;
  }

  /**
   * The sticky column: the sticky tag, else the sticky date.
   */
  public String getEntryTime() {
    // The tag wins when both a tag and a date are set.
    return getStickyTag() != null ? getStickyTag() : getStickyDate();
  }

  public boolean isReadOnly() {
    // A missing file is never read-only.
    return getFile().exists() && !getFile().canWrite();
  }

  /**
   * The editable column shows nothing for a file that is not on disk.
   */
  public boolean hasValue() {
    return getFile().exists();
  }

  public boolean isFlagged() {
    return isReadOnly();
  }

  public Date getDate() {
    // Null for a file that is not on disk.
    return getFile().exists() ? new Date(getFile().lastModified()) : null;
  }

  public long getSize() {
    // File.length gives 0 for a missing file.
    return getFile().length();
  }

  public String formatSize(NumberFormat format) {
    // Directories and missing files show an empty size.
    return getFile().isFile() ? format.format(getSize()) : "";
  }

  public String getExtension() {
    int dot = getName().lastIndexOf('.');
    // dot > 0 gives a name with a leading dot, such as ".cvsignore", no extension. "a.tar.gz"
    // gives "gz", and a trailing dot gives "".
    return dot > 0 ? getName().substring(dot + 1) : "";
  }

  public UpdateStatus getRemoteStatus() {
    return remoteStatus;
  }

  public void setAnnotation(UpdateStatus status) {
    remoteStatus = status;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  /**
   * @return the author of the local revision that the meta-cache gave, null before
   */
  public String getAuthor() {
    return author;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  /**
   * @return the label FileLabelManager set through setLabel, null before
   */
  public String getFileLabel() {
    return label;
  }
}
