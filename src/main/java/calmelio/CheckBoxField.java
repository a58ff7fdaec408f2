/*
 * Wraps a Swing check box as a form field whose enabled state follows the field's own. Built from
 * a TimedAction2, it takes the action's name and checked state. It also registers an ActionRunner
 * listener for the action and forwards the action's property changes through a SelectionForwarder.
 */
package calmelio;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class CheckBoxField extends EnableableComponent {
    private final JCheckBox checkBox;

    public CheckBoxField(String str) {
        checkBox = new JCheckBox(str);

        checkBox.getModel().addItemListener(new ItemForwarder(this));
    }

    public CheckBoxField(TimedAction2 action) {
        this(action.getName2());

        // Only selectable actions are accepted; any other fails this precondition before anything
        // is wired.
        Preconditions.checkTrue(action.isSelectable());
        setChecked(action.isChecked());
        addListener(new ActionRunner(this, action));
        action.addPropertyChangeListener(new SelectionForwarder(this));
    }

    @Override
    public JComponent getComponent() {
        // The check box itself, which carries its own text; forms place it where a field goes.
        return checkBox;
    }

    @Override
    public JComponent getToolbar() {
        return checkBox;
    }

    @Override
    protected void onEnabledChanged() {
        checkBox.setEnabled(isEnabled2());
    }

    public void addTo(Binding binding) {
        binding.bind(checkBox);
    }

    public JCheckBox getCheckBox() {
        return checkBox;
    }

    public boolean isChecked() {
        return checkBox.isSelected();
    }

    public void setChecked(boolean z) {
        checkBox.setSelected(z);
    }
}
