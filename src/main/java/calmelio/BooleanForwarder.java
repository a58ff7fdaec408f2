package calmelio;

class BooleanForwarder extends PanelSwitcherPanel {

    BooleanForwarder(
        ConfigurationTab owner, Callback3 callback)
    {
        super(callback);
        this.owner = owner;
    }

    final ConfigurationTab owner;

    @Override
    public void onChanged(boolean enabled) {
        // The enabled state goes unchanged to the owner.
        owner.setEnabledState(enabled);
    }

}
