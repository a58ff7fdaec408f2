/*
 * Action that, when run through its run3 hook, asks the owning view to commit.
 */
package calmelio;

class CommitTask extends ObservableAction
{

  final ViewOwner owner;

  CommitTask(ViewOwner owner, String name, NotifyingList selection)
  {
    super(name, selection);
    this.owner = owner;
  }

  @Override
  public void run3()
  {
    owner.commit();
  }
}
