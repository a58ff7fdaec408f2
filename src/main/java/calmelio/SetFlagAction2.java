/*
 * Action that applies its fixed flag to the owner's pending edit, or runs the owner's own action
 * when no edit is pending.
 */
package calmelio;

class SetFlagAction2 extends TimedAction2
{
  final boolean enable;
  final SelectionActionPair owner;

  /* ----- constructor ----- */

  SetFlagAction2( SelectionActionPair owner, boolean enable )
  {
    this.owner = owner;
    this.enable = enable;
  }

  /* ----- TimedAction2 ----- */

  @Override
  public void run3()
  {
    if ( owner.pendingEdit == null)
    {
      owner.run3();
      return;
    }

    owner.apply( enable );
  }
}
