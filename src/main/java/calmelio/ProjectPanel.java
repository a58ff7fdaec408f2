package calmelio;

import java.io.File;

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
        tableView = new FileChooserField(Messages.privateKeyFileLabel(),
                                             FileChooserBase.create(null, null, MessageText.getAllFilesFilter()),
                                             owner);
        // Sets the preferred width of the key file field.
        tableView.setColumns(30);
        toolbar = new Table(Messages.passphraseLabel());
        popup = new CheckBoxField(Messages.storePassphraseOnDiskLabel());
        popup.addListener(new DirtyFlagListener(this));
    }

    @Override
    public String getTitle() {
        return Messages.publicPrivateKeyLabel();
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
        layout.applySettings(0, settings);
        layout.fixedColumnAtLabelGap();
        layout.addFillColumn();
        layout.addField(tableView, layout.addRow(), 0);
        layout.addRowGap();
        layout.addField(toolbar, layout.addRow(), 0);
        layout.addRowGap();
        layout.addComponent(popup.getComponent(), layout.addRow(), 2, 1, 1, true, true, true, false);
    }

    @Override
    public void setContext(Binding state) {
        tableView.addTo(state);
        toolbar.addTo(state);
        popup.addTo(state);
    }

    @Override
    public void onChange(Option option) {
        // Any option other than the key file highlights the password field.
        if (option == CredentialException.KEY_FILE_OPTION)
            tableView.setHighlighted(true);
        else
            toolbar.setHighlighted(true);
    }

    @Override
    public void load(TaskFactory taskFactory, ExternalConnectionMethod x) {
        // Assumes the factory is a PrivateKeyAuthProvider; any other type throws
        // ClassCastException.
        selectedState = (PrivateKeyAuthProvider)taskFactory;
        tableView.setFile(selectedState.getKeyFile() != null ? new File(selectedState.getKeyFile()) : null);
        TableUpdater.load(x.getPassword(), toolbar, popup, new CommandProvider(owner));
    }

    @Override
    public void save(ExternalConnectionMethod x) throws ValidationException {
        // A key file is required; saving stops before anything is written.
        if (tableView.getSelectedFile() == null)
            throw new ValidationException(tableView, Messages.privateKeyRequiredMessage());

        // Falls back to a default provider when load() was never called.
        PrivateKeyAuthProvider auth = PrivateKeyAuthProvider.orDefault(selectedState);
        auth.setKeyFile(tableView.getSelectedFile().getAbsolutePath());
        TableUpdater.save(x.getPassword(), toolbar, popup, new CommandProvider(owner));

        x.setSettings(auth);
    }

    @Override
    public void setEnabled(boolean enabled) {
        tableView.setEnabled(enabled);
        toolbar.setEnabled(enabled);
        popup.setEnabled(enabled);
    }
}
