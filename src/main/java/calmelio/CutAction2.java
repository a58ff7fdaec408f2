/*
 * Provides one shared cut action for text components that can be installed into an ActionMap. When
 * the component is editable and nothing is selected, it first selects the current line, so cutting
 * removes that whole line. Read-only components are left untouched, and the action reports false
 * for them.
 */
package calmelio;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

final class CutAction2 extends TextComponentAction {

    private static final CutAction2 INSTANCE = new CutAction2();

    public static void install(ActionMap am) {
        // The entry is keyed by the action's own NAME value, and ActionMap.put replaces any
        // earlier entry under that key.
        am.put(INSTANCE.getValue(Action.NAME), INSTANCE);
    }

    private CutAction2() {
        super(DefaultEditorKit.cutAction);
    }

    @Override
    protected boolean performAction(JTextComponent tc, EditorHandler e) {
        if (!tc.isEditable()) {
            // Returning false here means no text was cut.
            return false;
        }

        if (TextCaretUtils.hasNoSelection(tc)) {
            TextCaretUtils.selectLine(tc);
        }

        tc.cut();

        return true;
    }
}
