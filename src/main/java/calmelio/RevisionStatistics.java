/*
 * Builds statistics over a list of LogEntry objects: sorted sets of repository files, labels and
 * dates, a count per label, and the largest name, label and author lengths. update clears all
 * state and recomputes it, so each call reflects only the list passed in. The getters return
 * read-only views of the live sets, so they show the results of later updates. getTagsByCount
 * orders the labels with a FrequencyComparator built on this object.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Collects file names, tags, dates and maximum text lengths from a list of
 * log entries.
 */
public final class RevisionStatistics {
  private final SortedSet filenames = new TreeSet();
  private final SortedSet tags = new TreeSet();
  private final SortedSet dates = new TreeSet();
  /**
   * Label to Integer occurrence count. It is package-visible and filled only by countTag.
   */
  final Map tagCounts = new HashMap();
  private int maxNameLength;
  private int maxTagLength;
  private int maxCommentLength;

  public int getMaxNameLength() {
    return maxNameLength;
  }

  public int getMaxTagLength(){
    return maxTagLength;
  }

  public int getMaxCommentLength() {
    return maxCommentLength;
  }

  public SortedSet getFilenames() {
    return Collections.unmodifiableSortedSet(filenames);
  }

  public SortedSet getTags() {
    return Collections.unmodifiableSortedSet(tags);
  }

  public List getTagsByCount() {
    final List result = new ArrayList(tagCounts.keySet());
    // The result is a new list, sorted by the comparator, which receives this object.
    Collections.sort(result, new FrequencyComparator(this));
    return Collections.unmodifiableList(result);
  }

  public SortedSet getDates() {
    return Collections.unmodifiableSortedSet(dates);
  }

  public void update(final List entries) {
    filenames.clear();
    tags.clear();
    dates.clear();
    tagCounts.clear();
    maxNameLength = 0;
    maxTagLength = 0;
    maxCommentLength = 0;
    LogEntry entry;
    for (Iterator it = entries.iterator(); it.hasNext();) {
      entry = (LogEntry) it.next();
      final ComparableKey file = entry.getRepository();
      filenames.add(file);
      // Name length is measured on the file key's getValue text.
      maxNameLength = Math.max(maxNameLength, file.getValue().length());
      final Date date = entry.getDate();
      if (date != null) {
        dates.add(date);
      }
      // The author string's length, when it is not null, drives maxCommentLength.
      final String comment = entry.getAuthor();
      if (comment != null) {
        maxCommentLength = Math.max(maxCommentLength, comment.length());
      }
      final String tag = entry.getLabel();
      // Null labels are neither stored, counted nor measured.
      if (tag != null) {
        tags.add(tag);
        countTag(tag);
        maxTagLength = Math.max(maxTagLength, tag.length());
      }
    }
  }

  /**
   * The first sighting stores 1; each later one stores the previous count plus 1. A label seen
   * three times ends at 3.
   */
  private void countTag(String tag) {
    int value;
    final Integer prevValue = (Integer) tagCounts.get(tag);
    if (prevValue == null) {
      value = 1;
    } else {
      value = prevValue.intValue() + 1;
    }
    tagCounts.put(tag, new Integer(value));
  }
}
