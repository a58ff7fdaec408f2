/*
 * Mutable Swing TreeNode holding a lazily created child list, a parent link and a cached TreePath.
 * insert, add, remove and removeAll keep child and parent links consistent and refuse a node that
 * already has a parent. Each parent change clears the cached path of the moved node and all its
 * descendants, since their paths run through it. dispose tears down a whole subtree recursively.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeNodeBase
    implements TreeNode
{

  /**
   * Null until the first insert and reset to null by removeAll and dispose; every reader treats
   * null as no children.
   */
  private List children;
  private TreeNodeBase parent;
  /**
   * Built on the first getPath and cleared whenever this node or an ancestor is reattached.
   */
  private TreePath cachedPath;

  @Override
  public Enumeration children()
  {
    return new IteratorEnumeration(getChildren().iterator());
  }

  @Override
  public boolean getAllowsChildren()
  {
    return true;
  }

  @Override
  public TreeNode getChildAt(int i)
  {
    if(children == null)
    {
      return null;
    } else
    {
      // Without children any index gives null; with children, an out-of-range index throws from
      // the list.
      return (TreeNode)children.get(i);
    }
  }

  @Override
  public int getChildCount()
  {
    if(children == null)
    {
      return 0;
    } else
    {
      return children.size();
    }
  }

  @Override
  public int getIndex(TreeNode treenode)
  {
    if(treenode == null)
    {
      return -1;
    }
    if(children == null)
    {
      return -1;
    } else
    {
      // Uses the list's equals-based indexOf, giving -1 when absent.
      return children.indexOf(treenode);
    }
  }

  @Override
  public TreeNodeBase getParent()
  {
    return parent;
  }

  @Override
  public boolean isLeaf()
  {
    return getChildCount() == 0;
  }

  public final List getChildren()
  {
    if(children == null)
    {
      return Collections.emptyList();
    } else
    {
      // A read-only view of the live list, so it reflects later inserts and removals.
      return Collections.unmodifiableList(children);
    }
  }

  public final TreePath getPath()
  {
    if(cachedPath == null)
    {
      // Two passes: count the nodes up to the root, then fill the array from the end so the root
      // lands at index 0; for a grandchild of the root, i is 3 and the array is root, child, this
      // node.
      int i = 0;
      for(TreeNodeBase treenodebase = this; treenodebase != null; treenodebase = treenodebase.parent)
      {
        i++;
      }

      Object aobj[] = new Object[i];
      for(TreeNodeBase treenodebase1 = this; treenodebase1 != null; treenodebase1 = treenodebase1.parent)
      {
        i--;
        aobj[i] = treenodebase1;
      }

      cachedPath = new TreePath(aobj);
    }
    return cachedPath;
  }

  public void dispose()
  {
    if(children != null)
    {
      // Children are disposed depth first, then the list is dropped, so every node in the subtree
      // loses its parent, children and cached path.
      for(Iterator iterator = children.iterator(); iterator.hasNext(); ((TreeNodeBase)iterator.next()).dispose())
      {
        ;
      }
      children = null;
    }
    parent = null;
    cachedPath = null;
  }

  protected final void insert(int i, TreeNodeBase treenodebase)
  {
    Preconditions.checkNotNull(treenodebase);
    // Single-parent rule: a node must be removed from its old parent before being inserted here.
    Preconditions.checkTrueWithMessage(treenodebase.getParent() == null, "A node must not be added to different parents.");
    if(children == null)
    {
      children = new ArrayList();
    }
    // Setting the parent also clears the cached paths of the inserted subtree.
    treenodebase.setParentNode(this);
    children.add(i, treenodebase);
  }

  protected final boolean remove(TreeNodeBase treenodebase)
  {
    if(children == null)
    {
      return false;
    }
    boolean flag = children.remove(treenodebase);
    if(flag)
    {
      // Only a node actually found in the list is detached; removing a stranger leaves its parent
      // untouched.
      treenodebase.setParentNode(null);
    }
    return flag;
  }

  protected final void removeAll()
  {
    if(children == null)
    {
      return;
    }
    TreeNodeBase treenodebase;
    // Each child is detached, clearing its subtree's cached paths, before the list is dropped; the
    // children themselves are not disposed.
    for(Iterator iterator = children.iterator(); iterator.hasNext(); treenodebase.setParentNode(null))
    {
      treenodebase = (TreeNodeBase)iterator.next();
    }
    children = null;
  }

  protected void add(TreeNodeBase treenodebase)
  {
    // Appends at the end, the current child count being the next free index.
    insert(getChildCount(), treenodebase);
  }

  private void setParentNode(TreeNodeBase treenodebase)
  {
    parent = treenodebase;
    clearCachedPaths();
  }

  // clears the cached path of this node and all of its descendants
  private void clearCachedPaths()
  {
    cachedPath = null;
    if(children == null)
    {
      return;
    }
    TreeNodeBase treenodebase;
    // Recursion reaches every descendant, whose paths all include this node.
    for(Iterator iterator = children.iterator(); iterator.hasNext(); treenodebase.clearCachedPaths())
    {
      treenodebase = (TreeNodeBase)iterator.next();
    }

  }
}
