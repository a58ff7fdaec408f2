/*
 * Menu item that runs a wrapped Swing action against a fixed text component, which both must be
 * non-null.
 */
package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

class MenuActionItem extends TimedAction2 {
    protected final JTextComponent component;

    private final Action action;

    public MenuActionItem(String name, JTextComponent component, Action action)
    {
        this.component = Preconditions.checkNotNull(component);
        this.action = Preconditions.checkNotNull(action);
        setName(name);
    }

    @Override
    public final void run3() {
        // Fires the action with the component as source, the standard ACTION_PERFORMED id 1001 and
        // an empty command string.
        this.action.actionPerformed(new ActionEvent(this.component, 1001, ""));
    }
}
