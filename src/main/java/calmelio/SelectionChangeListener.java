/*
 * Refreshes the table selection once per finished change; events still marked adjusting, as during
 * a mouse drag, are ignored.
 */
package calmelio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener {
    final TableSelectionTracker owner;

    SelectionChangeListener(TableSelectionTracker owner)
    {
      this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
      if(e.getValueIsAdjusting()) return;
      owner.refreshSelection();
    }
  }
