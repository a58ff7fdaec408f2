/*
 * An rlog command over a non-empty list of directories. evaluate attaches a log parser and a
 * progress listener to the registry, runs the request through the filter, and detaches both again.
 */
package calmelio;

import java.util.Collection;
import java.util.List;

public final class RlogCommand extends CommandHandler
{
    final List directories;

    final boolean recursive;

    private final Collection files;

    public RlogCommand( Collection files, List directories,
        boolean recursive )
    {
        Checks.notNull( files );
        // directories must be non-empty, and a null list fails on the isEmpty call.
        Checks.ensureWithMessage( !directories.isEmpty(), "Can't rlog no directories." );
        this.recursive = recursive;
        this.files = files;
        this.directories = directories;
    }

    @Override
    public boolean evaluate( EntryFilter filter, ViewCallbacks callbacks,
        ListenerRegistry3 registry, ProjectContext3 project, ProgressCallback progress )
        throws CvsException
    {
        RegistryListener listener = CompositeListener.combine( createListener( callbacks ),
            createLogging( new ScaledProgress( progress,
                0.1, 1.0 ) ) );
        listener.onAdded( registry );
        try
        {
            return filter.matches( new ListArgWriter( this ), NullVisitor
                .getInstance(), project, getPolicy() );
        }
        finally
        {
            // Removed in finally, so the listeners are detached even when matches throws.
            listener.onRemoved( registry );
        }
    }

    @Override
    public String describe()
    {
        return "rlog";
    }

    private static RegistryListener createListener( ViewCallbacks callbacks )
    {
        return new RlogParser( callbacks );
    }

    private RegistryListener createLogging( ProgressCallback progress )
    {
        return ResourceChangeListener.create( ": Logging ", Path.ROOT, files, progress );
    }
}
