/*
 * Action that, when run through its run3 hook, asks the owning view to reload.
 */
package calmelio;

class ReloadTask5 extends ObservableAction
{

  final ViewOwner owner;

  ReloadTask5(ViewOwner owner, String name, NotifyingList enabler)
  {
    super(name, enabler);
    this.owner = owner;
  }

  @Override
  public void run3()
  {
    owner.reload();
  }
}
