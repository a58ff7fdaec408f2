/*
 * A selectable toolbar action labelled for the recursive view; running it asks its owner to
 * refresh.
 */
package calmelio;

final class ToolbarAction extends TimedAction2 {

  private final ToolbarOwner owner;

  public ToolbarAction(ToolbarOwner toolbarOwner) {
    // A null owner is rejected at construction.
    owner = (ToolbarOwner)Preconditions.checkNotNull(toolbarOwner);
    setName(BranchMessages.getRecursiveViewLabel());
    setDescription(BranchMessages.getRecursiveViewHint());
    setIcon(TagBrowserIcons.getRecursiveIcon());
    setSelectable(true);
  }

  public void run3() {
    owner.refresh();
  }

}
