package calmelio;

import javax.swing.JLabel;

/**
 * One row of the Log colors page: a label and the buttons for the normal and the selected color.
 */
final class ColorOption {
    final JLabel label;
    final ColorProperty normalColor;
    final ColorProperty selectedColor;

    ColorOption(String name) {
        label = new JLabel(name);
        // Both buttons get the row's name as their text.
        normalColor = new ColorProperty(name);
        selectedColor = new ColorProperty(name);
    }

    /**
     * Normal goes to normal and selected to selected; store writes them back in the same pairing.
     */
    void load(SelectionColors colors) {
        normalColor.setColor(colors.getNormalColor());
        selectedColor.setColor(colors.getSelectedColor());
    }

    void store(SelectionColors colors) {
        colors.setNormalColor(normalColor.getColor());
        colors.setSelectedColor(selectedColor.getColor());
    }
}
