package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The files and directories an export backup writes: the selected entries of the project tree
 * (ignored files and directories only when asked for), or, without a selection, everything under
 * the exported directory.
 */
final class ExportEntryCollector {
    private final File root;
    private final Collection selection;

    ExportEntryCollector(File root, Collection selection) {
        this.root = Preconditions.checkNotNull(root);
        this.selection = Preconditions.checkNotNull(selection);
    }

    public Collection collect(boolean includeIgnoredFiles, boolean includeIgnoredDirectories) {
        List result = new ArrayList();
        // An empty selection exports the whole root, ignored files included, since addTree checks
        // no ignore state and the flags play no part.
        if (selection.isEmpty()) {
            addTree(root, result);
            return result;
        }
        // Overlapping selections are not merged, so a file selected together with its directory is
        // added twice.
        for (Iterator it = selection.iterator(); it.hasNext(); ) {
            addNode(it.next(), includeIgnoredFiles, includeIgnoredDirectories, result);
        }
        return result;
    }

    private void addNode(Object node, boolean includeIgnoredFiles, boolean includeIgnoredDirectories, List result) {
        // Nodes that are neither Entry nor CvsDirectory are skipped.
        if (node instanceof Entry) {
            Entry entry = (Entry) node;
            if (includeIgnoredFiles || !entry.isIgnored()) {
                result.add(entry.getFile());
            }
        } else if (node instanceof CvsDirectory) {
            CvsDirectory directory = (CvsDirectory) node;
            if (directory.isIgnored()) {
                // The tree holds nothing below an ignored directory, so its files are read from disk.
                if (includeIgnoredDirectories) {
                    addTree(directory.getFile(), result);
                }
                return;
            }
            // A directory comes before its files and then its subdirectories, so parents always
            // precede their contents.
            result.add(directory.getFile());
            for (Iterator it = directory.getItems().iterator(); it.hasNext(); ) {
                addNode(it.next(), includeIgnoredFiles, includeIgnoredDirectories, result);
            }
            for (Iterator it = directory.getChildren().iterator(); it.hasNext(); ) {
                addNode(it.next(), includeIgnoredFiles, includeIgnoredDirectories, result);
            }
        }
    }

    private static void addTree(File file, List result) {
        result.add(file);
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or an unreadable directory; then only the file
        // itself is added.
        if (children == null) {
            return;
        }
        for (int i = 0; i < children.length; i++) {
            addTree(children[i], result);
        }
    }
}
