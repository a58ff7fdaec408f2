/*
 * Text-component action enabled only when the component is editable and TextCaretUtils reports a
 * selection.
 */
package calmelio;

import javax.swing.text.JTextComponent;

final class EditableTextAction extends ComponentAction {
    EditableTextAction(String actionId, JTextComponent source, String description) {
        super(actionId, source, description);
    }

    @Override
    protected boolean isEnabledFor(JTextComponent source) {
        return source.isEditable() && TextCaretUtils.hasSelection(source);
    }
}
