/*
 * Records in slot zero of a one-element boolean array whether each list selection event is still
 * adjusting; the owner is only stored.
 */
package calmelio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class AdjustingListener implements ListSelectionListener{

    final boolean[] flag;
    final TableRowDragSupport owner;

    AdjustingListener(TableRowDragSupport owner, boolean[] flag){
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
        flag[0] = event.getValueIsAdjusting();
    }
}
