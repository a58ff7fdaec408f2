/*
 * Timer task that copies the owner's pending detail into the tooltip of the refresh label each
 * time it fires.
 */
package calmelio;

class ToolTipUpdater extends TimedTask
{
  ToolTipUpdater(ProgressIndicator outer, int delay, boolean repeats)
  {
    super(delay, repeats);
    this.owner = outer;
  }

  @Override
  protected void onTimer()
  {
    owner.refreshLabel.getComponent().setToolTipText(owner.pendingDetail);
  }

  final ProgressIndicator owner;
}
