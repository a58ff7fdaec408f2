/*
 * Contract for fetching and storing repository entries with a cancel condition, reporting added
 * and updated paths, filtering resource paths, and querying an entry's permission, modification
 * since a date and timestamp.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;

public interface RepositoryListener {
    void fetch(RepositoryPath entry, Condition2 cancel, ProcessStreams registry) throws IOException;

    void store(RepositoryPath entry, Condition2 cancel, ProcessStreams containment) throws IOException;

    void notifyChanged(Path current, Collection added, Collection updated);

    boolean accepts(ResourcePath state);

    Permission statusOf(RepositoryPath entry);

    boolean isModifiedSince(RepositoryPath entry, Date commitInfo);

    long timestampOf(RepositoryPath entry);
}
