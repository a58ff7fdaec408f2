/*
 * Keeps one lazily created WatchService and one daemon thread that drains it. acceptFile registers
 * a root (and, when recursive, every directory below it) under a shared Watch record; the thread
 * looks up each signalled key in the same map, turns its events into kind codes, watches new
 * sub-directories and passes events the mask allows to the callback. handleFile cancels the keys
 * of a root. The map is shared by both threads, so every access goes through this object's lock.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The file monitor's native backend: watches directories through the platform's watch service
 * and reports each change to the callback as a FileEvent2 whose kind is one of the change kinds
 * the watch mask selects (1 created, 2 deleted, 4 modified).
 */
final class NativeMonitor implements FileHandler, Runnable {
    /**
     * Bit values, so a mask may combine kinds: 5 asks for created and modified.
     */
    private static final int CREATED = 1;
    private static final int DELETED = 2;
    private static final int MODIFIED = 4;

    private final EventCallback callback;
    /** The watched root of each registered key, with its mask and recursion flag. */
    private final Map keys = new HashMap();
    /**
     * Null until the first acceptFile call; the thread is started at the same moment, so run never
     * sees it null.
     */
    private WatchService service;

    NativeMonitor(EventCallback callback) {
        this.callback = Preconditions.checkNotNull(callback);
    }

    @Override
    public synchronized boolean acceptFile(File root, int mask, boolean recursive) {
        try {
            if (service == null) {
                service = FileSystems.getDefault().newWatchService();
                // Daemon, so the endless take loop does not keep the JVM running.
                Thread thread = new Thread(this, "File monitor");
                thread.setDaemon(true);
                thread.start();
            }
            register(root.toPath(), new Watch(root, mask, recursive));
            return true;
        } catch (IOException e) {
            // On failure the watch is not active and false is returned; keys already registered
            // during a recursive walk stay in the map.
            FileMonitor.LOG.debug("Can't watch " + root, e);
            return false;
        }
    }

    @Override
    public synchronized void handleFile(File root) {
        // Sub-directories of a recursive watch share its Watch object, so all their keys are
        // cancelled and dropped too.
        for (Iterator it = keys.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (((Watch) entry.getValue()).root.equals(root)) {
                ((WatchKey) entry.getKey()).cancel();
                it.remove();
            }
        }
    }

    private void register(Path dir, final Watch watch) throws IOException {
        if (!watch.recursive) {
            // All three event kinds are always registered; the mask is applied only in dispatch.
            keys.put(dir.register(service, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY), watch);
            return;
        }
        // Every directory in the tree gets its own key, all mapped to the same Watch.
        Files.walkFileTree(dir, new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult preVisitDirectory(Path sub, BasicFileAttributes attrs) throws IOException {
                keys.put(sub.register(service, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY), watch);
                return FileVisitResult.CONTINUE;
            }
        });
    }

    @Override
    public void run() {
        while (true) {
            WatchKey key;
            try {
                // Blocks until a key is signalled; an interrupt ends the thread.
                key = service.take();
            } catch (InterruptedException e) {
                return;
            }
            Watch watch;
            synchronized (this) {
                // Only the lookup holds the lock, so the callback runs without it.
                watch = (Watch) keys.get(key);
            }
            // A key already removed by handleFile yields null, and its pending events are dropped.
            if (watch != null) {
                for (Iterator it = key.pollEvents().iterator(); it.hasNext();) {
                    dispatch((Path) key.watchable(), (WatchEvent) it.next(), watch);
                }
            }
            // Without reset the key is not signalled again, and the directory would stop
            // reporting.
            key.reset();
        }
    }

    private void dispatch(Path dir, WatchEvent event, Watch watch) {
        // Overflow carries no path; the events it stands for are not reported.
        if (event.kind() == StandardWatchEventKinds.OVERFLOW) {
            return;
        }
        Path path = dir.resolve((Path) event.context());
        // Any kind other than create or delete counts as modified, e.g. ENTRY_DELETE gives 2.
        int kind = event.kind() == StandardWatchEventKinds.ENTRY_CREATE ? CREATED
            : event.kind() == StandardWatchEventKinds.ENTRY_DELETE ? DELETED : MODIFIED;
        // A new directory under a recursive watch is registered even when the mask excludes
        // created, so later changes inside it are still seen.
        if (kind == CREATED && watch.recursive && Files.isDirectory(path)) {
            synchronized (this) {
                try {
                    register(path, watch);
                } catch (IOException e) {
                    FileMonitor.LOG.debug("Can't watch " + path, e);
                }
            }
        }
        // E.g. mask 5 and kind 2 give 0, so a deletion is not reported.
        if ((watch.mask & kind) != 0) {
            callback.onEvent(new FileEvent2(path.toFile(), kind));
        }
    }

    /**
     * One record per acceptFile call, used as the value for every key that call registers.
     */
    private static final class Watch {
        final File root;
        final int mask;
        final boolean recursive;

        Watch(File root, int mask, boolean recursive) {
            this.root = root;
            this.mask = mask;
            this.recursive = recursive;
        }
    }
}
