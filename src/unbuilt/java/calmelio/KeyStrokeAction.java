package calmelio;

import javax.swing.KeyStroke;

/**
 * Tracks a keystroke that the selection sync listener keeps in step with the editor.
 */
final class KeyStrokeAction extends TableSelectionTracker {
    KeyStroke keyStroke;

    public KeyStrokeAction(SelectableItemList list, KeyStrokeEditor editor) {
        super(list.getItems());
        editor.addListener(new SelectionSync(this, editor));
    }

    public KeyStroke getKeyStroke() {
        return this.keyStroke;
    }
}
