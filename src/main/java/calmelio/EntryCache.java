/*
 * Keeps two maps built from a CvsDirectory tree. One maps each non-ignored entry in a managed
 * directory to a StatusView, and the other records each managed directory's tag. collect() fills
 * both maps by recursive walk. The constructor runs an ItemTaskRunner for the root on the event
 * dispatch thread and then takes the entry count as a baseline. removeEntry() records each update
 * in the StatusUpdater, drops the path from the map, and reports progress as the share of baseline
 * entries removed so far.
 */
package calmelio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class EntryCache
{
    private final Map entriesByKey = new HashMap();
    private final Map namesByKey = new HashMap();
	final StatusUpdater tree;
	final SelectionListener resolver;
    private final DoubleHandler progressListener;
    /**
     * Denominator for progress. If it is 0, removeEntry() never reaches the division, because the
     * empty map has nothing to remove.
     */
    private final double initialCount;

    public EntryCache( CvsDirectory root, SelectionListener resolver,
                       DoubleHandler progressListener )
    {
        Checks.checkNotNull( root );
        Checks.checkNotNull( resolver );
        Checks.checkNotNull( progressListener );
        this.resolver = resolver;
        this.progressListener = progressListener;
        EdtUtils.runOnEdt( new ItemTaskRunner( this, root ) );
        // The size is read under the same lock that collect() uses for its puts.
        synchronized( this )
        {
            initialCount = entriesByKey.size();
        }
		tree = new StatusUpdater(root );
    }

    public synchronized StatusView getEntry( RepoPath key )
    {
        return ( StatusView ) entriesByKey.get( key );
    }

    /**
     * Walks from key up through getParentDir() and returns the tag of the nearest path that has
     * one recorded, or null if no ancestor is recorded. containsKey decides the match, so a
     * recorded null tag also ends the walk and returns null.
     */
    public String findLabel( RepoPath key )
    {
        RepoPath currentKey = key;
        while( currentKey != null )
        {
            if( namesByKey.containsKey( currentKey ) )
            {
                return ( String ) namesByKey.get( currentKey );
            }
            currentKey = currentKey.getParentDir();
        }
        return null;
    }

    public void removeEntry( RepoPath key, UpdateStatus status, String oldName )
    {
		// The update is recorded before the map check, so keys that are unknown or already removed
		// still reach the tree.
		tree.addEntry(key, status, oldName);
        int entryCount;
        synchronized( this )
        {
            // Unknown or already removed keys return here, without a progress report.
            if( entriesByKey.remove( key ) == null )
            {
                return;
            }
            entryCount = entriesByKey.size();
        }
        // Example: with 200 initial entries and 150 left, the reported progress is (200 - 150) /
        // 200 = 0.25.
        progressListener.accept( ( initialCount - entryCount ) / initialCount );
    }

    public void scheduleRefresh()
    {
        EdtUtils.runOnEdt( new AsyncBooleanRunnable( this ) );
    }

    final void collect( CvsDirectory cachedStatus, RepoPath key )
    {
        // Directories that are not managed by CVS are skipped entirely, including their children.
        if( !cachedStatus.getState().isManaged() )
        {
            return;
        }
        // The directory's tag is stored before its entries and children, so findLabel() resolves
        // every path below it to this tag unless a deeper one is recorded.
        namesByKey.put( key, cachedStatus.getTag() );
        List entries = cachedStatus.getItems();
        for( Iterator iter = entries.iterator(); iter.hasNext(); )
        {
            Entry entry = ( Entry ) iter.next();
            RepoPath entryKey = RepoPath.resolve( key, entry.getName() );
            // Ignored entries get no StatusView, so a later removeEntry() for them returns early.
            if( entry.getStatus() == ChangeType4.IGNORED )
            {
                continue;
            }
            // Each put takes the lock separately, so getEntry() can see a partly filled map while
            // the walk is running.
            synchronized( this )
            {
                entriesByKey.put( entryKey, new StatusView( entry ) );
            }
        }
        List children = cachedStatus.getChildren();
        for( Iterator iter = children.iterator(); iter.hasNext(); )
        {
            CvsDirectory childStatus = ( CvsDirectory ) iter.next();
            RepoPath childKey = RepoPath.resolve( key, childStatus.getName() );
            // The recursion depth equals the nesting depth of the directory tree.
            collect( childStatus, childKey );
        }
    }
}
