/*
 * Focus listener for a FocusSelectionTracker. It records in focusedSecond which of the two watched
 * components last gained focus and refreshes the tracker only when focus moves to the other side
 * and the component is enabled. Losing focus always refreshes.
 */
package calmelio;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusHandler extends FocusAdapter
{
  final FocusSelectionTracker owner;

  /* ----- constructor ----- */

  FocusHandler( FocusSelectionTracker tracker )
  {
    owner = tracker;
  }

  /* ----- FocusListener ----- */

  @Override
  public void focusGained( FocusEvent event )
  {
    Component component = event.getComponent();

    owner.updateEnabledState();

    //check if a different component has won the focus
    if( component == owner.firstComponent )
    {
      if( owner.focusedSecond != null && owner.focusedSecond.booleanValue() == false )
      {
        return;
      }
      owner.focusedSecond = Boolean.FALSE;
    }
    else if( component == owner.secondComponent )
    {
      if( owner.focusedSecond != null && owner.focusedSecond.booleanValue() == true )
      {
        return;
      }
      owner.focusedSecond = Boolean.TRUE;
    }
    if( !component.isEnabled() )
    {
      return;
    }

    owner.refresh();
  }

  @Override
  public void focusLost( FocusEvent event )
  {
    owner.refresh();
  }
}
