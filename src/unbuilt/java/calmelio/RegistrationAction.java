/*
 * A toggle action for one BranchFilter, labelled and described from the filter. It starts toggled
 * and joins the ToggleGroup during construction. Running it makes it the group's selection and
 * then has the panel apply its filter.
 */
package calmelio;

final class RegistrationAction extends TimedAction2 {
    private final FilterPanel panel;
    private final ToggleGroup registry;

    public RegistrationAction(final BranchFilter filter,
                              final FilterPanel panel,
                              final ToggleGroup registry) {
        super();
        this.panel = panel;
        this.registry = registry;

        setName(filter.getLabel());
        setDescription(filter.getDescription());

        setSelectable(true);
        setToggled(true);

        // The action registers itself with the group during construction, so every instance is a
        // group member from the start.
        registry.add(this);
    }

    @Override
    public void run3() {
        registry.select(this);
        // The group selection changes first, so applyFilter sees the new choice.
        panel.applyFilter();
    }
}
