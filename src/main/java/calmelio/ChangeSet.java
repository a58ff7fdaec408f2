/*
 * Groups the file entries recorded for one revision together with a name, a path and the owning
 * CvsDirectory. Every add method funnels into addEntry, which appends a RevisionSpec, puts a name
 * into the name set and sets the added or removed flag from its removed argument. Neither flag is
 * ever cleared. Callers get unmodifiable views of the entries and names.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

final class ChangeSet {
    private final Collection entries = new ArrayList();

    /**
     * Duplicates are decided by ValueMatcher.IDENTITY_MATCHER rather than by the default equality
     * of a hash set.
     */
    private final Set uniqueNames = new CustomHashSet(ValueMatcher.IDENTITY_MATCHER);

    private final long revision;

    private final String name;

    private final String path;

    private final CvsDirectory owner;

    private boolean added;

    private boolean removed;

    public ChangeSet(long revision, String name, String path, CvsDirectory cvsfs) {
        Preconditions.checkNotNull((Object) name);
        Preconditions.checkNotNull((Object) path);
        Preconditions.checkNotNull(cvsfs);
        this.revision = revision;
        this.name = name;
        this.path = path;
        this.owner = cvsfs;
    }

    @Override
    public String toString() {
        // Example: revision 12 with three entries gives "12, 3 files, " followed by the name and
        // the path.
        return this.revision + ", " + this.getFileCount() + " files, " + this.name + ", " + this.path;
    }

    public long getRevision() {
        return this.revision;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public Set getUniqueNames() {
        // Returns a read-only view: later adds show through, but callers cannot change the set.
        return Collections.unmodifiableSet(this.uniqueNames);
    }

    public int getFileCount() {
        // Counts every entry, including repeats of the same name, so it can exceed the size of
        // getUniqueNames().
        return this.entries.size();
    }

    public Collection getEntries() {
        return Collections.unmodifiableCollection(this.entries);
    }

    public CvsDirectory getOwner() {
        return this.owner;
    }

    public boolean isAdded() {
        return this.added;
    }

    public boolean isRemoved() {
        return this.removed;
    }

    public void addFile(RepositoryPath location, String file, String revision, boolean removed) {
        this.addEntry(location, null, file, revision, removed);
    }

    public void addNamedFile(RepositoryPath location, String name, String revision, boolean removed) {
        this.addEntry(location, name, null, revision, removed);
    }

    public void addFileWithRevision(RepositoryPath location, String file, String revision, String name,
            boolean removed) {
        this.addEntry(location, file, revision, name, removed);
    }

    private void addEntry(RepositoryPath location, String file, String revision, String name, boolean removed)
    {
        // Every call appends a new entry, even when its name is already in the set.
        this.entries.add(new RevisionSpec(location, file, revision, removed));
        this.uniqueNames.add(name);
        if (removed) {
            this.added = true;
        } else {
            this.removed = true;
        }
    }
}
