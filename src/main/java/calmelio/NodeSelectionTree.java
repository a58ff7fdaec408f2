package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State of a classic Merge elements tree.
 *
 */
public final class NodeSelectionTree {

    final Collection listeners = new ArrayList();

    private final FileTreePanel tree;
    private final ChangeSetActions selectionModel;

    private CvsDirectory selectedEntry;
    private ChangeSetList selectedSnapshot;
    private final boolean enabled;

    /**
     * Creates a state.
     *
     * @param panel the tree panel
     * @param mode the licence; change sets are kept only when it is enabled
     */
    public NodeSelectionTree(FileTreePanel panel, LicenseInfo mode) {
        this.tree = (FileTreePanel) Preconditions.checkNotNull(panel);
        this.enabled = mode.isEnabled();
        this.selectionModel = new ChangeSetActions(new CompositeRunner(this));
    }

    /**
     * Returns state data.
     *
     * @return state data
     */
    public HandlerRegistry getRoot() {
        return tree.getUpdater();
    }

    /**
     * Returns the selection model.
     *
     * @return the selection model
     */
    public ChangeSetActions getSelectionModel() {
        return selectionModel;
    }

    /**
     * Registers a listener.
     *
     * @param listener the listener to add
     */
    public void addListener(Action2 listener) {
        Preconditions.checkNotNull(listener);
        // Listeners are unique: adding one twice or removing one that is absent fails the
        // precondition.
        Preconditions.checkTrue(!listeners.contains(listener));
        listeners.add(listener);
    }

    /**
     * Unregisters a listener.
     *
     * @param listener the listener to remove
     */
    public void removeListener(Action2 listener) {
        Preconditions.checkNotNull(listener);
        Preconditions.checkTrue(listeners.contains(listener));
        listeners.remove(listener);
    }

    /**
     * Sets data to use for the tree.
     *
     * @param directory the selected CVS cvsDirectory
     * @param changeSets the selected merged elements
     */
    public void setSelection(CvsDirectory directory, ChangeSetList changeSets) {
        Preconditions.checkNotNull(directory);
        Preconditions.checkNotNull(changeSets);
        EdtUtils.assertEdt();

        // When the mode is disabled, selection, commit and reset are all ignored.
        if (!enabled) {
            return;
        }

        // Store selection for later commit
        this.selectedEntry = directory;
        // Directory and change sets are stored together; commit writes back to these same objects.
        this.selectedSnapshot = changeSets;

        // Update tree
        tree.setUpdater(buildState(directory, changeSets));
        tree.refresh(false);
    }

    /**
     * Commits changes to the data used for the tree.
     */
    public void commit() {
        EdtUtils.assertEdt();

        if (!enabled) {
            return;
        }

        // Nothing selected
        if (selectedEntry == null) {
            return;
        }

        Preconditions.checkNotNull(selectedSnapshot);
        writeBack(tree.getUpdater(), selectedEntry, selectedSnapshot);
        // Only the entry is cleared, so a second commit without a new selection does nothing.
        this.selectedEntry = null;
    }

    /**
     * Resets tree state.
     */
    public void reset() {
        if (!enabled) {
            return;
        }

        // Reset requires an uncommitted selection, so it fails after commit.
        Preconditions.checkNotNull(selectedEntry);
        tree.refresh(true);
    }

    /**
     * Builds a state from descriptions.
     *
     * @param root the CVS cvsDirectory
     * @param changeSets the merge elements descriptions
     * @return a state
     */
    private HandlerRegistry buildState(CvsDirectory root, ChangeSetList changeSets) {
        // Build state from summaries
        HandlerRegistry state = new HandlerRegistry();

        // The cache is shared across all change sets, so each directory path is resolved only once
        // per build.
        Map entryCache = new HashMap();
        // Create a handler for each change set
        for (Iterator i = changeSets.getChangeSets().iterator(); i.hasNext();) {
            PathFilter changeSet = (PathFilter) i.next();
            Set items = new HashSet();
            // Resolve tree items
            for (Iterator i2 = changeSet.getPaths().iterator(); i2.hasNext();) {
                String key = (String) i2.next();
                Entry entry = resolveNode(RepoPath.parse(key), root, entryCache);
                // Paths that no longer resolve are dropped, so writing back loses them.
                if (entry == null) {
                    continue;
                }
                items.add(entry);
            }
            state.addHandlerFor(changeSet.getText(), items, changeSet.isDeleteWhenEmpty(), changeSet.isRemoveUnchangedEntries());
        }
        return state;
    }

