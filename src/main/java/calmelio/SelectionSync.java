package calmelio;

/**
 * Keeps the accelerator tracker's key stroke in step with the key stroke editor and tells the
 * tracker's listeners of each change.
 */
final class SelectionSync implements Visitor {
    private final AcceleratorTracker tracker;
    private final KeyStrokeEditor editor;

    SelectionSync(AcceleratorTracker tracker, KeyStrokeEditor editor) {
        this.tracker = tracker;
        this.editor = editor;
    }

    /**
     * The visited panel is not used; every visit syncs.
     */
    @Override
    public void visit(ViewPanel2 source) {
        // The key stroke is copied before the listeners are told, so they see the new value.
        tracker.keyStroke = editor.getKeyStroke();
        tracker.fireChanged();
    }
}
