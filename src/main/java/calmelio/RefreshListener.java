package calmelio;

/**
 * Visitor that refreshes its target on each visit, whatever view is visited.
 */
class RefreshListener implements Visitor {

    final Refreshable2 target;

    RefreshListener(Refreshable2 target) {
        this.target = target;
    }

    @Override
    public void visit(ViewPanel2 view) {
        target.refresh();
    }
}
