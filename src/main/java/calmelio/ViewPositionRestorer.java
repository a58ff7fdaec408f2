/*
 * Listener that, on any property change, applies the owner's pending view position once and then
 * clears it, so later changes leave the view alone.
 */
package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ViewPositionRestorer implements PropertyChangeListener
{

  final ViewOwner owner;

  ViewPositionRestorer(ViewOwner owner)
  {
    this.owner = owner;
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
    if (owner.pendingViewPosition != null)
    {
      owner.getView().setViewPosition(owner.pendingViewPosition);
      owner.pendingViewPosition = null;
    }
  }
}
