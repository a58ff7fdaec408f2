package calmelio;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One line of a CVS/Entries file: "/name/revision/timestamp/options/tagdate" for a file, or
 * "D/name////" for a directory.
 */
public final class CvsEntry {

  private final boolean directory;
  private final String name;
  private String revision;
  private String timestamp;
  private String options;
  private String tagDate;

  public static CvsEntry createFileEntry(String name) {
    // All fields are empty, so the entry is neither versioned, added nor relevant until a revision
    // is set.
    return new CvsEntry(false, name, "", "", "", "");
  }

  /**
   * @return null when the line is no entry line.
   */
  public static CvsEntry parse(String line) {
    boolean directory = line.startsWith("D/");
    // The leading 'D' is dropped so that both kinds of line share the "/" parsing below.
    String rest = directory ? line.substring(1) : line;
    if (!rest.startsWith("/")) {
      return null;
    }
    // The limit -1 keeps trailing empty fields, so "name////" splits into five fields rather than
    // one.
    String[] fields = rest.substring(1).split("/", -1);
    // Fewer than five fields, or an empty name, means no entry. Fields beyond the fifth are
    // ignored.
    if (fields.length < 5 || fields[0].length() == 0) {
      return null;
    }
    return new CvsEntry(directory, fields[0], fields[1], fields[2], fields[3], fields[4]);
  }

  private CvsEntry(boolean directory, String name, String revision, String timestamp, String options, String tagDate) {
    this.directory = directory;
    this.name = name;
    this.revision = revision;
    this.timestamp = timestamp;
    this.options = options;
    this.tagDate = tagDate;
  }

  public String getKey() {
    return name;
  }

  public String getName() {
    return name;
  }

  public boolean isDirectory() {
    return directory;
  }

  public String getRevision() {
    return revision;
  }

  public void setRevision(String revision) {
    this.revision = revision;
  }

  public String getTimestamp() {
    return timestamp;
  }

  /**
   * @return the keyword substitution option such as "-kb", empty for the default.
   */
  public String getOptions() {
    return options;
  }

  /**
   * Revision "0" marks a file scheduled for addition.
   */
  public boolean isAdded() {
    return "0".equals(revision);
  }

  /**
   * A leading '-' on the revision marks a file scheduled for removal.
   */
  public boolean isRemoved() {
    return revision.startsWith("-");
  }

  /**
   * After a merge with conflicts the timestamp field holds a '+' before the time.
   */
  public boolean isConflict() {
    return timestamp.indexOf('+') >= 0;
  }

  public boolean isMerged() {
    return timestamp.startsWith("Result of merge");
  }

  /**
   * "=" marks a file the server may take as unchanged.
   */
  public boolean isUnchanged() {
    return "=".equals(timestamp);
  }

  /**
   * A merged or conflicting file must be sent as modified whatever its time.
   */
  public boolean isModified() {
    return isMerged() || isConflict();
  }

  /**
   * True for a committed file and for a folder ("D/" line); false for an added file.
   */
  public boolean isVersioned() {
    // && binds tighter than ||, so a folder counts as versioned whatever its revision.
    return directory || revision.length() > 0 && !isAdded();
  }

  public boolean isBinary() {
    return "-kb".equals(options);
  }

  /**
   * @return the revision, as used in backup names like ".#name.1.3".
   */
  public String getLabel() {
    return revision;
  }

  /**
   * True when the timestamp field holds a conflict ("Result of merge+" and the time): the file is
   * then always sent, and its timestamp goes to the server; any other timestamp is sent empty, and
   * the file only when it changed since that time.
   */
  public boolean hasDate() {
    return timestamp.indexOf('+') >= 0;
  }

  /**
   * @return the time in the timestamp field (after the '+' of a conflict), or null.
   */
  public Date getDate() {
    // Without a '+', indexOf gives -1 and the whole field is parsed. An empty or unparsable field
    // such as "=" gives null.
    return parseTime(timestamp.substring(timestamp.indexOf('+') + 1));
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  /**
   * @return the date in the form of the timestamp field.
   */
  public static String formatDate(Date date) {
    // "d" does not pad, so a one-digit day is written as "Dec 5" with a single space. parseTime
    // accepts both forms.
    return timeFormat().format(date);
  }

  /**
   * Null clears the timestamp field.
   */
  public void setDate(Date date) {
    timestamp = date == null ? "" : timeFormat().format(date);
  }

  /**
   * Entries times are UTC, as "Sat Dec  5 12:56:20 2026".
   */
  private static SimpleDateFormat timeFormat() {
    // A new format is made on each call because SimpleDateFormat is not thread-safe. Locale.US
    // keeps the day and month names in English whatever the default locale is.
    SimpleDateFormat format = new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format;
  }

  private static Date parseTime(String text) {
    try {
      // Runs of whitespace collapse to one space, so a padded day as in "Dec  5" fits the
      // pattern's single space.
      return timeFormat().parse(text.trim().replaceAll("\\s+", " "));
    } catch (ParseException ex) {
      return null;
    }
  }

  public String getStickyTag() {
    // "Tbranch" gives "branch". An empty field or a "D" date gives null.
    return tagDate.startsWith("T") ? tagDate.substring(1) : null;
  }

  public String getStickyDate() {
    return tagDate.startsWith("D") ? tagDate.substring(1) : null;
  }

  /**
   * Sets the whole tag/date field, such as "Tbranch" or "D2026.01.01.00.00.00"; null clears it.
   */
  public void setTag(String tagDate) {
    this.tagDate = tagDate == null ? "" : tagDate;
  }

  /**
   * Makes the entry sticky on the tag or revision; null clears it.
   */
  public void setStickyTag(String tag) {
    // For example, tag "1.2" is stored as "T1.2".
    setTag(tag == null ? null : "T" + tag);
  }

  /**
   * Null clears the keyword substitution option.
   */
  public void setOptions(String options) {
    this.options = options == null ? "" : options;
  }

  /**
   * True for a file entry that carries a revision: versioned, added or removed.
   */
  public boolean isRelevant() {
    return !directory && revision.length() > 0;
  }

  @Override
  public String toString() {
    // Fields go out in parsed order, so a parsed "D/name////" line comes back unchanged. Fields
    // after the fifth are lost.
    return (directory ? "D/" : "/") + name + "/" + revision + "/" + timestamp + "/" + options + "/" + tagDate;
  }
}
