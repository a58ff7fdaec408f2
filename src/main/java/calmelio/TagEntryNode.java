/*
 * Tree node for a repository entry identified by a Path. populate replaces the children with one
 * node per file name, then one per directory name, and marks the node populated. Each group is
 * sorted case-insensitively. File children are TagEntryNodes that each hold one TreeNodeBase
 * child; directory children are SummaryDescriptors.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TagEntryNode extends NamedItem {
    private final Path repoPath;
    private boolean populated;

    protected TagEntryNode(String name, Path repoPath) {
        super(name);
        Preconditions.checkNotNull(repoPath);
        this.repoPath = repoPath;
    }

    /**
     * Derived from the path with the flag true, unlike getTag; the name given to the constructor
     * plays no part here.
     */
    @Override
    public final String getName() {
        return FileUtils.normalizeEntry(repoPath, true);
    }

    /**
     * The folder's path below the repository root, without a leading slash: the Check Out wizard
     * proposes it as the path to check out into, which "cvs checkout -d" takes relative only.
     */
    @Override
    public String getTag() {
        return FileUtils.normalizeEntry(repoPath, false);
    }

    @Override
    public RepoPath getRevision() {
        // Parsed from the parent path, so a node's revision names its containing folder.
        return RepoPath.parse(repoPath.getParentPath());
    }

    @Override
    public final String toString() {
        return repoPath.getPath();
    }

    public final Path getRepoPath() {
        return repoPath;
    }

    public final boolean isPopulated() {
        return populated;
    }

    /**
     * removeAll runs first, so a repeated call replaces the children rather than appending to
     * them; populated is set only after both groups are added.
     */
    public final void populate(Collection fileNames, Collection dirNames) {
        removeAll();
        addFileNodes(fileNames, this.repoPath);
        addTagNodes(dirNames, this.repoPath);
        populated = true;
    }

    protected final void addFileNodes(Collection fileNames, Path repoPath) {
        // Sorting a copy leaves the caller's collection untouched; duplicate names are kept, and
        // each gets its own node.
        List sortedFiles = new ArrayList(fileNames);
        Collections.sort(sortedFiles, String.CASE_INSENSITIVE_ORDER);
        Iterator it = sortedFiles.iterator();
        while (it.hasNext()) {
            String nextName = (String) it.next();
            add(createFileNode(nextName, Path.resolve(repoPath, nextName)));
        }
    }

    protected final void addTagNodes(Collection folderNames, Path repoPath) {
        List sortedDirs = new ArrayList(folderNames);
        Collections.sort(sortedDirs, String.CASE_INSENSITIVE_ORDER);
        Iterator it = sortedDirs.iterator();
        while (it.hasNext()) {
            String nextName = (String) it.next();
            add(new SummaryDescriptor(RepositoryPath.forRepoPath(repoPath, nextName)));
        }
    }

    private static TagEntryNode createFileNode(String name, Path path) {
        TagEntryNode node = new TagEntryNode(name, path);
        // Every file node starts with one TreeNodeBase child, so a file node is never childless.
        node.add(new TreeNodeBase());
        return node;
    }
}
