/*
 * Fans out each callback of a running command to the listeners registered for its kind, with one
 * list per kind. Registration and dispatch may interleave because the lists are copy-on-write: a
 * dispatch walks the snapshot taken when it began, so a listener added or removed meanwhile only
 * affects later events. Each add and remove overload touches only its own list, so a listener must
 * be removed through the same overload that added it.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the events of a running command to the listeners registered for their kind: text lines
 * and messages, objects, folders, entries and the end of the output.
 */
final class EventDispatcher implements ListenerRegistry3, ViewCallbacks {

    /**
     * Copy-on-write lists allow duplicates, so a listener added twice is called twice per event,
     * and one removal drops only one of the copies.
     */
    private final List updateListeners = new CopyOnWriteArrayList();
    private final List lineListeners = new CopyOnWriteArrayList();
    private final List valueListeners = new CopyOnWriteArrayList();
    private final List stringListeners = new CopyOnWriteArrayList();
    private final List entryListeners = new CopyOnWriteArrayList();
    /**
     * Holds the RevisionHandlers that onEntry feeds with the folders of the output.
     */
    private final List folderListeners = new CopyOnWriteArrayList();

    // ListenerRegistry3

    public void addListener(UpdateListener listener) {
        updateListeners.add(listener);
    }

    public void removeListener(UpdateListener listener) {
        updateListeners.remove(listener);
    }

    public void addListener(LineListener listener) {
        lineListeners.add(listener);
    }

    public void removeListener(LineListener listener) {
        lineListeners.remove(listener);
    }

    public void addListener(ValueConsumer listener) {
        valueListeners.add(listener);
    }

    public void removeListener(ValueConsumer listener) {
        valueListeners.remove(listener);
    }

    public void addListener(StringConsumer listener) {
        stringListeners.add(listener);
    }

    public void removeListener(StringConsumer listener) {
        stringListeners.remove(listener);
    }

    public void addListener(EntryListener listener) {
        entryListeners.add(listener);
    }

    public void removeListener(EntryListener listener) {
        entryListeners.remove(listener);
    }

    public void addListener(RevisionHandler listener) {
        folderListeners.add(listener);
    }

    public void removeListener(RevisionHandler listener) {
        folderListeners.remove(listener);
    }

    // ViewCallbacks

    public void onToggle(boolean changesPresent) {
        // Iterates a snapshot, so an UpdateListener may deregister itself from inside stateChanged
        // without disturbing this loop.
        for (Iterator it = updateListeners.iterator(); it.hasNext();) {
            ((UpdateListener) it.next()).stateChanged(changesPresent);
        }
    }

    /**
     * The line and both flags go to each LineListener's setOptions, in registration order.
     */
    public void onNamedFlags(String line, boolean error, boolean tagged) {
        for (Iterator it = lineListeners.iterator(); it.hasNext();) {
            ((LineListener) it.next()).setOptions(line, error, tagged);
        }
    }

    public void onObject(Object value) {
        for (Iterator it = valueListeners.iterator(); it.hasNext();) {
            ((ValueConsumer) it.next()).accept(value);
        }
    }

    public void onName(String name) {
        for (Iterator it = stringListeners.iterator(); it.hasNext();) {
            ((StringConsumer) it.next()).accept(name);
        }
    }

    public void onPair(RepositoryPath file, CvsEntry entry) {
        for (Iterator it = entryListeners.iterator(); it.hasNext();) {
            ((EntryListener) it.next()).visit(file, entry);
        }
    }

    /**
     * Only the folder reaches the handlers; the isStatic flag is dropped here.
     */
    public void onEntry(Path folder, boolean isStatic) {
        for (Iterator it = folderListeners.iterator(); it.hasNext();) {
            ((RevisionHandler) it.next()).handle(folder);
        }
    }
}
