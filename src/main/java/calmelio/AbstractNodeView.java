package calmelio;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * The actions of a window that shows a file table: the shared action definitions of the window
 * kind with this window's implementations, plus the table's default action, popup menu and the
 * toolbar beside the table's filter field. As a {@link Toggle} it is disabled while the project
 * is busy.
 */
public abstract class AbstractNodeView extends ObservableComponent implements Toggle {

    /**
     * The busy state that disables this view as a Toggle is handled by the base.
     */
    protected AbstractNodeView(ItemMapper source, ObserverRegistry registry, ActionHandler5 listener) {
        super(source, registry, listener);
    }

    /**
     * The action run on a double click in the table.
     */
    public abstract TimedAction2 createModel();

    /**
     * The popup menu shown over the table's rows.
     */
    public abstract JPopupMenu createPopupMenu();

    /**
     * The toolbar over the table, built around the given filter field.
     */
    public abstract JComponent createToolbar(JComponent filterControl);
}
