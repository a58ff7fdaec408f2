package calmelio;

import java.io.File;

/**
 * Forwards events to the view, resolving each entry's file through the
 * fileResolver.
 */

public class CellWrapperBase implements EntryListener,
                                        RegistryListener {

    private final ViewCallbacks sink;
    private final StatusSource fileResolver;

    public CellWrapperBase(ViewCallbacks sink,
                                       StatusSource fileResolver) {
        // Both collaborators are required, since visit() uses them unconditionally.
        Checks.notNull(sink);
        Checks.notNull(fileResolver);

        this.sink = sink;
        this.fileResolver = fileResolver;
    }

    //
    // From RegistryListener
    //

    @Override
    public void onAdded(ListenerRegistry3 registry) {
        // Registering itself is what makes visit() receive entries while added.
        registry.addListener(this);
    }

    @Override
    public void onRemoved(ListenerRegistry3 registry) {
        // Undoes the registration from onAdded, so visit stops receiving entries.
        registry.removeListener(this);
    }

    @Override
    public void visit(RepositoryPath entry, CvsEntry status) {
        // Every entry is forwarded whatever its status. The resolved file and the status travel
        // with the entry to the view.
        File file = fileResolver.toFile(entry.getRelativePath());
        // The file is resolved from the entry's relative path. A new FileResource is made for each
        // entry.
        sink.onObject(new FileResource(entry, file, status));
    }

}
