package calmelio;

/**
 * Passes the directory of the selected item on to a selection listener.
 */
class ContextSink implements CrListener {
    private final SelectionListener sink;
    final TreeTableSelection context;

    ContextSink(TreeTableSelection context) {
        this.context = context;
        sink = context.context.getSelectionListener();
    }

    @Override
    public void accept(TreeTableSelection context) {
        // The argument is ignored. The selection stored at construction is read, and null is
        // forwarded when nothing is selected.
        final CvsTreeNode n = this.context.selectedItem;
        sink.onEntrySelected(n != null ? n.getClassicCvsDirectory() : null);
    }
}
