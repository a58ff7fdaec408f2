/*
 * Runnable that calls reload on the model of its dispatcher's view when run.
 */
package calmelio;

class ReloadTask implements Runnable {
  
  final ActionDispatcher2 owner;
  
  
  ReloadTask(ActionDispatcher2 owner) {
    this.owner = owner;
  }
  
  
  @Override
  public void run() {
    owner.view.getModel().reload();
  }
}
