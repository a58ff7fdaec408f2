/*
 * Base for a checkable action that flips one preference. Each run reads the current state through
 * isEnabledFor, negates it, shows the new value as the check mark, passes it to applyChange, and
 * then hands the panel's current selection back to setSelected unchanged.
 */
package calmelio;

abstract class AbstractRunAction extends TimedAction2 {
    private final TagBranchOptions options;
    private final Preference preference;
    private final DiagramPanel panel;

    protected abstract boolean isEnabledFor(Preference preference);

    protected abstract void applyChange(boolean enable, Preference preference, TagBranchOptions options);

    /**
     * selected only sets the initial check mark. It is not read from the preference, so the two
     * can differ until the first run.
     */
    protected AbstractRunAction(TagBranchOptions options, Preference preference, DiagramPanel panel, boolean selected) {
        this.options = Checks.checkNotNull(options);
        this.preference = Checks.checkNotNull(preference);
        this.panel = Checks.checkNotNull(panel);
        setSelectable(true);
        setChecked(selected);
    }

    @Override
    public final void run3() {
        boolean flag = !isEnabledFor(preference);
        setChecked(flag);
        applyChange(flag, preference, options);
        TreeNodeWrapper historytext = panel.getSelected();
        panel.setSelected(historytext);
    }
}
