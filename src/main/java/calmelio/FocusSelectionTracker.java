package calmelio;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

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
    private boolean tracking;
    private boolean tableFocused;

    protected FocusSelectionTracker(TreeTablePanel panel) {
        this.panel = (TreeTablePanel) Preconditions.checkNotNull(panel);
    }

    /**
     * Starts or stops following the tree table; the actions are enabled while it is followed.
     */
    public final void setTracking(boolean on) {
        if (tracking == on) {
            return;
        }
        tracking = on;
        AutoScrollTable table = panel.getTable();
        AutoscrollTree tree = panel.getTree();
        if (on) {
            table.getSelectionModel().addListSelectionListener(tracker);
            table.addFocusListener(tracker);
            tree.addTreeSelectionListener(tracker);
            tree.addFocusListener(tracker);
        } else {
            table.getSelectionModel().removeListSelectionListener(tracker);
            table.removeFocusListener(tracker);
            tree.removeTreeSelectionListener(tracker);
            tree.removeFocusListener(tracker);
        }
        setEnabled(on);
        notifyListeners();
    }

    /**
     * True while the table, not the tree, is the part worked in.
     */
    protected final boolean isEnabledState() {
        return tableFocused;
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

    private final class Tracker extends FocusAdapter implements ListSelectionListener, TreeSelectionListener {
        @Override
        public void focusGained(FocusEvent e) {
            boolean table = e.getComponent() == panel.getTable();
            if (table != tableFocused) {
                tableFocused = table;
                notifyListeners();
            }
        }

        @Override
        public void valueChanged(ListSelectionEvent e) {
            if (!e.getValueIsAdjusting()) {
                notifyListeners();
            }
        }

        @Override
        public void valueChanged(TreeSelectionEvent e) {
            notifyListeners();
        }
    }
}
