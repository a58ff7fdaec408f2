package calmelio;

class DirtyFlagListener implements Visitor {
    final ProjectPanel owner;
    DirtyFlagListener(ProjectPanel panel) {
        this.owner = panel;
    }
    /**
     * Any visited view marks the owner's toolbar dirty; the view itself is not inspected.
     */
    @Override
    public void visit(ViewPanel2 view) {
        owner.toolbar.setDirty(true);
    }
}