    /**
     * Resolves a tree node.
     *
     * @param resolvePath the tree node path to resolve
     * @param rootEntry the file system cvsDirectory tree root
     * @param entryCache cached mapping between file system dirs and local CVS dirs
     * @return a tree node
     */
    private Entry resolveNode(RepoPath resolvePath, CvsDirectory rootEntry, Map entryCache) {
        CvsDirectory directory = resolveEntry(resolvePath.getParentDir(), rootEntry, entryCache);
        if (directory == null) {
            return null;
        }

        String fileName = resolvePath.baseName();
        // A path that ends in a separator has an empty base name and fails this check.
        Preconditions.checkTrue(fileName.length() > 0);

        for (Iterator i = directory.getItems().iterator(); i.hasNext();) {
            Entry entry = (Entry) i.next();
            if (fileName.equals(entry.getName())) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Resolves a path to a local CVS directory.
     *
     * @param resolvePath path to resolve
     * @param rootEntry root of the CVS dirs
     * @param entryCache cache of CVS dirs
     * @return a CVS cvsDirectory or <code>null</code> if not available
     */
    private CvsDirectory resolveEntry(RepoPath resolvePath, CvsDirectory rootEntry, Map entryCache) {
        CvsDirectory e = (CvsDirectory) entryCache.get(resolvePath);
        if (e != null) {
            return e;
        }

        RepoPath parentPath = resolvePath.getParentDir();
        // A path with no parent maps to the root entry.
        if (parentPath == null) {
            entryCache.put(resolvePath, rootEntry);
            return rootEntry;
        }

        // Parents are resolved first, by recursion, filling the cache for every level on the way.
        CvsDirectory parentEntry = resolveEntry(parentPath, rootEntry, entryCache);
        if (parentEntry == null) {
            return null;
        }

        String dirName = resolvePath.baseName();
        Preconditions.checkTrue(dirName.length() > 0);

        for (Iterator i = parentEntry.getChildren().iterator(); i.hasNext();) {
            CvsDirectory cvsDirectory = (CvsDirectory) i.next();
            if (dirName.equals(cvsDirectory.getName())) {
                entryCache.put(resolvePath, cvsDirectory);
                return cvsDirectory;
            }
        }

        // Directories that are not found are not cached, so they are looked up again next time.
        return null;
    }

    /**
     * Writes tree state back to merge element descriptions.
     *
     * @param state tree state
     * @param root root CVS dir
     * @param changeSets merged elements
     */
    private void writeBack(HandlerRegistry state, CvsDirectory root, ChangeSetList changeSets) {
        List summaries = new ArrayList();
        for (Iterator i = state.getHandlers().iterator(); i.hasNext();) {
            MessageSet handler = (MessageSet) i.next();
            Set items = handler.getItems();

            Set paths = new HashSet();
            // Resolve tree items
            for (Iterator i2 = items.iterator(); i2.hasNext();) {
                Entry entry = (Entry) i2.next();
                paths.add(TreeUtil.pathOf(entry, root));
            }
            // The handler's fatal and warning flags are passed back as the two change set flags
            // that buildState read.
            summaries.add(new PathFilter(handler.getMessage(), paths, handler.isFatal(), handler.isWarning()));
        }
        // All change sets are replaced, so sets whose handlers are gone vanish.
        changeSets.setChangeSets(summaries);
    }
}
