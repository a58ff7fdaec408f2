package calmelio;

import java.awt.Dimension;

/**
 * A combo box UI as its popup list sees it: the size of the combo's displayed value.
 */
public interface ThemedUI {

    /**
     * This is the size of the value shown in the combo, not the size of the popup.
     */
    Dimension getDisplaySize();
}
