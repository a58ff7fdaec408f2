/*
 * Pairs a button with a popup menu that is built on first use. The action, an ActionMenuItem
 * holding this object, gets the label and the scaled menu chooser icon. showPopup builds the popup
 * from the model on the first call and shows it for the component that fired the event.
 */
package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Creates a button that shows a popup menu built from its model.
 */
public class MenuButton {
    private final MenuBuilder model;
    private final TimedAction2 action = new ActionMenuItem(this);
    private JPopupMenu popupMenu;

    public MenuButton(String label) {
        action.setName(label);
        action.setIcon(Icons.getScaledMenuChooserIcon());
        model = new MenuBuilder(label, false);
    }

    public JButton createButton() {
        return ButtonFactory.createButton(action);
    }

    public MenuBuilder getModel() {
        return model;
    }

    final void showPopup(ActionEvent event) {
        // Built once and cached, so items added to the model after the first click do not appear.
        if (popupMenu == null) {
            popupMenu = model.buildMenu().getPopupMenu();
        }

        Object source = event.getSource();

        // An event whose source is not a JComponent shows nothing, although the menu has already
        // been built by this point.
        if (!(source instanceof JComponent)) {
            return;
        }

        PopupUtils.showPopup((JComponent) source, popupMenu);
    }
}
