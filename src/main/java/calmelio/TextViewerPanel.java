/*
 * Edits the password stored with a connection method. The call order is build, then setContext,
 * then load and save. load copies the method's password into the fields through TableUpdater and
 * keeps the task factory. save writes the fields back and gives that factory to the method as its
 * settings.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * The password page of the ext method: the password and whether it is stored on disk.
 */
final class TextViewerPanel implements AuthSettingsPanel {
    private final Table passwordField;
    private final CheckBoxField storeField;
    private final SelectionHandler5 owner;
    private FormBuilder layout;
    private CachedProcessor selectedState;

    public TextViewerPanel(SelectionHandler5 owner) {
        this.owner = Preconditions.checkNotNull(owner);
        passwordField = new Table(Messages.passwordLabel());
        storeField = new CheckBoxField(Messages.storePasswordOnDiskLabel());
    }

    @Override
    public String getTitle() {
        return Messages.passwordName();
    }

    @Override
    public JComponent getComponent() {
        // Valid only after build() has run.
        return layout.getPanel();
    }

    @Override
    public void build(ComponentList settings) {
        layout = new FormBuilder();
        layout.applySettings(0, settings);
        layout.fixedColumnAtLabelGap();
        layout.addFillColumn();
        layout.addField(passwordField, layout.addRow(), 0);
        layout.addRowGap();
        // The check box is the only component that goes in column 2.
        layout.addField(storeField.getCheckBox(), layout.addRow(), 2);
    }

    @Override
    public void setContext(Binding state) {
        passwordField.addTo(state);
        storeField.addTo(state);
    }

    @Override
    public void onChange(Option option) {
        // Any option change highlights the password field, whatever the option is.
        passwordField.setHighlighted(true);
    }

    @Override
    public void load(TaskFactory taskFactory, ExternalConnectionMethod method) {
        // The cast requires the factory to be a CachedProcessor; any other type throws
        // ClassCastException.
        selectedState = (CachedProcessor) taskFactory;
        TableUpdater.load(method.getPassword(), passwordField, storeField, new CommandProvider(owner));
    }

    @Override
    public void save(ExternalConnectionMethod method) throws ValidationException {
        TableUpdater.save(method.getPassword(), passwordField, storeField, new CommandProvider(owner));
        // If load has not run, the method gets a new CachedProcessor rather than null.
        method.setSettings(selectedState != null ? selectedState : new CachedProcessor());
    }

    @Override
    public void setEnabled(boolean enabled) {
        passwordField.setEnabled(enabled);
        storeField.setEnabled(enabled);
    }
}
