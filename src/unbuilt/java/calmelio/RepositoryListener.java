package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;

/**
 * Callbacks for reading, storing and checking remote repository entries.
 */
public interface RepositoryListener {
    void fetch(RemoteEntry entry, EntryStore files, ProcessStreams registry) throws IOException;

    void store(RemoteEntry entry, EntryStore files, ProcessStreams containment) throws IOException;

    void notifyChanged(LocalEntry current, Collection added, Collection updated);

    boolean accepts(EntryWrapper state);

    Permission statusOf(RemoteEntry entry);

    boolean isModifiedSince(RemoteEntry entry, Date commitInfo);

    long timestampOf(RemoteEntry entry);
}
