/*
 * Queues paths through handle, skipping root paths and duplicates, and drains the queue
 * oldest-first when runAll is called. processOne asks the context's editor whether it accepts a
 * path and collects the updated and gone names. It recurses into the gone names only when the path
 * has no updates and no unversioned remote children. A path ends with the handler's onError and
 * onStart calls only when it is a remote directory. The object also adds itself to, or removes
 * itself from, a listener registry.
 */
package calmelio;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Collects paths and processes them recursively when {@link #runAll()} is called.
 */
public final class RecursiveAddTask implements RevisionHandler, RegistryListener {
    private final List pending = new ArrayList();

    private final ProjectContext3 context;

    public RecursiveAddTask(ProjectContext3 ctx) {
        Checks.notNull(ctx);
        this.context = ctx;
    }

    @Override
    public void handle(Path path) {
    	if (PathUtils2.isRoot(path)) return;
    	if (pending.contains(path)) return;
    	pending.add(path);
    }

    /**
     * Adds this listener to the corresponding registry.
     *
     * @param local the registry to add to
     */
    @Override
    public void onAdded(ListenerRegistry3 local) {
        local.addListener(this);
    }

    /**
     * Removes this listener from the corresponding registry.
     *
     * @param local the registry to remove from
     */
    @Override
    public void onRemoved(ListenerRegistry3 local) {
        local.removeListener(this);
    }

    public void runAll() throws IOException {
        while (pending.size() > 0) {
            // remove(0) takes the oldest path. The result of processOne is ignored, so a failed
            // path does not stop the remaining ones.
            Path path = (Path) pending.remove(0);
            processOne(path);
        }
    }

    // processes a single item. True if processed, false otherwise
    private boolean processOne(Path path) throws IOException {
		RepositoryListener listener = context.getEditor();
		SyncHandler handler = context.getProjectView();
		RemoteAccess remote = context.getLog();

		// Removing the path here means a gone child that was also queued is handled by the
		// recursion and is not processed again by runAll.
		pending.remove(path);

		// A path the editor rejects still counts as processed (true), so an enclosing recursion
		// carries on.
		if (!listener.accepts(path)) return true;

		List updates = new ArrayList();
		List gone = new ArrayList();
		listener.notifyChanged(path, updates, gone);
		// Any update stops this path, and the false result also stops every enclosing recursion.
		if (updates.size() > 0) return false;

        if (hasUnversionedChildren(path, remote)) {
            return false;
        } else {
            for (Iterator iter = gone.iterator(); iter.hasNext();) {
                String name = (String) iter.next();
                // The first child that fails aborts the remaining gone names.
                boolean ok = processOne(Path.resolve(path, name));
                if (!ok) return false;
            }
        }

		if (remote.isDirectory(path)) {
			try {
				// A FileNotFoundException from onError makes the result false and skips onStart.
				handler.onError((ResourcePath) path);
			} catch(FileNotFoundException ex) {
				return false;
			}
			handler.onStart(path);
			return true;
		} else {
			return false;
		}
	}

    /**
     * Returns true at the first unversioned remote child; an empty child list gives false.
     */
    private boolean hasUnversionedChildren(Path path, RemoteAccess remote) throws IOException {
        for (Iterator iter = remote.listChildren(path).iterator(); iter.hasNext();) {
            CvsEntry child = (CvsEntry) iter.next();
            if (!child.isVersioned()) return true;
        }

        return false;
    }
}
