/*
 * Implements SyncHandler by forwarding every callback to the handler given at construction, with
 * the same arguments. shouldProcess() returns the delegate's answer, and exceptions thrown by the
 * delegate propagate unchanged. Because the class is public and not final, a subclass can override
 * single callbacks and leave all the others forwarding.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

public class DelegatingSyncHandler implements SyncHandler
{
    /**
     * Checked with Checks.notNull before it is stored, and never reassigned afterwards.
     */
    private final SyncHandler delegate;

    public DelegatingSyncHandler( final SyncHandler delegate )
    {
        Checks.notNull( delegate );
        this.delegate = delegate;
    }

    @Override
    public void onEntry( RepositoryPath entry, CvsEntry info ) throws IOException
    {
        delegate.onEntry( entry, info );
    }

    @Override
    public void onBatch( Collection entries, Path dir )
        throws IOException
    {
        delegate.onBatch( entries, dir );
    }

    @Override
    public boolean shouldProcess( RepositoryPath entry, EntryMatcher processor )
        throws IOException
    {
        return delegate.shouldProcess( entry, processor );
    }

    @Override
    public void onError( ResourcePath entry ) throws IOException
    {
        delegate.onError( entry );
    }

    @Override
    public void onStart( Path dir )
    {
        delegate.onStart( dir );
    }

    @Override
    public void onRemove( RepositoryPath entry, CvsEntry info ) throws IOException
    {
        delegate.onRemove( entry, info );
    }

    @Override
    public void onSkip( RepositoryPath entry ) throws IOException
    {
        delegate.onSkip( entry );
    }

    @Override
    public void onName( Path entry, String path ) throws IOException
    {
        delegate.onName( entry, path );
    }

    @Override
    public void onFlag( Path entry, boolean writable )
        throws IOException
    {
        delegate.onFlag( entry, writable );
    }

    @Override
    public void onStream( Path entry, int length, InputStream input,
                          ReaderFactory factory, RevisionStore store )
        throws IOException
    {
        // The stream and its declared length are handed over without being read here, so the
        // delegate alone decides how much of the input it consumes.
        delegate.onStream( entry, length, input, factory, store );
    }

    @Override
    public void onEnd( Path entry ) throws IOException
    {
        delegate.onEnd( entry );
    }

    @Override
    public void onDetail( Path entry, String info, CacheKey invalid )
        throws IOException
    {
        delegate.onDetail( entry, info, invalid );
    }
}
