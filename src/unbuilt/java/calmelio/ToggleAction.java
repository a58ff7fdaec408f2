package calmelio;

/**
 * Toggle bound to a preference that also switches whether empty branches are shown.
 */
final class ToggleAction extends BaseToggle {


    public ToggleAction(TagBranchOptions options, Preference preference, DiagramPanel panel) {

        super(options, preference, panel, preference.getValue());
    }

    @Override
    protected boolean isSelected(Preference preference) {
        return preference.getValue();
    }

    @Override
    protected void applyState(boolean selected, Preference preference, TagBranchOptions options) {

        // Preference and options are updated together so they stay in step.
        preference.setValue(selected);
        options.setShowEmptyBranches(selected);
    }
}
