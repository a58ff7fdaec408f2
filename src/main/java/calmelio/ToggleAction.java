/*
 * Toggle action bound to a preference's always-visible flag: it starts from that flag's current
 * value, stays enabled while the flag is set, and on change writes the selection both to the
 * preference and to the options' show-empty-branches setting.
 */
package calmelio;

final class ToggleAction extends AbstractRunAction {


    public ToggleAction(TagBranchOptions options, Preference preference, DiagramPanel panel) {

        super(options, preference, panel, preference.isAlwaysVisible());
    }

    @Override
    protected boolean isEnabledFor(Preference preference) {
        return preference.isAlwaysVisible();
    }

    @Override
    protected void applyChange(boolean selected, Preference preference, TagBranchOptions options) {

        preference.setAlwaysVisible(selected);
        options.setShowEmptyBranches(selected);
    }
}
