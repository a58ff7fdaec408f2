package calmelio;

class DirtyFlagListener implements Visitor {
    final ProjectPanel owner;
    DirtyFlagListener(ProjectPanel panel) {
        this.owner = panel;
    }
    /**
     * Any visited view (the store-passphrase check box) moves the focus to the passphrase field; the view itself is not
     * inspected.
     */
    @Override
    public void visit(ViewPanel2 view) {
        owner.toolbar.setHighlighted(true);
    }
}
