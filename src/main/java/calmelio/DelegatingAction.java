package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

/**
 * A menu action that runs another action, usually one of the text component's own, with the
 * component as the event source.
 */
class DelegatingAction extends TimedAction2 {
    private final JTextComponent component;
    private final Action delegate;

    public DelegatingAction(String text, JTextComponent component, Action delegate) {
        super(text);
        // The component must not be null. The delegate may be null.
        this.component = Preconditions.checkNotNull(component);
        this.delegate = delegate;
    }

    @Override
    public void run3() {
        if (delegate != null) {
            // The component is the event source, so an action that takes its text component from
            // the event acts on this one.
            delegate.actionPerformed(new ActionEvent(component, ActionEvent.ACTION_PERFORMED, null));
        }
    }
}
