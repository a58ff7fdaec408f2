package calmelio;

import java.io.File;

/**
 * Forwards events to the view, resolving each entry's file through the
 * fileResolver.
 */

public class FileEventForwarder implements ActionCallback3,
                                           CvsListener {

    private final ViewCallbacks sink;
    private final FileResolver fileResolver;

    public FileEventForwarder(ViewCallbacks sink,
                                          FileResolver fileResolver) {
        // Both collaborators are required, since handle() uses them unconditionally.
        Checks.notNull(sink);
        Checks.notNull(fileResolver);

        this.sink = sink;
        this.fileResolver = fileResolver;
    }

    //
    // From CvsListener
    //

    @Override
    public void onAdded(ListenerRegistry3 registry) {
        // Registering itself is what makes handle() receive entries while added.
        registry.addListener(this);
    }

    @Override
    public void onRemoved(ListenerRegistry3 registry) {
        registry.removeListener(this);
    }

    @Override
    public void handle(RepositoryPath entry, CvsEntry status) {
        // Every entry is forwarded whatever its status. The resolved file travels with the entry
        // to the view.
        File file = fileResolver.resolve(entry);
        sink.onObject(new FileResource(entry, file));
    }

}
