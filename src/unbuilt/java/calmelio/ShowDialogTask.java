/*
 * Runnable that passes its dispatcher's view to RefreshAction.perform when run.
 */
package calmelio;

class ShowDialogTask implements Runnable {
  
  final ActionDispatcher2 owner;
  
  
  ShowDialogTask(ActionDispatcher2 owner) {
    this.owner = owner;
  }
  
  
  @Override
  public void run() {
    RefreshAction.perform(owner.view);
  }
}
