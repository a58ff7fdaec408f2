/*
 * Context action that moves a change set's handler one step forward or backward in the tree root's
 * order.
 */
package calmelio;

public final class DirectionalNavigator extends ContextAction {

   private final NodeSelectionTree model;
   /**
    * Either 1 for forward or -1 for backward; the constructor rejects every other value.
    */
   private final int direction;

   public static DirectionalNavigator forward(NodeSelectionTree tree) {
      return new DirectionalNavigator(1, tree);
   }

   public static DirectionalNavigator backward(NodeSelectionTree tree) {
      return new DirectionalNavigator(-1, tree);
   }

   private DirectionalNavigator(int direction, NodeSelectionTree model) {
      Checks.checkNotNull(model);
      Checks.checkTrue(Math.abs(direction) == 1);
      this.model = model;
      this.direction = direction;
   }

   /**
    * Enabled only for a slot whose node is a change set node and whose change set the root reports
    * it can move in this direction.
    */
   protected boolean isEnabledFor(TreeTableSelection selection, FileEntry slot) {
      if(slot == null) {
         return false;
      } else {
         CvsTreeNode node = slot.getNode();
         return node.isChangeSetNode() && this.model.getRoot().canMoveHandler(node.getChangeSet(), this.direction);
      }
   }

   protected void performFor(TreeTableSelection selection, FileEntry slot) {
      HandlerRegistry root = this.model.getRoot();
      // Passes the slot's message set, the root and the direction to the selection model, which
      // performs the move.
      this.model.getSelectionModel().setPriority(slot.getMessageSet(), root, this.direction);
   }
}
