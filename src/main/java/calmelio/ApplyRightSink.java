package calmelio;

/**
 * The left editor's popup: adds "Apply Right" to the menu, then chains to the popup provider that
 * the left editor had when this one was created.
 */
class ApplyRightSink implements PopupProvider {
    private final PopupProvider next;
    final Editor2 editor;

    ApplyRightSink(Editor2 editor) {
        this.editor = editor;
        // The next sink in the chain is read once, at construction.
        next = this.editor.getLeftEditorComponent().getPopupProvider();
    }

    @Override
    public void fillPopupMenu(MenuBuilder menu, int start, int end) {
        ApplyInnerChangeAction action = new ApplyInnerChangeAction("Apply Right", editor.getLeftEditorComponent(),
                editor.getRightEditorComponent(), start, end, true);
        menu.add(action);
        // Adds the next sink's actions after closing the current section.
        if (next != null) {
            menu.close();
            next.fillPopupMenu(menu, start, end);
        }
    }
}
