package calmelio;

class ApplyRightSink implements ApplySink {
    private final ApplySink next;
    final Editor2 editor;

    ApplyRightSink(Editor2 editor) {
        this.editor = editor;
        // The next sink in the chain is read once, at construction.
        next = this.editor.pane.getSink().getNext();
    }

    @Override
    public void apply(MenuBuilder menu, int start, int end) {
        ApplyInnerChangeAction action = new ApplyInnerChangeAction("Apply Right", editor.pane.getSink(),
                editor.otherPane.getSink(), start, end, true);
        menu.add(action);
        // Adds the next sink's actions after closing the current section.
        if (next != null) {
            menu.close();
            next.apply(menu, start, end);
        }
    }
}
