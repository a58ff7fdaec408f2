/*
 * Opens a diff window for text written to it. write runs a LazyValueProvider over this dispatcher
 * and the content on the event dispatch thread to obtain a DiffWindow. Back on the calling thread,
 * it loads the diff with the source's result writer. Subclasses provide createHandler.
 */
package calmelio;

import java.io.IOException;

/**
 * Displays a diff window.
 */
public abstract class ServiceDispatcher implements StreamWriter
{
    protected abstract DiffWindow createHandler(String name,
        CommandContext source);

    final CommandContext source;

    protected ServiceDispatcher(CommandContext source)
    {
        this.source = Preconditions.checkNotNull(source);
    }

    /*
     * @see StreamWriter#write(ConfigPaths, String)
     */
    @Override
    public final void write(ConfigPaths basis, String content)
        throws IOException
    {
        ValueSupplier2 supplier = new LazyValueProvider(this, content);
        DiffWindow window = (DiffWindow) EdtUtils.callOnEdt(supplier);
        window.loadDiff(basis, source.getResultWriter());
    }
}
