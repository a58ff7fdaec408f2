/*
 * Directory tree model whose root lists the file-system roots. Each node's children are read from
 * disk when a path is looked up or the node is expanded. loadDirectory and refresh go through
 * loadPath, which walks the path with findNode, then expands, selects and scrolls the tree while a
 * suspend counter is raised. This keeps the model's own scroll and expand handlers idle during
 * those programmatic changes. The hidden-files flag filters the listings, and changing it rebuilds
 * the tree through refresh.
 */
package calmelio;

import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.tree.TreePath;

public final class FileTreeModel extends RootedTreeModel {
  private boolean showHidden;
  private transient int suspendCount;

  public static FileTreeModel create() {
    DirectoryNode root = DirectoryNode.root();
    return new FileTreeModel(root);
  }

  private FileTreeModel(DirectoryNode root) {
    super(root);
    // A null parent makes childNodes list the top level through rootFiles, so the root is filled
    // before any tree uses the model.
    root.setChildren(childNodes(null));
  }


  @Override
  public boolean isLeaf(Object node) {
    // A node counts as a leaf only when its tag is set and the base model also sees no children,
    // so untagged nodes keep an expand handle.
    return ((DirectoryNode) node).getTag()
        && super.isLeaf(node);
  }

  @Override
  protected void setSelectionModel(AutoscrollTree tree) {
    super.setSelectionModel(tree);
    tree.addTreeWillExpandListener(new WillExpandListener(this));
    tree.addTreeExpansionListener(new ExpandListener(this));
  }


  public boolean isShowHidden() {
    return showHidden;
  }


  public void setShowHidden(boolean showHidden) {
    if (this.showHidden == showHidden) {
      return;
    }
    this.showHidden = showHidden;
    refresh();
  }


  public void loadDirectory(File file) {
    loadPath(file, true);
  }

  /**
   * Refresh the entire tree, then restore the selected directory and its expansion state.
   * Nodes without children get setSelected(false) first.
   */
  public void refresh() {
    DirectoryNode root;
    boolean expand = false;
  
    // The selected directory and whether it was expanded are captured before the update, so the
    // same directory can be found again afterwards by its File.
    root = (DirectoryNode) TreeSelections.getSingleSelection(getSelectionModel());
    if (root != null) {
      expand = getSelectionModel().isExpanded(root.getPath());
    }
    for (Iterator i = new TreeIterator((DirectoryNode) getRootNode()); i.hasNext();) {
      DirectoryNode node;
  
      node = (DirectoryNode) i.next();
      if (node.getChildCount() == 0) {
        node.setSelected(false);
      }
    } 
    TreeModelUpdater.create(this, new FileNodeOperations(this)).update(getRootNode(), true,
        null);
    if (root != null) {
      // Reselects by file rather than by node object, so the lookup walks the freshly updated tree
      // and restores the earlier expansion.
      loadPath(root.getFile(), expand);
    }
  }


  /**
   * Scroll the tree to the given directory (or user.dir).
   *
   * @param file the directory to show.
   */
  private void loadPath(File file,
      boolean expand) {
    String path;
    DirectoryNode node;
  
    // A null or non-directory file falls back to the working directory from user.dir.
    if ((file == null) || (!file.isDirectory())) {
      path = System.getProperty("user.dir");
    }
    else {
      path = file.getAbsolutePath();
    }
    // Separators become '/' for the tokenizer in findNode; on a Unix-like system "/home/u/src"
    // yields the tokens "home", "u", "src", matched level by level from the root.
    node = findNode(path.replace(File.separatorChar, '/'));
    // Raises the suspend count so the scroll and expand handlers ignore the events fired below;
    // the finally block lowers it again even if a tree call throws.
    suspend(false);
    try {
      TreePath treepath;
      AutoscrollTree tree;
  
      treepath = node.getPath();
      tree = getSelectionModel();
      if (expand) {
        tree.expandPath(treepath);
      }
      else {
        // Expanding only the parent makes the node visible without opening it.
        tree.expandPath(treepath.getParentPath());
      }
      tree.setSelectionPath(treepath);
      tree.scrollPathToVisible(treepath);
    }
    finally {
      suspend(true);
    }
    // Runs after the count is lowered, so it scrolls unless an outer suspend is still active.
    scrollToNode(node);
  }

  private void expandNode(DirectoryNode parent) {
    // Re-lists the directory on every call, replacing earlier children, then fires a structure
    // change for this subtree.
    parent.setChildren(childNodes(parent.getFile()));
    fireTreeStructureChanged(parent.getPath());
  }


