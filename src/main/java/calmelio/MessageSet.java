/*
 * Holds a message, a one-line summary of it, fatal and warning flags, and a set of items. Package
 * code adds, removes or filters the items, while outside callers get only a read-only view of
 * them.
 */
package calmelio;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

public final class MessageSet {
  private final Set items = new HashSet();
  private String message;
  private String summary;
  private boolean fatal;
  private boolean warning;

  MessageSet() {
  }

  /**
   * Returns null until setMessage has been called.
   */
  public String toString() {
    return this.summary;
  }

  public String getMessage() {
    return this.message;
  }

  public String getSummary() {
    return this.summary;
  }

  public Set getItems() {
    return Collections.unmodifiableSet(this.items);
  }

  public int itemCount() {
    return this.items.size();
  }

  public boolean isFatal() {
    return this.fatal;
  }

  public void setFatal(boolean fatal) {
    this.fatal = fatal;
  }

  public boolean isWarning() {
    return this.warning;
  }

  public void setWarning(boolean warning) {
    this.warning = warning;
  }

  void setMessage(String message) {
    this.message = message;
    // A null message still gets the summary "<no message>", but getMessage returns null.
    this.summary = message != null ? this.abbreviate(message, 50) : "<no message>";
  }

  public boolean containsItem(Object item) {
    Preconditions.checkNotNull(item);
    return this.items.contains(item);
  }

  /**
   * Rejects a null set; items not present in the message set are ignored.
   */
  void removeItems(Set set) {
    Preconditions.checkNotNull(set);
    items.removeAll(set);
  }

  /**
   * Keeps only the items the filter accepts, removing the others through the iterator so the set
   * can change during the loop.
   */
  void retainItems(ObjectFilter filter) {
    Iterator iterator = this.items.iterator();

    while (iterator.hasNext()) {
      Object item = iterator.next();
      if (!filter.accepts(item)) {
        iterator.remove();
      }
    }

  }

  void addItems(Set list) {
    this.items.addAll(list);
  }

  /**
   * Joins the lines with single spaces, dropping blank lines because the tokenizer skips runs of
   * delimiters. The result is then cut to maxLength; for example, a 60-char line becomes its first
   * 50 chars plus "...", 53 in all.
   */
  private String abbreviate(String text, int maxLength) {
    StringBuilder builder = new StringBuilder();
    StringTokenizer tokenizer = new StringTokenizer(text, "\n\r", false);
    while (tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken();
      if (builder.length() > 0) {
        builder.append(' ');
      }
      builder.append(token);
    }
    String result = builder.toString();
    if (result.length() <= maxLength) {
      return result;
    }
    return result.substring(0, maxLength) + "...";
  }
}
