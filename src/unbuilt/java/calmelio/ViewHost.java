package calmelio;

/**
 * Provides the tree, table and window bounds of a view.
 */
public interface ViewHost
{
   TagBranchOptions getTree();

   ItemTable getTable();

   WindowBounds getContext();
}
