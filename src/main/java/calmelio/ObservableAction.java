/*
 * Action that registers itself on a NotifyingList and is enabled only while the list is non-empty,
 * rechecking after every list change.
 */
package calmelio;

abstract class ObservableAction extends TimedAction2 implements ListChangeHandler {
  private final NotifyingList model;


  public ObservableAction(String name, NotifyingList model) {
    setName(name);
    this.model = model;
    model.addListener(this);
    updateEnabled();
  }


  @Override
  public void listChanged() {
    updateEnabled();
  }


  private void updateEnabled() {
    setEnabled(model.size() > 0);
  }
}
