package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A collector that implements the handling of the recursive option.
 */
public class RecursiveFileCollector extends FileCollector {

    private final CvsDirectory root;
    private final Collection selected;

    public RecursiveFileCollector(final CvsDirectory root, final Collection selected) {
        this.root = root;
        this.selected = selected;
    }

    @Override
    public List collect(final boolean includeHave, final boolean allowAll) {
        // A non-empty selection is used without recursing, and allowAll is then ignored. An empty
        // selection means the whole tree under root.
        return selected.size() > 0
               ? collectSelected(selected, includeHave)
               : collectFiles(root, includeHave, allowAll, new ArrayList());
    }

    /**
     * Traverse top-down through the tree and collect the files of the entries.
     *
     * @param root the root of the tree to collect the files from
     * @param includeHave if true, entries in the UNCHANGED state are collected too
     * @param allowDeleted if true, the files of directories in the DELETED state are
     * collected as well; such directories are never descended into
     * @param fileSet the list into which to collect the files
     * @return the fileSet parameter
     */
    private static List collectFiles(
            final CvsDirectory root, boolean includeHave, boolean allowDeleted, List fileSet) {
        // Collect all relevant items at this level
        final Collection items = root.getItems();
        fileSet.addAll(collectSelected(items, includeHave));

        for (final CvsDirectory subdirectory : (List<CvsDirectory>) root.getChildren()) {
            // Deleted directories are never entered. When allowed, only their repository file is
            // added, if there is one.
            if (subdirectory.getState() == State.DELETED) {
                if (allowDeleted) {
                    // Add the directory itself.
                    final File repository = subdirectory.getRepository();
                    if (repository != null)
                        addFile(repository, fileSet);
                }
                continue;
            }
            collectFiles(subdirectory, includeHave, allowDeleted, fileSet);
        }
        return fileSet;
    }

    /**
     * @param collection of {@link Entry}'s.
     * @return list of {@link File}'s.
     */
    private static List collectSelected(final Collection collection, final boolean includeHave) {
        List files = new ArrayList();
        for (final Object item : collection) {
            final Entry entry = (Entry) item;
            // Entries with no local file are skipped, even when includeHave is set.
            if (includeHave || (entry.getStatus() != ChangeType4.UNCHANGED)) {
                final File file = entry.getFile();
                if (file != null)
                    files.add(file);
            }
        }
        return files;
    }

}
