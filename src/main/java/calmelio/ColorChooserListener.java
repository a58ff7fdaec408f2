package calmelio;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

/**
 * The OK action of a colour button's chooser dialog: the button takes the chosen colour and
 * reports the change.
 */
final class ColorChooserListener implements ActionListener {
    final ColorButton owner;
    final JColorChooser chooser;

    ColorChooserListener(ColorButton owner, JColorChooser chooser) {
        this.owner = owner;
        this.chooser = chooser;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Color color = chooser.getColor();
        // The button takes the colour first, so onColorChanged runs with it already set.
        owner.setColor(color);
        owner.onColorChanged(color);
    }
}
