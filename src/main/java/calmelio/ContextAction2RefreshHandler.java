package calmelio;

/**
 * Updates the save-pattern action whenever the observed list pane fires.
 */
class ContextAction2RefreshHandler implements ObjectListener {
    final ContextAction2 owner;

    ContextAction2RefreshHandler(ContextAction2 owner) {
        this.owner = owner;
    }

    @Override
    public void onObject(Object event) {
        // The event is ignored; any fire re-checks the enabled state.
        owner.updateEnabled();
    }
}
