/*
 * getModel() asks the ModulePickerPanel for a CvsCommand, and setModel() wraps the given action
 * with the panel context's update listener and the repository into a task sequence that the
 * panel's session handler shows.
 */
package calmelio;

class ResultForwarder implements ModelProvider2 {
  final SelectionHandler5 repository;
  final ModulePickerPanel owner;
  
  ResultForwarder(ModulePickerPanel modulePickerPanel, 
      SelectionHandler5 repository) 
  {
    this.owner = modulePickerPanel;
    this.repository = repository;
  }
  
  @Override
  public CvsCommand getModel() {
    return owner.createModel();
  }

  
  @Override
  public void setModel(final Action3 action) {
    owner.sessionHandler.showTask(
        TaskSequence.create(
            action, 
            owner.context.getUpdateListener(),
            repository));
  }
}
