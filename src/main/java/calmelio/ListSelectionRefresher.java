package calmelio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Checks the welcome dialog's input again when another project is selected.
 */
final class ListSelectionRefresher implements ListSelectionListener {
    final ViewOptionsPanel owner;

    ListSelectionRefresher(ViewOptionsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Events sent while the selection is still adjusting are skipped, so one change is checked
        // once.
        if (!e.getValueIsAdjusting()) {
            owner.runAndRefresh(owner.fourthOption);
        }
    }
}
