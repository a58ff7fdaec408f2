package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/**
 * A menu item of a text field's variable menu: writes the variable into the field at the caret.
 * The field is the text component beside the button that opened the menu.
 */
final class VariableInsertAction extends TimedAction2 {
    private final String text;

    VariableInsertAction(String name, String text) {
        super(name);
        this.text = text;
    }

    @Override
    public void run3() {
        ActionEvent event = getCurrentEvent();
        if (event == null || !(event.getSource() instanceof Component)) {
            return;
        }
        Container menu = ((Component) event.getSource()).getParent();
        if (!(menu instanceof JPopupMenu)) {
            return;
        }
        Component invoker = ((JPopupMenu) menu).getInvoker();
        JTextComponent field = invoker != null ? findTextComponent(invoker.getParent()) : null;
        if (field != null && field.isEditable()) {
            field.replaceSelection(text);
            field.requestFocusInWindow();
        }
    }

    private static JTextComponent findTextComponent(Container container) {
        if (container == null) {
            return null;
        }
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component child = container.getComponent(i);
            if (child instanceof JTextComponent) {
                return (JTextComponent) child;
            }
        }
        return null;
    }
}
