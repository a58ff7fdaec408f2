package calmelio;

import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * The popup list of a combo box; it is at least as wide as the combo's displayed value.
 */
final class ComboPopupList extends BasicComboPopup {

    private final ThemedUI ui;

    ComboPopupList(JComboBox comboBox, ThemedUI ui) {
        super(comboBox);
        this.ui = ui;
    }

    @Override
    protected Rectangle computePopupBounds(int px, int py, int pw, int ph) {
        return super.computePopupBounds(px, py, Math.max(pw, ui.getDisplaySize().width), ph);
    }
}
