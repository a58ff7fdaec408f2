package calmelio;

import java.awt.Component;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Follows the selection of a tree table for the actions bound to it: whether the user works in
 * the table (the enabled state: the table got the focus last) or in the tree, and tells the
 * actions when the selection or that choice changes.
 */
public abstract class FocusSelectionTracker extends ListenerSupport {
    private final TreeTablePanel panel;
    private final Tracker tracker = new Tracker();
    private final FocusHandler focusHandler = new FocusHandler(this);
    /**
     * False at first: no listeners are attached until setTracking(true).
     */
    private boolean tracking;
    /** The tree and the table; which of them got the focus last (null: neither yet). */
    final Component firstComponent;
    final Component secondComponent;
    Boolean focusedSecond;

    protected FocusSelectionTracker(TreeTablePanel panel) {
        this.panel = Preconditions.checkNotNull(panel);
        firstComponent = panel.getTree();
        secondComponent = panel.getTable();
    }

    /**
     * Starts or stops following the tree table; the actions are enabled while it is followed.
     */
    public final void setTracking(boolean on) {
        // A repeated call changes nothing, so listeners are never attached twice.
        if (tracking == on) {
            return;
        }
        tracking = on;
        AutoScrollTable table = panel.getTable();
        AutoscrollTree tree = panel.getTree();
        if (on) {
            // Row selection is watched on the selection model, the source of ListSelectionEvents.
            table.getSelectionModel().addListSelectionListener(tracker);
            table.addFocusListener(focusHandler);
            tree.addTreeSelectionListener(tracker);
            tree.addFocusListener(focusHandler);
        } else {
            table.getSelectionModel().removeListSelectionListener(tracker);
            table.removeFocusListener(focusHandler);
            tree.removeTreeSelectionListener(tracker);
            tree.removeFocusListener(focusHandler);
        }
        // The enabled state is set before listeners are told, so they see it.
        updateEnabledState();
        notifyListeners();
    }

    /**
     * The actions are enabled while the tree table is followed.
     */
    final void updateEnabledState() {
        setEnabled(tracking);
    }

    /**
     * Tells the actions that the part worked in or its selection may have changed.
     */
    final void refresh() {
        notifyListeners();
    }

    /**
     * True while the table, not the tree, is the part worked in.
     */
    protected final boolean isEnabledState() {
        // Null, before either part has had the focus, counts as the tree.
        return Boolean.TRUE.equals(focusedSecond);
    }

    /**
     * The object selected in the tree.
     */
    protected final Object getSelectedKey() {
        return panel.getSelectedObject();
    }

    protected final AutoScrollTable getListView() {
        return panel.getTable();
    }

    /**
     * Called on every change; subclasses update their state first.
     */
    protected void notifyListeners() {
        fireChanged();
    }

    private final class Tracker implements ListSelectionListener, TreeSelectionListener {
        @Override
        public void valueChanged(ListSelectionEvent e) {
            // A selection still being dragged notifies nothing; its final event notifies once.
            if (!e.getValueIsAdjusting()) {
                notifyListeners();
            }
        }

        @Override
        public void valueChanged(TreeSelectionEvent e) {
            // Tree selection events have no adjusting flag, so each one notifies.
            notifyListeners();
        }
    }
}
