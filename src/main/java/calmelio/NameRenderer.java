/*
 * Row matcher for an autoscroll tree whose text for each row is the toString of its NamedItem;
 * format is the hook a subclass can override.
 */
package calmelio;

class NameRenderer extends TreeRowMatcher {
    final TreeSelectionPanel owner;

    NameRenderer(TreeSelectionPanel treeSelectionPanel, AutoscrollTree autoscrollTree) {
        super(autoscrollTree);
        owner = treeSelectionPanel;
    }

    protected String format(NamedItem namedItem) {
        return namedItem.toString();
    }

    @Override
    protected String textOf(Object item) {
        // Rows that are not NamedItem fail here with a ClassCastException.
        return format((NamedItem) item);
    }
}
