package calmelio;

import javax.swing.JComponent;

final class ProjectPanel implements AuthSettingsPanel {
    private final FileChooserField tableView;
    final Table toolbar;
    private final CheckBoxField popup;
    private final SelectionHandler5 owner;
    private FormBuilder layout;
    private PrivateKeyAuthProvider selectedState;

    public ProjectPanel(SelectionHandler5 owner) {
        this.owner = Preconditions.checkNotNull(owner);
        tableView = new FileChooserField(Messages.getKeyFileLabel(),
                                             FileChooserBase.create(null, null, MessageText.getKeyFileFilterDescription()),
                                             owner);
        // Sets the preferred width of the key file field.
        tableView.setColumns(30);
        toolbar = new Table(Messages.getPasswordLabel());
        popup = new CheckBoxField(Messages.getStorePasswordLabel());
        popup.addTo(new PasswordCheckBoxListener(this));
    }

    @Override
    public String getTitle() {
        return Messages.getPrivateKeyTitle();
    }

    @Override
    public JComponent getComponent() {
        // Valid only after build() has run; before that, layout is null.
        return layout.getPanel();
    }

    @Override
    public void build(ComponentList settings) {
        layout = new FormBuilder();
        // Three rows separated by gaps: key file in row 0, password in row 2, store checkbox in
        // row 4.
        layout.init(0, settings);
        layout.addLabelColumn();
        layout.addFillColumn();
        layout.addRow();
        layout.addGap();
        layout.addRow();
        layout.addGap();
        layout.addRow();
        layout.addField(tableView, 0, 0);
        layout.addField(toolbar, 2, 0);
        layout.addComponent(popup.getComponent(), 4, 2, 1, 1, true, true, true, false);
    }

    @Override
    public void setContext(Binding state) {
        tableView.setUiState(state);
        toolbar.setUiState(state);
        popup.addTo(state);
    }

    @Override
    public void onChange(Option option) {
        // Any option other than the key file highlights the password field.
        if (option == CredentialException.KEY_FILE_OPTION)
            tableView.highlight(true);
        else
            toolbar.highlight(true);
    }

    @Override
    public void load(TaskFactory taskFactory, ExternalConnectionMethod x) {
        // Assumes the factory is a PrivateKeyAuthProvider; any other type throws
        // ClassCastException.
        selectedState = (PrivateKeyAuthProvider)taskFactory;
        tableView.setFile(selectedState.getKeyFile());
        Binder.loadPassword(x.getPassword(), toolbar, popup, new CommandProvider(owner));
    }

    @Override
    public void save(ExternalConnectionMethod x) throws ValidationException {
        // A key file is required; saving stops before anything is written.
        if (tableView.getSelectedFile() == null)
            throw new ValidationException(tableView, Messages.getKeyFileRequiredMessage());

        // Falls back to a default provider when load() was never called.
        PrivateKeyAuthProvider auth = PrivateKeyAuthProvider.orDefault(selectedState);
        auth.setKeyFile(tableView.getFilePath());
        Binder.storePassword(x.getPassword(), toolbar, popup, new CommandProvider(owner));

        x.writeSettings(auth);
    }

    @Override
    public void setEnabled(boolean enabled) {
        tableView.setFieldEnabled(enabled);
        toolbar.setFieldEnabled(enabled);
        popup.setFieldEnabled(enabled);
    }
}
