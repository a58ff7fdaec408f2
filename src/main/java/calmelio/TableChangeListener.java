/*
 * Forwards every table model event, whatever its type or rows, to the tracker's notifyChanged.
 */
package calmelio;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListener implements TableModelListener {
    final TableSelectionTracker owner;

    TableChangeListener(TableSelectionTracker owner)
    {
      this.owner = owner;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
      owner.notifyChanged();
    }
  }
