/*
 * Wraps one action in three things: a check-box button made on first use, a panel that holds that
 * button beside another component, and a key binding. All three share the action's enabled state,
 * icon and name, and subclasses supply perform.
 */
package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public abstract class ButtonAction2
{
    /**
     * Space combined with the accelerator mask from AcceleratorConfig.
     */
    private static final KeyStroke SPACE_KEY = KeyStroke.getKeyStroke( KeyEvent.VK_SPACE, AcceleratorConfig.acceleratorMask);

    private final TimedAction2 action = new RunAction( this );
    private AbstractButton button;

    protected abstract void perform();

    public ButtonAction2() {
        setIconAndText(Icons.getEditorChooserIcon(), Messages.get( "Browse" ) );
    }

    public final void setEnabled( boolean enabled )
    {
        action.setEnabled( enabled );
    }

    public void setIconAndText(Icon icon, String text) {
        action.setIcon( icon );
        action.setName( text );
    }

    /**
     * Made once on the first call, so createPanel and later callers all get the same button.
     */
    public final AbstractButton getButton() {
        if (button == null) {
            button = ButtonFactory.createCheckBox( action );
        }
        return button;
    }

    public final JComponent createPanel(JComponent component, boolean alignTop) {
        GridPanelBuilder builder = new GridPanelBuilder();
        builder.addColumn();
        builder.addGapColumn();
        builder.addFillColumn();
        builder.addRow();
        // With alignTop set, the first and third layout flags become false for both the component
        // and the button.
        builder.add( component, 0, 0, 1, 1, !alignTop, true, !alignTop, true );
        builder.add( getButton(), 0, 2, !alignTop, true, false, true );
        return builder.build();
    }

    public final void registerKey(JComponent component) {
        // The binding fires while focus is anywhere inside the given component.
        component.registerKeyboardAction( action, SPACE_KEY, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
    }
}
