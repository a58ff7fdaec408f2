package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Prunes the folders a command leaves empty (update -P, checkout -P). While registered it notes
 * each folder the server reports; finish then removes every noted folder that holds nothing but
 * its CVS folder, deepest first, and drops its "D" line from the parent's CVS/Entries.
 */
final class ProjectSession implements RegistryListener, RevisionHandler {

    private final StatusSource files;
    private final Set folders = new HashSet();

    ProjectSession(ProjectContext3 context) {
        this.files = context.getStatus();
    }

    @Override
    public void onAdded(ListenerRegistry3 registry) {
        registry.addListener((RevisionHandler) this);
    }

    @Override
    public void onRemoved(ListenerRegistry3 registry) {
        registry.removeListener((RevisionHandler) this);
    }

    @Override
    public void handle(Path folder) {
        folders.add(folder);
    }

    public void finish() throws IOException {
        List sorted = new ArrayList(folders);
        // Deeper folders first, so a parent left empty by its pruned children goes too.
        Collections.sort(sorted, new Comparator() {
            public int compare(Object a, Object b) {
                return ((Path) b).getPath().length() - ((Path) a).getPath().length();
            }
        });
        for (int i = 0; i < sorted.size(); i++) {
            Path folder = (Path) sorted.get(i);
            if (folder.equals(Path.ROOT)) {
                continue;
            }
            File dir = files.toFile(folder.getRelativePath());
            if (isEmpty(dir)) {
                deleteTree(dir);
                File entries = CacheLocations.dataFileFor(dir.getParentFile());
                if (entries.isFile()) {
                    EntryStore store = new EntryStore();
                    store.load(entries);
                    if (store.remove(dir.getName())) {
                        store.save(entries, LineBreak.LINE_SEPARATOR);
                    }
                }
            }
        }
    }

    /**
     * A folder is empty when it holds no file and no folder but its CVS folder and empty folders.
     */
    private static boolean isEmpty(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return false;
        }
        for (int i = 0; i < children.length; i++) {
            File child = children[i];
            if (child.isDirectory() && (child.getName().equals("CVS") || isEmpty(child))) {
                continue;
            }
            return false;
        }
        return true;
    }

    private static void deleteTree(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                deleteTree(children[i]);
            }
        }
        if (!file.delete()) {
            throw new IOException("Could not delete " + file.getAbsolutePath());
        }
    }
}
