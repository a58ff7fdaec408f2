package calmelio;

/**
 * Read-only view of a revision: name, index, revision string and date.
 */
public interface RevisionInfo2 {
    String getName();

    int getIndex();

    String getRevision();

    String getDate();
}
