/*
 * Supplies the owner's tertiary popup menu on every call.
 */
package calmelio;

import javax.swing.JPopupMenu;

class PopupMenuSupplier implements MenuProvider{

    final Logs owner;

    PopupMenuSupplier(Logs owner) {
        this.owner = owner;
    }

    @Override
    public JPopupMenu getPopupMenu() {
        return owner.tertiaryPopup;
    }


}
