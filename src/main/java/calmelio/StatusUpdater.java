package calmelio;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the remote states worked out for the files under a root directory (on any thread) and
 * applies them to the files' entries on the event dispatch thread.
 */
final class StatusUpdater
{
    private final CvsDirectory root;
    private final Map pending = new LinkedHashMap();
    private final Map authors = new LinkedHashMap();

    StatusUpdater( CvsDirectory root )
    {
        this.root = (CvsDirectory) Preconditions.checkNotNull( root );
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
     * Applies the collected states and authors to the entries that exist locally. Must run on the
     * event dispatch thread.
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
            states = new LinkedHashMap( pending );
            authorsByPath = new LinkedHashMap( authors );
            pending.clear();
            authors.clear();
        }
        boolean changed = false;
        for( Iterator it = states.entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry state = (Map.Entry) it.next();
            NamedValue file = TreeUtils.findFileAt( root, (RepoPath) state.getKey() );
            if( !( file instanceof Entry ) )
            {
                continue;
            }
            Entry entry = (Entry) file;
            if( entry.getRemoteStatus() != state.getValue() )
            {
                entry.setAnnotation( (UpdateStatus) state.getValue() );
                changed = true;
            }
            String author = (String) authorsByPath.get( state.getKey() );
            if( !Comparisons.equal( entry.getAuthor(), author ) )
            {
                entry.setAuthor( author );
                changed = true;
            }
        }
        return changed;
    }
}
