/*
 * Relays a switcher panel's boolean to its ActionPanel: onChanged applies it to the navigator's
 * first-enabled flag and to the panel's enabled state, and cancel with false schedules a later
 * refresh.
 */
package calmelio;

class FlagToggleAction extends PanelSwitcherPanel {
    final ActionPanel owner;

    FlagToggleAction(ActionPanel actionPanel, Callback3 callback) {
        super(callback);
        owner = actionPanel;
    }

    @Override
    public void onChanged(boolean z) {
        owner.owner.getNavigator().setFirstEnabled(z);
        owner.setEnabledState(z);
    }

    @Override
    protected void cancel(boolean z) {
        super.cancel(z);
        if (!z) {
            owner.owner.refreshLater();
        }
    }
}
