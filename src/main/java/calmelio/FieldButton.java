package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * The button beside a PathTextField, which starts the field's selection.
 */
public final class FieldButton extends JButton {

    FieldButton(final PathTextField owner) {
        // Until its field configures it, the button shows what a chooser button starts with
        // (ButtonAction2), not an empty sliver.
        setIconAndText(Icons.getEditorChooserIcon(), Messages.get("Browse"));
        // Not focusable, so keyboard focus moves past the button and stays with the fields.
        setFocusable(false);
        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The click is handed to the owning field, which carries out the selection.
                owner.commitSelection();
            }
        });
    }

    /** Shows only the icon, with the tooltip. */
    public void configure(Icon icon, String tooltip) {
        setIcon(icon);
        setText(null);
        setToolTipText(tooltip);
    }

    public void setIconAndText(Icon icon, String text) {
        setIcon(icon);
        setText(text);
    }
}
