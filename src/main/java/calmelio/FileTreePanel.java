package calmelio;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * A file tree panel.
 */
public final class FileTreePanel extends TreeTablePanel implements Describer {

  /**
   * The file info cache model.
   */
  private final FileInfoCache cache = new FileInfoCache();

  /**
   * The model source.
   */
  private final TreeModelSource model;

  /**
   * The drop handler.
   */
  private final NodeSelectionTree dropHandler;

  /**
   * The root node currently shown.
   */
  private CvsTreeNode selectedNode2;

  /**
   * The update worker.
   */
  private HandlerRegistry updater;

  /**
   * Creates a new tree panel.
   *
   * @param model      the model source
   * @param filter     the license information
   */
  public FileTreePanel(TreeModelSource model, LicenseInfo filter) {
    super(createModel(model), new StatusIconProvider(),
        model.getSettings().getOptions(), 
        new ListProvider2(new ListConverter()),
        new FileNameFormatter(), new DirectoryLabelFormatter());
    this.model = model;
    // Escape is bound while any descendant of the tree has focus, not only the tree itself.
    SwingUtils.bindActionWithCondition(getTree(), new FocusAction(this),
        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
        "escape",
        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    this.dropHandler = new NodeSelectionTree(this, filter);
  }

  /**
   * @see Describer#describe(CvsDirectory, RepoPath)
   */
  @Override
  public String describe(CvsDirectory root, RepoPath path) {
    final Entry entry = (Entry) TreeUtils.findFileAt(root, path);
    if (entry == null) {
      return 
          "Could not find a corresponding local file.";
    }
    return describeAll(Collections.singleton(entry));
  }

  /**
   * @see Describer#describeAll(Collection)
   */
  @Override
  public String describeAll(Collection entries) {
    // Must run on the event dispatch thread with at least one entry; returns null on success and a
    // message otherwise.
    Checks.checkTrue(entries != null && entries.size() > 0);
    EdtUtils.assertEdt();
    CvsDirectory root = getSelectedRoot();
    // With files from subdirectories shown, the nearest folder holding the entries and the selected
    // root is selected in the project (also from a change set, whose directory is the project's).
    final List paths = new ArrayList(2);
    paths.addAll(entries);
    if (root != null) {
      paths.add(root);
    }
    
    if (isAutoExpand()) {
      CvsDirectory rootDirectory = commonAncestor(paths);
      if (rootDirectory != root || !getSelectedNode().isClassicCvsDirectory()) {
        refresh(rootDirectory);
      }
    } else { 
      // Without the setting, all entries must share one parent directory, which is then selected;
      // mixed parents give a message.
      root = commonRoot(entries);
      if (root == null) {
        return 
            "Could not select files because they are not completely visible.";
      }
      refresh(root);
    }
    
    final AutoScrollTable node = getTable();
    
    final int selectable = TableSelections.setSelection(node, entries);
    // Example: 5 entries of which 3 are selectable gives 2 and the plural message.
    final int notSelectable = entries.size() - selectable;
    if (notSelectable > 0) {
      if (notSelectable > 1) {
        return "Could not select " + notSelectable
            + " files because they are not visible.";
      }
      return 
          "Could not select one file because it is not visible.";
    }
    TableSelections.scrollToObjects(node, entries);
    
    // Focus is moved later so the selection change finishes first.
    SwingUtilities.invokeLater(new FocusRunnable(this, node));
    
    return null;
  }

  /**
   * @see Describer#refresh(CvsDirectory)
   */
  @Override
  public void refresh(CvsDirectory directory) {
    final ObjectNode node = findPath(directory);
    // Fails if the directory has no node in the tree.
    Checks.checkNotNull(node);
    final TreePath path = node.getPath();
    getTree().setSelectionPath(path);
    getTree().scrollPathToVisible(path);
  }

  public NodeSelectionTree getDropHandler() {
    return dropHandler;
  }

  /**
   * Sets the update worker.
   *
   * @param updater the worker (cannot be {@code null})
   */
  public void setUpdater(HandlerRegistry updater) {
    Checks.checkNotNull(updater);
    this.updater = updater;
  }

  /**
   * Returns the update worker
   *
   * @return the worker (cannot be {@code null})
   */
  public HandlerRegistry getUpdater() {
    // setUpdater must have been called and clear must not have run since; clear resets the updater
    // to null.
    Checks.checkNotNull(updater);
    return updater;
  }

  /**
   * Returns all root directories.
   *
   * @return the root entries
   */
  public List getRoots() {
    return model.getEntries();
  }

  /**
   * Returns the cache used.
   *
   * @return the cache (cannot be {@code null})
   */
  public FileInfoCache getSelectionModel() {
    return cache;
  }

  /**
   * Returns the directory selected in the tree.
   *
   * @return the directory (can be {@code null})
   */
  public CvsDirectory getSelectedRoot() {
    final CvsTreeNode node = getSelectedNode();
    return node != null ? node.getDirectory() : null;
  }

  /**
   * Returns the node that is selected.
   *
   * @return the node (can be {@code null})
   */
  public CvsTreeNode getSelectedNode() {
    return (CvsTreeNode) getSelectedObject();
  }

  /**
   * Shows the given directory as the new root and expands it.
   *
   * @param root     the directory (cannot be {@code null})
   * @param modCount  the tree state (cannot be {@code null})
   */
  public void showRoot(CvsDirectory root, ChangeSetList modCount) {
    EdtUtils.assertEdt();
    Checks.checkNotNull(root);
    Checks.checkNotNull(modCount);
    
    // A new root node replaces the previous one; its local state is refreshed before the drop
    // handler builds its state for it.
    selectedNode2 = CvsTreeNode.createRoot(root);
    
    selectedNode2.getProjectNode().refresh();

    dropHandler.setSelection(root, modCount);
    
    selectNode(selectedNode2, false);
    
    // Expands the root's path; findPath must find the node just selected or this throws a null
    // pointer exception.
    getTree().expandPath(findPath(root).getPath());
  }

  /**
   * Removes all nodes and resets all state (including models and
   * sort orders).
   */
  public void clear() {
    EdtUtils.assertEdt();
    dropHandler.reset();
    updater = null;
    selectedNode2 = null;
    // Also resets the view filter stored in the settings, not only in the tree.
    setFilter(null, null);
    setAutoExpand(false);
    setRootObject(null);
    cache.reset(null);
  }

  /**
   * Fetches all data needed, and updates the tree. Files can be added or
   * removed from the tree, but the root directory will not be changed.
   *
   * @param reloadSettings  whether the root node is updated once more afterwards
   */
  public void refresh(boolean reloadSettings) {
    Checks.checkNotNull(updater);
    EdtUtils.assertEdt();
    
    // Requires showRoot to have run; a null root node fails here.
    final CvsDirectory root = selectedNode2.getProjectDirectory();
    
    final ObjectFilter callback = new DescendantFilter(this, root);

    final ObjectFilter collector =
            new EnabledFilter(this, callback);

    updater.replaceIcons(callback, collector);

    // Change sets are applied after the updater has processed, then the root is optionally
    // selected once more with a refresh of its status.
    selectNode(selectedNode2);
    if (reloadSettings) {
      selectNode(selectedNode2, true);
    }
  }

  /**
   * Refreshes the local state of the shown root and updates the tree.
   *
   * @param recursive  passed on when selecting the root node
   */
  public void reload(boolean recursive) {
    EdtUtils.assertEdt();
    // Nothing to reload before showRoot or after clear.
    if (selectedNode2 == null) {
      return;
    }
    
    selectedNode2.getProjectNode().refresh();
    
    dropHandler.reset();
    selectNode(selectedNode2, recursive);
  }

  /**
   * Sets the view filter in the settings; null resets it to the defaults.
   *
   * @param options   the view filter options
   * @param filter    the change sets source
   */
  public void setFilter(ViewFilterOptions options, HandlerSource filter) {
    model.getSettings().setFilter(options, filter);
  }

  /**
   * Sets the change sets of the updater on the given node and maps
   * the files of each change set node.
   *
   * @param node the node (cannot be {@code null})
   */
  private void selectNode(CvsTreeNode node) {
    node.setChangeSets(updater.getHandlers());
    List children = node.getChildren();
    for (Iterator iterator = children.iterator(); iterator.hasNext();) {
      final CvsTreeNode child = (CvsTreeNode) iterator.next();
      if (!child.isChangeSetNode()) {
        continue;
      }
      mapNodes(child);
    }
  }

  /**
   * Maps the selected files to the nodes in the tree and prunes the tree.
   *
   * @param node the node with the change set
   */
  private void mapNodes(CvsTreeNode node) {
    Checks.checkTrue(node.isChangeSetNode());
    final Map directories = StrategyHashMap.newIdentityMap();
    // First pass indexes every existing node of the change-set subtree by folder, by identity.
    final Iterator walker = new TreeWalker(node, new ListConverter());
    while (walker.hasNext()) {
      final CvsTreeNode child = (CvsTreeNode) walker.next();
      Checks.checkTrue(child.isVirtualCvsDirectory());
      directories.put(child.getVirtualCvsDirectory(), child);
    }
    final Map map = StrategyHashMap.newIdentityMap();
    final Set files = node.getChangeSet().getItems();
    for (Iterator iterator = files.iterator(); iterator.hasNext();) {
      final Entry file = (Entry) iterator.next();
      // Missing directories are created under their nearest known ancestor and added to the map.
      final CvsTreeNode parent = nodeFor(file.getParent(), directories);
      Set mapped = (Set) map.get(parent);
      if (mapped == null) {
        mapped = new CustomHashSet(ValueMatcher
            .IDENTITY_MATCHER);
        map.put(parent, mapped);
      }
      mapped.add(file);
    }
    
    final Iterator directoryIterator = 
        new TreeWalker(node, new ListConverter());
    // Second pass also visits the nodes created above; directories without files get an empty set,
    // then prune can drop them.
    while (directoryIterator.hasNext()) {
      final CvsTreeNode directory = (CvsTreeNode) directoryIterator.next();
      final Set set = (Set) map.get(directory);
      directory.setFiles(set != null ? set : Collections.emptySet());
    }

    node.prune();
  }

  /**
   * Returns the node for the given entry. If no such node
   * exists, it will get created.
   *
   * @param entry     the entry (cannot be {@code null})
   * @param known     the known nodes (cannot be {@code null})
   * @return the node (cannot be {@code null})
   */
  private CvsTreeNode nodeFor(CvsDirectory entry, Map known) {
    final CvsTreeNode exact = (CvsTreeNode) known.get(entry);
    if (exact != null) {
      return exact;
    }
    
    final CvsDirectory parent = entry.getParent();
    // Recursion stops at a known node; reaching a directory with no parent means the change-set
    // root was not in the map.
    Preconditions.checkNotNullWithMessage(parent,
        "root already must have been added to map");
    final CvsTreeNode result = nodeFor(parent, known).addFile(entry);
    known.put(entry, result);
    return result;
  }

  /**
   * Finds the tree node belonging to the given directory.
   *
   * @param path the directory (cannot be {@code null})
   * @return the corresponding node,
   *         or {@code null} if no such node exists
   */
  private ObjectNode findPath(CvsDirectory path) {
    Checks.checkNotNull(path);
    final CvsDirectory parent = path.getParent();
    // Resolves the parent chain from the top, then matches this directory by identity among the
    // children.
    final ObjectNode start = parent != null ? findPath(parent) : getRootNode();
    if (start == null) {
      return null;
    }
    
    for (Iterator iterator = start.getChildren().iterator();
         iterator.hasNext();) {
      final ObjectNode node = (ObjectNode) iterator.next();
      final CvsTreeNode entry = (CvsTreeNode) node.getUserObject();
      if (entry != null && entry.getDirectory() == path) {
        return node;
      }
    }
    
    return null;
  }

  /**
   * The nearest directory that holds all the given entries and directories (a directory holds
   * itself).
   */
  private static CvsDirectory commonAncestor(List paths) {
    CvsDirectory ancestor = null;
    for (Iterator iterator = paths.iterator(); iterator.hasNext();) {
      final FileEntry2 path = (FileEntry2) iterator.next();
      final CvsDirectory directory = path instanceof CvsDirectory ? (CvsDirectory) path : path.getParent();
      while (ancestor != null && !isWithin(directory, ancestor)) {
        ancestor = ancestor.getParent();
      }
      if (ancestor == null) {
        ancestor = directory;
      }
    }
    return ancestor;
  }

  private static boolean isWithin(CvsDirectory directory, CvsDirectory ancestor) {
    for (CvsDirectory each = directory; each != null; each = each.getParent()) {
      if (each == ancestor) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the common parent of all given files.
   *
   * @param files the files (cannot be {@code null})
   * @return the common parent, or {@code null} if the files have different parents
   */
  private CvsDirectory commonRoot(Collection files) {
    CvsDirectory commonRoot = null;
    for (Iterator iterator = files.iterator(); iterator.hasNext();) {
      final CvsDirectory parent = ((Entry) iterator.next()).getParent();
      if (commonRoot == null) {
        commonRoot = parent;
      } else if (commonRoot != parent) {
        return null;
      }
    }
    return commonRoot;
  }
  
  /**
   * Refreshes the status of the node's project directory and selects the node.
   *
   * @param node the node (cannot be {@code null})
   * @param restored   is the node restored?
   */
  private void selectNode(CvsTreeNode node, boolean restored) {
    final CvsDirectory directory = node.getProjectDirectory();
    directory.refreshStatus();
    cache.reset(directory);
    
    setRootObjectOptions(node, restored, false);
  }

  /**
   * Creates the tree table model.
   * 
   * @param src tree model source
   * @return created model for tree table panel
   */
  private static RowCountTableModel createModel(TreeModelSource src) {
    final SelectableItemList result = src.getItems();
    // The selection model is attached to the source before the base constructor uses the returned
    // model.
    src.setSelection(ColumnSelectTable.create(result));
    return result;
  }
  
}
