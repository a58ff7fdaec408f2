package calmelio;

/**
 * Refreshes the filter view whenever the observed list pane fires.
 */
class RefreshListener3 implements ObjectListener {
    final FilterView owner;

    RefreshListener3(FilterView filterView) {
        this.owner = filterView;
    }

    public void onEvent(FilteredListPane subPanel) {
        owner.refresh();
    }

    /**
     * Events that are not a FilteredListPane throw ClassCastException.
     */
    public void onEvent(Object event) {
        onEvent((FilteredListPane) event);
    }
}
