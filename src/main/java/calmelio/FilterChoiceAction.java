package calmelio;

/**
 * Menu item of the tag browser's filter menu: lists what its {@link BranchFilter} shows.
 */
final class FilterChoiceAction extends TimedAction2 {
    private final ActionToolbar owner;
    private final BranchFilter choice;

    FilterChoiceAction(ActionToolbar owner, BranchFilter choice) {
        this.owner = owner;
        this.choice = choice;
        // Name and tooltip both come from the filter.
        setName(choice.getLabel());
        putValue(SHORT_DESCRIPTION, choice.getDescription());
    }

    @Override
    public void run3() {
        // The toolbar takes this choice as its filter.
        owner.setFilter(choice);
    }
}
