/*
 * Opaque label that shows only an icon, centred both ways.
 */
package calmelio;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public final class IconLabel2 extends JLabel {

    public IconLabel2(Icon icon) {
        setIcon(icon);
        setHorizontalAlignment(SwingConstants.CENTER);
        setVerticalAlignment(SwingConstants.CENTER);
        setOpaque(true);
    }
}
