/*
 * Form for proxy settings: one checkbox enables a host and a port, and a second checkbox inside it
 * enables a user name, a password and a wrapped warning text. populateFrom copies an
 * HttpProxySettings into the widgets, and applyTo validates the widgets and writes them back. Both
 * checkboxes report changes to visit, which shows or hides the nested rows.
 */
package calmelio;

import javax.swing.JComponent;

public final class ConnectionSettingsPanel implements Visitor {
    private final CheckBoxField useHostBox = new CheckBoxField(ProxyLabels.proxyDescription());
    private final ConfigurableTextField hostField = new ConfigurableTextField(ProxyLabels.hostLabel());
    private final IntegerOption portSpinner = NumberedEditorFactory.createNumberedEditor(ProxyLabels.portLabel(), 0, 65536);
    private final CheckBoxField useUserBox = new CheckBoxField(ProxyLabels.authRequiredMessage());
    private final ConfigurableTextField userField = new ConfigurableTextField(ProxyLabels.usernameLabel());
    private final Table passwordField = new Table(ProxyLabels.passwordLabel());
    /**
     * Wrapped small-font label, 400 wide, showing the warning text passed to the constructor.
     */
    private final JComponent repositoryField;
    private final JComponent hostRow;
    private final JComponent userRow;

    public ConnectionSettingsPanel(String warning) {
        repositoryField = WrappedTextArea.createWrappedLabel(ProxyLabels.plainTextWarning(warning), Fonts.getSmallFont(), 400);
        // userRow must exist first because buildHostRow embeds it.
        userRow = buildUserRow();
        hostRow = buildHostRow(userRow);
        useHostBox.addListener(this);
        useUserBox.addListener(this);
        // Passes the host field, port field and user checkbox to EnableDependencies under the host
        // checkbox, and the user, password and warning components under the user checkbox.
        EnableDependencies.link(useHostBox, new Toggleable2[] { EnableDependencies.wrap(hostField), EnableDependencies.wrap(portSpinner.getField()), EnableDependencies.wrap(useUserBox)});
        EnableDependencies.link(useUserBox, new Toggleable2[] { EnableDependencies.wrap(userField), EnableDependencies.wrap(passwordField), EnableDependencies.wrap(repositoryField)});
        // Sets the initial row visibility from the checkboxes' starting state.
        updateEnabledState();
    }

    /**
     * Runs when either checkbox notifies its listeners, because the constructor registered this
     * object with both.
     */
    public void visit(ViewPanel2 source) {
        updateEnabledState();
    }

    public void bindModel(Binding binding) {
        useHostBox.addTo(binding);
        hostField.addTo(binding);
        portSpinner.getField().addTo(binding);
        useUserBox.addTo(binding);
        userField.addTo(binding);
        passwordField.addTo(binding);
    }

    public JComponent createMainPanel() {
        GridPanelBuilder grid = new GridPanelBuilder();
        grid.addFillColumn();
        grid.addRow();
        grid.nextRow();
        grid.addRow();
        grid.addComponent(useHostBox.getCheckBox(), 0, 0, 1, 1, true, true, true, false);
        grid.add(hostRow, 2, 0);
        return grid.build();
    }

    /**
     * The host and user boxes are checked only when the settings' name and revision are non-null;
     * name, index, revision and date fill host, port, user and password in that order.
     */
    public void populateFrom(HttpProxySettings settings) {
        useHostBox.setChecked(settings.getName() != null);
        hostField.setText(settings.getName());
        portSpinner.setValue(settings.getIndex());
        useUserBox.setChecked(settings.getRevision() != null);
        userField.setText(settings.getRevision());
        passwordField.setPassword(settings.getDate());
    }

    /**
     * Every check runs before any setter, so a ValidationException leaves settings unchanged. With
     * the host box unchecked, host, user and password become null and the port becomes 3128,
     * whatever the fields hold. The user box counts only when the host box is checked, and the
     * password may be stored as null.
     */
    public void applyTo(HttpProxySettings settings) throws ValidationException {
        String host;
        int port;
        String user;
        String password;
        host = null;
        port = 3128;
        user = null;
        password = null;
        if(useHostBox.isChecked()) {
            host = hostField.getTextOrNull();
            if(host == null) {
                throw new ValidationException(hostField, "Please enter a valid host.");
            }
            port = portSpinner.getValue();
            if(useUserBox.isChecked()) {
                user = userField.getTextOrNull();
                if(user == null) {
                    throw new ValidationException(userField, "Please enter a username.");
                }
                password = passwordField.getTextOrNull();
            }
        }
        settings.setHost(host);
        settings.setPort(port);
        settings.setUser(user);
        settings.setPassword(password);
    }

    private void updateEnabledState() {
        boolean hostChecked = useHostBox.isChecked();
        // The user row needs both boxes checked: with host unchecked and user checked, both rows
        // are hidden.
        boolean userChecked = hostChecked && useUserBox.isChecked();
        hostRow.setVisible(hostChecked);
        userRow.setVisible(userChecked);
    }

    private JComponent buildUserRow() {
        FormBuilder form = new FormBuilder();
        form.addGapColumn();
        form.addColumn();
        form.addGapColumn();
        form.addFillColumn();
        form.addRow();
        form.nextRow();
        form.addRow();
        form.nextRow();
        form.addRow();
        form.addField(userField, 0, 1);
        form.addField(passwordField, 2, 1);
        form.addField(repositoryField, 4, 1, 1, 3);
        return form.build();
    }

    private JComponent buildHostRow(JComponent component) {
        FormBuilder form = new FormBuilder();
        form.addGapColumn();
        form.addColumn();
        form.addGapColumn();
        form.addFillColumn();
        form.addRow();
        form.nextRow();
        form.addRow();
        form.nextRow();
        form.addRow();
        form.nextRow();
        form.addRow();
        form.addField(hostField, 0, 1);
        form.addField(portSpinner.getComponent(), 2, 1);
        form.addField(useUserBox.getCheckBox(), 4, 1, 1, 3, true, true, true, false);
        // The user row sits inside the host row, under the user checkbox, so hiding the host row
        // hides it as well.
        form.addField(component, 6, 1, 1, 3);
        return form.build();
    }
}
