package calmelio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Notifies the owner when the selection has settled.
 */
class SelectionRefresher
    implements ListSelectionListener
{
    /**
     * The owner.
     */
    final DirectoryTree owner;


    /**
     * Creates a new listener.
     */
    SelectionRefresher(DirectoryTree owner)
    {
        this.owner = owner;
    }


    public void valueChanged(ListSelectionEvent e)
    {
        // Events fired while the user is still dragging are skipped, so the owner is told only
        // once, when the selection is final.
        if (e.getValueIsAdjusting())
        {
            // ignore unconfirmed changes
            return;
        }

        // notify owner
        owner.applySelection();
    }
}
