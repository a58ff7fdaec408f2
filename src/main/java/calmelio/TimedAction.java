package calmelio;

/** Task invoked when items should be toggled. */
class TimedAction extends TimedTask {

    final FilteredListPane owner;

    TimedAction(FilteredListPane owner, int timeoutMillis, boolean repeat) {
        super(timeoutMillis, repeat);
        this.owner = owner;
    }

    @Override
    protected void execute() {
        // The owner's selection is toggled each time the timer fires.
        owner.toggleSelection();
    }
}
