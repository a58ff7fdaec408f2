package calmelio;

/**
 * Updates the remove-pattern action whenever the observed list pane fires.
 */
class RefreshListener3 implements ObjectListener {
    final RemoveTagAction owner;

    RefreshListener3(RemoveTagAction filterView) {
        this.owner = filterView;
    }

    public void onEvent(FilteredListPane subPanel) {
        owner.updateEnabled();
    }

    /**
     * Events that are not a FilteredListPane throw ClassCastException.
     */
    @Override
    public void onObject(Object event) {
        onEvent((FilteredListPane) event);
    }
}
