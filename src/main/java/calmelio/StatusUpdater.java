package calmelio;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the remote states worked out for the files under a root directory (on any thread) and
 * applies them to the files' entries on the event dispatch thread; a file that only the
 * repository holds gets a remote-only entry.
 */
final class StatusUpdater
{
    private final CvsDirectory root;
    /**
     * Insertion order is kept: a path added twice keeps its first position but the last state.
     */
    private final Map pending = new LinkedHashMap();
    private final Map authors = new LinkedHashMap();

    StatusUpdater( CvsDirectory root )
    {
        this.root = Preconditions.checkNotNull( root );
    }

    /**
     * Remembers the state of the file at the given path, relative to the root, and the author of
     * its local revision (the meta-cache revision's value).
     */
    public synchronized void addEntry( RepoPath path, UpdateStatus status, String author )
    {
        pending.put( path, status );
        authors.put( path, author );
    }

    /**
     * Applies the collected states and authors to the entries of the local folders. Must run on
     * the event dispatch thread.
     *
     * @return whether any entry got a different state or author
     */
    public boolean hasChanges()
    {
        EdtUtils.assertEdt();
        Map states;
        Map authorsByPath;
        synchronized( this )
        {
            // Copies and clears under the lock, so addEntry can continue on other threads while
            // the entries are applied outside it.
            states = new LinkedHashMap( pending );
            authorsByPath = new LinkedHashMap( authors );
            pending.clear();
            authors.clear();
        }
        boolean changed = false;
        for( Iterator it = states.entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry state = (Map.Entry) it.next();
            RepoPath path = (RepoPath) state.getKey();
            NamedValue file = TreeUtils.findFileAt( root, path );
            // Only a folder that resolves to a CvsDirectory can take a remote-only entry.
            ItemList folder = TreeUtils.resolve( root, path.getParentDir() );
            if( file == null && folder instanceof CvsDirectory )
            {
                // A file that only the repository holds gets a remote-only entry in its folder.
                CvsDirectory directory = (CvsDirectory) folder;
                Entry remote = Entry.create( directory, new File( directory.getFile(), path.baseName() ), null );
                remote.update( false, null, null );
                directory.getEntryList().add( remote );
                file = remote;
            }
            if( !( file instanceof Entry ) )
            {
                // A path that matches nothing, or matches something other than an Entry, is
                // dropped.
                continue;
            }
            Entry entry = (Entry) file;
            // States are compared by identity.
            if( entry.getRemoteStatus() != state.getValue() )
            {
                entry.setAnnotation( (UpdateStatus) state.getValue() );
                changed = true;
            }
            String author = (String) authorsByPath.get( state.getKey() );
            // Any change of author is written, including one to or from null.
            if( !Comparisons.equal( entry.getAuthor(), author ) )
            {
                entry.setAuthor( author );
                changed = true;
            }
        }
        return changed;
    }
}
