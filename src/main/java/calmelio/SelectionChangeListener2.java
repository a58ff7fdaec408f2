/*
 * List-selection listener that refreshes its owner panel after each settled selection change.
 */
package calmelio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener2 implements ListSelectionListener
{
  SelectionChangeListener2(AcceleratorPanel outer)
  {
    this.owner = outer;
  }

  public void valueChanged(ListSelectionEvent event)
  {
    // Intermediate events fired while the user is still dragging are skipped, so refresh runs once
    // per change.
    if(event.getValueIsAdjusting())
    {
      return;
    }

    owner.refresh();
  }

  final AcceleratorPanel owner;
}
