package calmelio;

final class SettingsPanel3 extends SettingsPanelBase {
    public SettingsPanel3(ViewCallbacks callbacks, SettingsSource source) {
        super(callbacks, source);
    }
}
