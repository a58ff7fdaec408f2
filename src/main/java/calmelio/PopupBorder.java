package calmelio;

import java.awt.Color;

import javax.swing.border.BevelBorder;
import javax.swing.plaf.UIResource;

/**
 * Raised two-line border of popups in the Windows look and feel.
 */
final class PopupBorder extends BevelBorder implements UIResource {

    PopupBorder(Color shadow, Color darkShadow, Color highlight, Color lightHighlight) {
        // BevelBorder takes the outer and inner highlight colors first, then the outer and inner
        // shadow colors.
        super(RAISED, lightHighlight, highlight, darkShadow, shadow);
    }
}
