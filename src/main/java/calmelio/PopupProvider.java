package calmelio;

/**
 * Fills the popup menu of a code editor for the current caret dot and mark.
 */
public interface PopupProvider {
    /**
     * dot and mark are caret offsets; they are equal when nothing is selected.
     */
    void fillPopupMenu(MenuBuilder builder, int dot, int mark);
}
