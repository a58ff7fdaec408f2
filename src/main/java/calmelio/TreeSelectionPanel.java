package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree of a repository's folders. The folders of a node are listed when the node is first
 * expanded; the listing runs through the given model provider.
 */
final class TreeSelectionPanel {
    /**
     * This is the repository's administrative folder, which filterAdminDir may hide at the root.
     */
    private static final String ADMIN_DIR = "CVSROOT";

    private final ModelProvider2 queue;
    private final CheckoutPreferences preferences;
    private final DefaultTreeModel treeModel;
    private final AutoscrollTree tree;
    private final JScrollPane panel;
    /**
     * The label is empty until setContent, so the first root is built with an empty label.
     */
    private String rootLabel = "";

    /**
     * @param singleSelection whether only one folder may be selected
     * @param preferences tells whether the CVSROOT folder is shown
     */
    public TreeSelectionPanel(ModelProvider2 queue, boolean singleSelection, CheckoutPreferences preferences) {
        this.queue = Preconditions.checkNotNull(queue);
        this.preferences = Preconditions.checkNotNull(preferences);
        this.treeModel = new DefaultTreeModel(RootNode2.of(rootLabel));
        this.tree = new AutoscrollTree(treeModel);
        tree.getSelectionModel().setSelectionMode(singleSelection
                ? TreeSelectionModel.SINGLE_TREE_SELECTION
                : TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        // The listener is registered before anything expands, so even the first expansion of the
        // root is listed.
        tree.addTreeWillExpandListener(new LazyLoadTreeListener(this, queue));
        TreeRowNavigator.install(tree, new NameRenderer(this, tree));
        this.panel = new JScrollPane(tree);
    }

    public JComponent getPanel() {
        return panel;
    }

    public JComponent getComponent() {
        return tree;
    }

    /**
     * Shows the root of the given repository, not yet listed.
     */
    public void setContent(TreeNode2 repository) {
        Preconditions.checkNotNull(repository);
        rootLabel = repository.getLabel();
        // Replacing the root drops every listed node of the previous repository.
        treeModel.setRoot(RootNode2.of(rootLabel));
    }

    /**
     * Called when a listing has ended (see SyncToggleAdapter): the listed folders stay, the tree
     * is shown anew.
     */
    public void reset() {
        refresh();
    }

    public void refresh() {
        tree.repaint();
    }

    public void setEnabled3(boolean enabled) {
        tree.setEnabled(enabled);
    }

    public TreeSelectionTracker createSelectionModel() {
        return new TreeSelectionTracker(tree);
    }

    /**
     * Fills the root with the listed files and folders.
     */
    public void update(Collection files, Collection dirs) {
        update(getRoot(), files, dirs);
    }

    /**
     * Fills the node with the listed files and folders. TagEntryNode.populate makes the names of
     * its first collection expandable nodes, so the folders are passed first.
     */
    void update(TagEntryNode node, Collection files, Collection dirs) {
        node.populate(filterAdminDir(node, files, dirs), files);
        // This must follow populate so the tree rereads the children before expandPath.
        treeModel.nodeStructureChanged(node);
        // Expanding here shows the new children at once, without a further click.
        tree.expandPath(node.getPath());
    }

    /**
     * @return the repository's root node
     */
    public TagEntryNode getRoot() {
        return (TagEntryNode) treeModel.getRoot();
    }

    /**
     * @return the selected entries; placeholders are left out
     */
    public FileEntryInfo[] getSelectedNodes() {
        List list = new ArrayList();
        TreePath[] paths = tree.getSelectionPaths();
        if (paths != null) {
            for (int i = 0; i < paths.length; i++) {
                Object node = paths[i].getLastPathComponent();
                if (node instanceof FileEntryInfo) {
                    list.add(node);
                }
            }
        }
        // Nodes that are not FileEntryInfo are skipped, so the array may be shorter than the
        // selection.
        return (FileEntryInfo[]) list.toArray(new FileEntryInfo[list.size()]);
    }

    /**
     * @return the repository path of the selected folder, or null
     */
    public Path getSelectedNode() {
        // With several paths selected, getSelectionPath gives the first one only.
        TreePath path = tree.getSelectionPath();
        // Only a TagEntryNode has a repository path, so any other selected node gives null.
        if (path == null || !(path.getLastPathComponent() instanceof TagEntryNode)) {
            return null;
        }
        return ((TagEntryNode) path.getLastPathComponent()).getRepoPath();
    }

    /**
     * The CVSROOT folder of the root is shown always, never, or only when it is the only entry.
     */
    private Collection filterAdminDir(TagEntryNode node, Collection files, Collection dirs) {
        // Only the root is filtered. Deeper folders with that name are always kept.
        if (!(node instanceof RootNode2) || !dirs.contains(ADMIN_DIR)) {
            return dirs;
        }
        UpdateMode mode = preferences.getCvsRootDisplay();
        // For example, with WHEN_EMPTY a root listing of dirs {CVSROOT} and no files keeps it. One
        // more file or folder hides it.
        if (mode == UpdateMode.ALWAYS
                || (mode == UpdateMode.WHEN_EMPTY && dirs.size() == 1 && files.isEmpty())) {
            return dirs;
        }
        // This copies dirs so the caller's collection stays unchanged.
        List list = new ArrayList(dirs);
        list.remove(ADMIN_DIR);
        return list;
    }
}
