/*
 * Holds one branch's name, revision, author, a state string and its date, which is stored both as
 * epoch milliseconds and as text formatted once at construction; only the display name and the
 * label list change afterwards.
 */
package calmelio;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

final class BranchInfo {
    private final Collection labels;
    private final String name;
    private final String dateText;
    private final String revision;
    private final String author;
    private final String revisionNumber;
    private final long dateMillis;
    private String displayName;

    public BranchInfo(String s, String s1, String s2, String s3, Date date, String s4,
            DateFormat dateformat) {
        super();
        labels = new ArrayList();
        // Only the name is required; revision, display name, author and state may be null.
        name = Preconditions.checkNotNull(s);
        revision = s1;
        displayName = s2;
        author = s3;
        revisionNumber = s4;
        // Without a date, dateMillis becomes -1 and dateText null, and the DateFormat is never
        // used, so it may then be null.
        if (date != null) {
            dateMillis = date.getTime();
            dateText = dateformat.format(date);
        } else {
            dateMillis = -1L;
            dateText = null;
        }
    }

    @Override
    public String toString() {
        return "Branch " + name;
    }

    public String getName() {
        return name;
    }

    public String getRevision() {
        return revision;
    }

    /**
     * Returns the internal list itself, so callers see labels added later and can modify it.
     */
    public Collection getLabels() {
        return labels;
    }

    /**
     * True when the state given as the last text argument is "dead".
     */
    public boolean hasRevisionNumber() {
        return revisionNumber != null && CvsLogParser2.isDead(revisionNumber);
    }

    public String getDateText() {
        return dateText;
    }

    public long getDateMillis() {
        return dateMillis;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String s) {
        displayName = s;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Null labels are ignored; duplicates are kept.
     */
    public void addLabel(String s) {
        if (s == null) {
            return;
        }
        labels.add(s);
    }
}
