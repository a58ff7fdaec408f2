package calmelio;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * The title bar of a TitledPanel2: filled with the active title colour while its panel is active,
 * transparent otherwise.
 */
final class TitleBar extends JPanel {

    TitleBar(Color activeBackground) {
        setBackground(activeBackground);
        // The bar starts inactive: the colour is painted only once setActive makes it opaque.
        setOpaque(false);
    }

    void setActive(boolean active) {
        setOpaque(active);
        repaint();
    }
}
