/*
 * Form for editing ProxySettings: a use-proxy checkbox, a type radio group, a server, a port
 * limited to 0–65535, an authentication checkbox, a user and a password. loadSettings copies
 * stored values into the fields, saveSettings writes them back, and createPanel lays them out.
 * Changes to the three toggle fields re-run updateEnabledState, which enables fields based on the
 * proxy flag, the type and authentication. addListener registers every field with a Binding.
 */
package calmelio;

import javax.swing.JComponent;

final class ProxySettingsPanel implements Visitor {

    private final CheckBoxField useProxy =
            new CheckBoxField(Localizer.translateLabel("Use this proxy"));
    private final RadioGroupField proxyType = RadioGroupField.createHorizontal("Type");
    private final ConfigurableTextField server;
    private final IntegerOption port;
    private final CheckBoxField requiresAuth;
    private final ConfigurableTextField user;
    private final Table password;

    public ProxySettingsPanel() {
        this.proxyType.addOption(ProxyType.HTTP);
        this.proxyType.addOption(ProxyType.SOCKS4);
        this.proxyType.addOption(ProxyType.SOCKS5);
        this.proxyType.addOption(ProxyType.SSL_EXPLORER);
        this.server = new ConfigurableTextField("Server");
        this.port = IntegerOption.create("Port", 0, 65535);
        this.requiresAuth = new CheckBoxField("Proxy requires authentication");
        this.user = new ConfigurableTextField("User");
        this.password = new Table("Password");

        this.useProxy.addListener(this);
        this.proxyType.addListener(this);
        this.requiresAuth.addListener(this);

        updateEnabledState();
    }

    /**
     * Each of the three watched fields triggers the same update, and events from other sources are
     * ignored.
     */
    @Override
    public void visit(ViewPanel2 event) {
        if (event == this.useProxy) {
            updateEnabledState();
        }
        else if (event == this.proxyType) {
            updateEnabledState();
        }
        else if (event == this.requiresAuth) {
            updateEnabledState();
        }
    }

    public void loadSettings(ProxySettings settings) {
        // The authentication checkbox follows the stored credentials. updateEnabledState may still
        // force it on for types where authentication is mandatory.
        this.useProxy.setChecked(settings.isEnabled());
        this.requiresAuth.setChecked(settings.getUser() != null || settings.getPassword() != null);
        this.proxyType.setValue((Object) settings.getType());
        this.server.setText(settings.getServer());
        this.port.setValue(settings.getPort());
        this.user.setText(settings.getUser());
        this.password.setText(settings.getPassword());
        // Runs last, so enabled states match the loaded values and mandatory authentication can
        // override the loaded checkbox.
        updateEnabledState();
    }

    /**
     * When the proxy is disabled, only the flag is saved, and host, port and credentials keep
     * their old values. Otherwise the server is required, and a ValidationException naming the server
     * field is thrown if it is empty.
     */
    public void saveSettings(ProxySettings settings) throws ValidationException {
        final boolean isEnabled = this.useProxy.isChecked();
        if (!isEnabled) {
            settings.setEnabled(false);
            return;
        }
        final String serverText = this.server.getTextOrNull();
        if (serverText == null) {
            throw new ValidationException(this.server, "Please enter the proxy server.");
        }
        // The port is read only after the server check has passed, so a failed validation leaves
        // settings unchanged.
        final int portValue = port.getValue();
        settings.setEnabled(true);
        settings.setType((ProxyType) this.proxyType.getValue());
        settings.setServer(serverText);
        settings.setPort(portValue);
        // Without authentication, user and password are cleared to null rather than kept.
        if (this.requiresAuth.isChecked()) {
            settings.setUser(this.user.getTextOrNull());
            settings.setPassword(this.password.getTextOrNull());
        }
        else {
            settings.setUser(null);
            settings.setPassword(null);
        }
    }

    /**
     * Adds five columns, and six content rows with a gap row between each pair, giving eleven rows
     * in all; the indices passed to addField refer to this grid.
     */
    public JComponent createPanel() {
        final FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addIndentColumn();
        builder.addColumn();
        builder.addColumnGap();
        builder.addFillColumn();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addField(this.useProxy.getComponent(), 0, 0);
        builder.addField(this.proxyType, 0, 2);
        builder.addField(this.server, 2, 2);
        builder.addField(this.port.getComponent(), 4, 2);
        builder.addField(this.requiresAuth.getComponent(), 6, 2, 1, 3);
        builder.addField(this.user, 8, 2);
        builder.addField(this.password, 10, 2);
        return builder.build();
    }

    /**
     * Each field, including the port's underlying field, is added to the handler, so edits to any
     * of them reach it.
     */
    public void addListener(Binding handler) {
        this.useProxy.addTo(handler);
        this.proxyType.addTo(handler);
        this.server.addTo(handler);
        this.port.getField().addTo(handler);
        this.requiresAuth.addTo(handler);
        this.user.addTo(handler);
        this.password.addTo(handler);
    }

    /**
     * For types whose isRemoteDns is true, authentication is checked when the proxy is on and the
     * checkbox is locked. For other types the checkbox is enabled by the proxy flag. The auth
     * state is read after that step. The user field needs the proxy and auth to be on, and the
     * password also needs a tunnelling type. The type radio group must hold a value.
     */
    private void updateEnabledState() {
        final boolean isProxyEnabled = this.useProxy.isChecked();
        final boolean isSocks = ((ProxyType) this.proxyType.getValue()).isRemoteDns();
        final ProxyType type = (ProxyType) this.proxyType.getValue();
        if (isSocks) {
            if (isProxyEnabled) {
                this.requiresAuth.setChecked(true);
            }
            this.requiresAuth.setEnabled(false);
        }
        else {
            this.requiresAuth.setEnabled(isProxyEnabled);
        }
        final boolean isAuthEnabled = this.requiresAuth.isChecked();
        this.proxyType.setEnabled(isProxyEnabled);
        this.server.setEnabled(isProxyEnabled);
        this.port.getComponent().setEnabled(isProxyEnabled);
        this.user.setEnabled(isProxyEnabled && isAuthEnabled);
        this.password.setEnabled(isProxyEnabled && type.isTunnelling() && isAuthEnabled);
    }

}
