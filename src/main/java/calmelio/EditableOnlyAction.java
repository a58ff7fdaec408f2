/*
 * Text-component action enabled exactly when the component is editable.
 */
package calmelio;

import javax.swing.text.JTextComponent;

final class EditableOnlyAction extends ComponentAction {
    EditableOnlyAction(String actionId, JTextComponent source, String description) {
        super(actionId, source, description);
    }

    @Override
    protected boolean isEnabledFor(JTextComponent source) {
        return source.isEditable();
    }
}
