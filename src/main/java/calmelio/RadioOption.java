/*
 * Wraps one JRadioButton that joins the caller's ButtonGroup and follows the component's enabled
 * state. The same button serves as component and toolbar. setAllEnabled switches several options
 * together, isChosen asks the group when there is one, and choose selects the button unless
 * resetState is running.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

public class RadioOption extends EnableableComponent {

    final JRadioButton radioButton;
    private boolean updating;

    public static void setAllEnabled(boolean enable, RadioOption... options) {
        if (enable) {
            // Enabling has no ordering rule and goes through the options in array order.
            RadioOption[] all = options;
            int k = 0;
            while (k < all.length) {
                all[k].setEnabled(true);
                k++;
            }
            return;
        }
        // unselected options are disabled before the selected one
        int r = 0;
        while (r < options.length) {
            if (!options[r].isChosen()) {
                options[r].setEnabled(false);
            }
            r++;
        }
        r = 0;
        while (r < options.length) {
            if (options[r].isChosen()) {
                options[r].setEnabled(false);
            }
            r++;
        }
    }

    public RadioOption(String title, ButtonGroup buttonGroup) {
        Preconditions.checkNotNull((Object) title);
        Preconditions.checkNotNull(buttonGroup);
        radioButton = new JRadioButton(title);
        radioButton.getModel().addItemListener(new RadioButtonListener2(this, title));
        buttonGroup.add(radioButton);
    }

    @Override
    public JComponent getComponent() {
        return radioButton;
    }

    @Override
    public JComponent getToolbar() {
        return radioButton;
    }

    @Override
    protected void onEnabledChanged() {
        radioButton.setEnabled(isEnabled2());
    }

    public void addTo(Binding binding) {
        binding.register(radioButton);
    }

    @Override
    protected void resetState() {
        // The flag is cleared in finally, so an exception during the reset does not leave choose
        // ignoring calls.
        updating = true;
        try {
            super.resetState();
        } finally {
            updating = false;
        }
    }

    public boolean isChosen() {
        ButtonModel model = radioButton.getModel();
        // ToggleButtonModel extends DefaultButtonModel, so the cast that reaches getGroup holds. A
        // grouped button counts as chosen only when it is the group's selected model.
        if (model instanceof JToggleButton.ToggleButtonModel) {
            ButtonGroup group = ((DefaultButtonModel) model).getGroup();
            if (group != null) {
                return group.getSelection() == model;
            }
        }
        // Fallback for other models or for a button outside any group.
        return radioButton.isSelected();
    }

    public void choose() {
        // Calls that arrive while resetState runs are ignored, so the selection the reset sets is
        // not overridden.
        if (updating) {
            return;
        }
        radioButton.setSelected(true);
    }
}
