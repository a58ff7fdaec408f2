package calmelio;

/** Action that refreshes the owner's text model. */
class ReloadAction extends TimedAction2 {

    final FilteredListPane owner;

    ReloadAction(FilteredListPane owner) {
        this.owner = owner;
    }

    @Override
    public void performAction() {
        // Reloads the owner's text model each time the action runs.
        owner.textModel.refresh();
    }
}