  private void scrollToNode(DirectoryNode node) {
    if (!isNotSuspended()) {
      return;
    }
    AutoscrollTree tree = getSelectionModel();
    // getPathBounds returns null when the node's row is not shown; then nothing scrolls.
    Rectangle totalBounds = tree.getPathBounds(node.getPath());
    if (totalBounds == null) {
      return;
    }
    for (Iterator i = node.getChildren().iterator(); i.hasNext();) {
      DirectoryNode child = (DirectoryNode) i.next();
      Rectangle childBounds = tree.getPathBounds(child.getPath());
      if (childBounds == null) {
        continue;
      }
      // The rectangle grows to cover each child row that has bounds, so the node and its children
      // are shown together where possible.
      totalBounds.add(childBounds);
    }
    tree.scrollRectToVisible(totalBounds);
  }

  private void scrollToNodeIfVisible(DirectoryNode node) {
    if (!isNotSuspended()) {
      return;
    }
    expandNode(node);
  }

  /**
   * Static forwarders let other classes in the package reach these private methods.
   */
  static void access$000(FileTreeModel model, DirectoryNode node) {
    model.scrollToNodeIfVisible(node);
  }

  static void access$100(FileTreeModel model, DirectoryNode node) {
    model.scrollToNode(node);
  }

  static List access$200(FileTreeModel model, File file) {
    return model.listFiles(file);
  }


  private DirectoryNode findNode(String path) {
    StringTokenizer st;
    DirectoryNode result = (DirectoryNode) getRootNode();
    // Each level is expanded before its children are searched, because children exist only after
    // expandNode has listed them.
    expandNode(result);
    st = new StringTokenizer(path, "/");
    while (st.hasMoreTokens()) {
      DirectoryNode child;
  
      child = findChild(result, st.nextToken());
      if (child == null) {
        // A missing name ends the walk and returns the deepest node found, so a path into a
        // vanished directory selects its nearest listed ancestor.
        return result;
      }
      result = child;
      expandNode(result);
    }
    return result;
  }


  private boolean isNotSuspended() {
    return suspendCount == 0;
  }


  private void suspend(boolean resume) {
    if (resume) {
      // Each resume must match an earlier suspend; resuming at zero fails with the given message.
      Preconditions.checkTrueWithMessage(suspendCount > 0, "method too often called with false");
      suspendCount--;
    }
    else {
      suspendCount++;
    }
  }


  private List childNodes(File parent) {
    List files;
  
    files = listFiles(parent);
    List nodes = new ArrayList(files.size());
    for (Iterator i = files.iterator(); i.hasNext();) {
      File child = (File) i.next();  
      nodes.add(DirectoryNode.of(child));
    }
    return nodes;
  }


  private List listFiles(File file) {
    List files;
    Collection collection;
  
    if (file != null) {
      collection = FileUtils2.listChildren(file);
    }
    else {
      collection = rootFiles();
    }
    files = new ArrayList(collection);
  
    // At the top level on Windows nothing is filtered, so every root from rootFiles is kept;
    // elsewhere only directories pass, and hidden ones only when showHidden is set.
    if ((file != null) || (!PlatformInfo.isWindows())) {
      for (Iterator i = files.iterator(); i.hasNext();) {
        File child = (File) i.next();
        if ((!child.isDirectory()) || (!isVisibleFile(child))) {
          i.remove();
        }
      }
    }
    Collections.sort(files, new FileNameComparator3(this));
    return files;
  }


  private boolean isVisibleFile(File file) {
    return (this.showHidden || !FileUtils2.isHiddenFile(file));
  }


  private static DirectoryNode findChild(DirectoryNode parent, String name) {
    for (Iterator i = parent.getChildren().iterator(); i.hasNext();) {
      DirectoryNode child = (DirectoryNode) i.next();
      // Names are compared with StringUtils.equalNames; the first match wins, and null means no
      // child has that name.
      if (StringUtils.equalNames(child.getBaseName(), name)) {
        return child;
      }
    }
    return null;
  }


  private static Collection rootFiles() {
    File[] roots;
  
    roots = File.listRoots();
    // With a single root, as on Unix-like systems, its children become the top level and "/" gets
    // no node; with several roots the roots themselves are listed.
    if (roots.length == 1) {
      return FileUtils2.listChildren(roots[0]);
    }
    return Arrays.asList(roots);
  }
}
