package calmelio;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Timer;
import javax.swing.tree.TreePath;

/**
 * Drop handling for a tree. Hovering expands a node after 500 ms, and an accepted drop is carried
 * out by a timer 150 ms later.
 */
abstract class TreeDragDropHandler2 extends GlassPaneOverlay
{
   /**
    * Read once, when the class loads. Expanded paths are remembered only when this is true.
    */
   private static final boolean collapseOnDrag =
      Boolean.getBoolean("dnd.tree.collapse");

   /**
    * Newest first, since paths are added at index 0.
    */
   final List expandedPaths = new LinkedList();
   private final Timer expandTimer;
   final Timer dropTimer;
   protected final AutoscrollTree tree;
   Runnable pendingDrop;

   private Point lastPoint;

   protected abstract TreeSelection2 findDropTarget(Point p, TreeSelection selection,
                                                 int dragOperation);

   protected abstract void moveNodes(TreePath target, List nodePaths,
                                     TreePath selection, int dwMode, int dragOperation, Point p);

   protected TreeDragDropHandler2(AutoscrollTree tree)
   {
      super(tree);
      this.tree = Preconditions.checkNotNull(tree);

      new DropTarget(tree, DnDConstants.ACTION_MOVE,
                     new TreeDropListener(this));

      // Fires once. It is restarted whenever the pointer moves, so expansion waits until the
      // pointer rests for 500 ms.
      expandTimer = new Timer(500, new RefreshActionListener(this));
      expandTimer.setRepeats(false);

      // Not set to non-repeating here, so it keeps firing every 150 ms until stopped.
      dropTimer = new Timer(150, new CollapseTimerListener(this));
   }

   protected void repaintBounds()
   {
   }

   protected void onDragExit()
   {
   }

   private void handleDragOver(DropTargetDragEvent e)
   {
      TreeSelection selection = TreeNodeTransferable.fromDropEvent(e);
      // A drag without a tree selection is rejected on every move.
      if (selection == null)
      {
         // No TreeSelection --> reject already
         e.rejectDrag();
         return;
      }

      int action = e.getDropAction();
      Point p = e.getLocation();
      Preconditions.checkNotNull(p);

      TreeSelection2 selectionPath = findDropTarget(p, selection, action);

      // Show the drop target, or clear it if none was found
      setOverlay(selectionPath);
      if (selectionPath != null)
      {
         // Re-schedule the expand timer if the location has changed
         if (!Comparisons.equal(lastPoint, p))
         {
            lastPoint = p;
            expandTimer.restart();
         }

         // Enable dropping
         e.acceptDrag(action);
      }
      else
      {
         // Cancel the expand timer
         cancelHover();

         // Or reject the drop
         e.rejectDrag();
      }
   }

   private void handleDrop(DropTargetDropEvent e)
   {
      // Get selected path
      TreeSelection2 selection = (TreeSelection2)getOverlay();
      if (selection == null)
      {
         // No suitable drop target --> reject right now
         e.rejectDrop();
         return;
      }
      TreePath selectionPath = selection.getSelectionPath();
      int selectionRow = selection.getSelectionRow();

      // Remove glass pane
      setOverlay((FocusShape)null);

      TreeSelection dropNodes =
         TreeNodeTransferable.fromTransferable(e.getTransferable());
      // Only accepted when the transferred nodes are present and isExpanded is true.
      if (dropNodes != null && dropNodes.isExpanded())
      {
         int dwMode = e.getDropAction();
         e.acceptDrop(dwMode);
         e.dropComplete(true);

         // We need to get the upper-left corner of the selected row
         Rectangle bounds = tree.getPathBounds(selectionPath);
         Point point = bounds.getLocation();

         // Get upper-left corner of tree
         Point scrollPoint = tree.getLocation();

         // Forget the remembered expansions along the drop path
         for (TreePath path = selectionPath; path != null;
              path = path.getParentPath())
         {
            expandedPaths.remove(path);
         }

         // Location of the drop
         int sx = e.getLocation().x;
         int sy = e.getLocation().y;

         // Prepare the drop task
         pendingDrop = new ScrollToPathTask(this, selectionPath, sx, point, sy,
                                                                   scrollPoint, dropNodes,
                                                                   selectionRow, dwMode);

         // Run it after a short delay
         dropTimer.setInitialDelay(dropTimer.getDelay());
         dropTimer.start();
      }
      else
      {
         // Nothing that can be dropped
         e.rejectDrop();
      }
   }

   final void cancelHover()
   {
      // Unset cursor position
      lastPoint = null;

      // Stop the expand timer
      expandTimer.stop();
   }

   final void expandHovered()
   {
      // Current drop target
      TreeSelection2 selectionPath = (TreeSelection2)getOverlay();

      // Expand the hovered node
      if (selectionPath != null && selectionPath.getSelectionRow() == 0)
      {
         TreePath path = selectionPath.getSelectionPath();
         if (tree.getModel().isLeaf(path.getLastPathComponent()))
         {
            return;
         }

         // Don't need to do it if it is already expanded
         if (tree.isExpanded(path))
         {
            return;
         }

         // Remove glass pane, expand path
         setOverlay((FocusShape)null);
         tree.expandPath(path);

         // Remember the path so it can be collapsed again
         if (collapseOnDrag)
         {
            expandedPaths.add(0, path);
         }

         // Reset drop target
         setOverlay(selectionPath);
      }
   }

   /**
    * Static entry to the private drag-over handler for other classes in the package.
    */
   static void access$400(TreeDragDropHandler2 handler, DropTargetDragEvent e)
   {
      handler.handleDragOver(e);
   }

   /**
    * Static entry to the private drop handler for other classes in the package.
    */
   static void access$600(TreeDragDropHandler2 handler, DropTargetDropEvent e)
   {
      handler.handleDrop(e);
   }
}
