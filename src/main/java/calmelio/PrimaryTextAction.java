/*
 * Named text action that calls redo on the shared undo/redo support each time it is performed.
 */
package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.text.TextAction;

class PrimaryTextAction extends TextAction {
    final UndoRedoSupport support;

    PrimaryTextAction(UndoRedoSupport support, String name) {
        super(name);
        this.support = support;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.support.redo();
    }
}
