/*
 * An immutable log record holding a repository key, label, date, author, comment and a number that
 * serves as its order value. As an Orderable, an entry accepts only itself.
 */
package calmelio;

import java.util.Date;

public final class LogEntry implements Orderable {
    private final ComparableKey repository;
    private final String label;
    private final Date date;
    private final String author;
    private final String comment;
    private final int number;

    /**
     * Only the repository is checked for null; label, date, author and comment may each be null.
     */
    public LogEntry(ComparableKey repository, String label, Date date, String author, String comment, int number) {
        Preconditions.checkNotNull(repository);
        this.repository = repository;
        this.label = label;
        this.comment = comment;
        this.date = date;
        this.author = author;
        this.number = number;
    }

    /**
     * The order is the number passed at construction, with no other calculation.
     */
    @Override
    public int getOrder() {
        return this.number;
    }

    @Override
    public boolean accepts(Orderable other) {
        // Acceptance is by identity, so even an entry with the same values is not accepted.
        return other == this;
    }

    public String getLabel() {
        return this.label;
    }

    public Date getDate() {
        // The stored Date object itself is returned.
        return this.date;
    }

    public ComparableKey getRepository() {
        return this.repository;
    }

    public String getComment() {
        return this.comment;
    }

    public String getAuthor() {
        return this.author;
    }
}
