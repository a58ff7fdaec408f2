/*
 * A colour button that passes each colour change on to the view of the ColorProperty that owns it.
 */
package calmelio;

import java.awt.Color;

class ColorPreferenceItem extends ColorButton {
    final ColorProperty owner;

    ColorPreferenceItem(ColorProperty p, String descr) {
        super(descr);
        owner = p;
    }

    @Override
    protected void onColorChanged(Color c) {
        owner.view.setColor(c);
    }
}
