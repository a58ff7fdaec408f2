package calmelio;

/**
 * The check item of a find field's menu that makes the search text a regular expression; the
 * list is searched again when it is toggled.
 */
final class RegexToggleAction extends TimedAction2 {
    final FilteredListPane owner;

    RegexToggleAction(FilteredListPane owner) {
        this.owner = owner;
        setName("Regular Expression");
        // Selectable, so the menu shows it as a check item that keeps its state.
        setSelectable(true);
    }

    @Override
    public void run3() {
        // Goes through the owner's debouncer instead of searching directly.
        owner.debouncer.trigger();
    }
}
