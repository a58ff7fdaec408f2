package calmelio;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

/**
 * Radio button form field of a button group, with no separate label component.
 */
public class RadioButton extends EnableableComponent {
    private final JRadioButton button;

    public RadioButton(String label, ButtonGroup group) {
        button = new JRadioButton(label);
        // Group membership makes selecting this button deselect the others of the group.
        group.add(button);
        // Every state change is forwarded, both selection and deselection.
        button.getModel().addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                onStateChanged();
            }
        });
    }

    @Override
    public JComponent getComponent() {
        // The button carries its own text, so there is no separate label.
        return null;
    }

    @Override
    public JComponent getToolbar() {
        // The button itself is the shown component and is returned here, not by getComponent.
        return button;
    }

    @Override
    protected void onEnabledChanged() {
        // Keeps the Swing button's enabled state in step with the field's.
        button.setEnabled(isEnabled2());
    }

    public void addTo(Binding binding) {
        binding.bind(button);
    }

    public boolean isChosen() {
        return button.isSelected();
    }

    /** Selects this button, which deselects the others of its group. */
    public void choose() {
        button.setSelected(true);
    }
}
