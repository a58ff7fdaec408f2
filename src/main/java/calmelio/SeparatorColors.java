package calmelio;

import java.awt.Color;

/**
 * The two ends of the shaded strip drawn between tabs.
 */
final class SeparatorColors {

    /**
     * Fully transparent black; the strip runs from this colour to DARK.
     */
    static final Color LIGHT = new Color(0, 0, 0, 0);
    /**
     * Black with an alpha of 48 out of 255.
     */
    static final Color DARK = new Color(0, 0, 0, 48);

    private SeparatorColors() {
    }
}
