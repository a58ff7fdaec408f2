/*
 * Context action that is always enabled and ignores the selection, forwarding every perform call
 * to the subclass's parameterless performAction.
 */
package calmelio;

public abstract class GuardedAction extends ContextAction {
  protected GuardedAction() {
  }

  protected abstract void performAction();

  @Override
  protected final boolean isEnabledFor(
      TreeTableSelection selectionManager, FileEntry selectionHandler) {
    return true;
  }

  @Override
  protected final void performFor(
      TreeTableSelection selectionManager, FileEntry selectionHandler) {
    performAction();
  }
}
