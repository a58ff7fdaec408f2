package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Resolves a tree selection into the directory it belongs to and the list of files to work on, and
 * indexes those files by their path relative to that directory for lookup. All fields are fixed in
 * the constructor, which picks one of three cases.
 */
final class FileSelection {

    private final List selectedFiles;
    private final List allFiles;
    private final Map filesByPath;
    private final CvsDirectory directory;

    public FileSelection(FileEntry selection) {
        CvsTreeNode node = selection.getSourceNode();
        Set files = selection.getRevisions();

        // Explicit revisions win: they become the file list as is, in the set's iteration order.
        if(files.size() > 0) {
            allFiles = new ArrayList(files);
            selectedFiles = allFiles;
            directory = node.isVirtualCvsDirectory() ? node.getVirtualCvsDirectory() :
                node.getClassicCvsDirectory();
        } else if(node.isVirtualCvsDirectory()) {
            directory = node.getVirtualCvsDirectory();
            allFiles = new ArrayList(node.findChangeSet().getItems());
            Iterator i = allFiles.iterator();
            while(i.hasNext()) {
                Entry file = (Entry) i.next();
                if(!TreeUtils.isAncestor(directory, file)) {
                    i.remove();
                }
            }
            Preconditions.checkTrue(allFiles.size() > 0);
            selectedFiles = allFiles;
        } else {
            allFiles = Collections.EMPTY_LIST;
            selectedFiles = new ArrayList();
            directory = node.getClassicCvsDirectory();
            TreeUtil.collectNodes(directory, false, selectedFiles);
        }

        filesByPath = indexByPath(directory, selectedFiles);
    }

    public List getFiles() {
        // Callers get a read-only view, so the list cannot be changed through it.
        return Collections.unmodifiableList(selectedFiles);
    }

    public Entry findFile(RepositoryPath path) {
        return (Entry) filesByPath.get(path);
    }

    public CvsDirectory getDirectory() {
        return directory;
    }

    /**
     * Keys are built relative to the directory; a later entry with an equal key replaces an
     * earlier one.
     */
    private static Map indexByPath(CvsDirectory directory, Collection files) {
        Map result = new HashMap();
        for(Iterator i = files.iterator(); i.hasNext();) {
            Entry file = (Entry) i.next();
            result.put(TreeUtil.getFile(directory, file), file);
        }
        return result;
    }
}
