package calmelio;

/**
 * Provides the tree, table and window bounds of a view: the log window's tag display options, graph colors and bounds.
 */
public interface ViewHost
{
   TagBranchOptions getTree();

   LogColors getTable();

   WindowBounds getContext();
}
