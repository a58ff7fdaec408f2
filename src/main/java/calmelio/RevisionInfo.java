package calmelio;

import java.util.Date;

/**
 * Metadata for a single revision of a file.
 */
public interface RevisionInfo {
    String getRevision();

    String getAuthor();

    Date getDate();

    String getComment();

    String getBranch();

    boolean isDeleted();
}
