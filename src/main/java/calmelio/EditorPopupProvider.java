package calmelio;

/**
 * The full popup menu of an editor: undo and redo, then the clipboard actions.
 */
final class EditorPopupProvider implements PopupProvider {
    private final CodeEditor editor;

    EditorPopupProvider(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void fillPopupMenu(MenuBuilder builder, int dot, int mark) {
        builder.add(StandardActions.undoAction(editor));
        builder.add(StandardActions.redoAction(editor));
        builder.addSeparator();
        builder.add(StandardActions.cutAction(editor));
        builder.add(StandardActions.copyAction(editor));
        builder.add(StandardActions.pasteAction(editor));
        builder.add(StandardActions.deleteAction(editor));
    }
}
