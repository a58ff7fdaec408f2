package calmelio;

import javax.swing.JComponent;

/**
 * Panel that edits an external connection method; it shows one of two viewer panels plus SSH
 * version and key type choosers.
 */
public final class OptionsPanel implements Panel2 {

    private final ViewerModel dataModel;
    private final Option options;
    private final AuthSettingsPanel textPanel, binaryPanel;
    private final RadioGroupField keywordChooser;
    private final RadioGroupField eolChooser;
    private final ReadOnlyTextField messagePanel;
    private AuthSettingsPanel activePanel;

    /**
     * Without an exception there is no message panel and options stays null, so activate applies null.
     */
    public static Panel2 create(SelectionHandler5 controller) {
        return new OptionsPanel(null, controller);
    }

    /**
     * The viewer is chosen here, before buildPanel, so activePanel is already set when the model
     * selects it.
     */
    public static Panel2 create(ExternalConnectionMethod method, CredentialException exception, SelectionHandler5 controller) {
        OptionsPanel panel = new OptionsPanel(exception, controller);
        panel.chooseViewer(method);
        return panel;
    }

    private OptionsPanel(CredentialException exception, SelectionHandler5 controller) {
        textPanel = new TextViewerPanel(controller);
        binaryPanel = new ProjectPanel(controller);
        dataModel = ViewerModel.create(Messages.authenticationLabel());
        keywordChooser = RadioGroupField.createHorizontal(Messages.sshTypeLabel());
        addKeywordOption(SshType.AUTO);
        addKeywordOption(SshType.SSH1);
        addKeywordOption(SshType.SSH2);
        eolChooser = RadioGroupField.createHorizontal(Messages.preferredPublicKeyLabel());
        addEolOption(KeyType.auto);
        addEolOption(KeyType.dsa);
        addEolOption(KeyType.rsa);
        // When a credential error occurred, its message is shown and its option is kept for activate.
        if (exception != null) {
            messagePanel = ReadOnlyTextField.createNarrow(Messages.reasonLabel());
            messagePanel.setText(exception.getMessage());
            options = exception.getOption();
        } else {
            messagePanel = null;
            options = null;
        }
    }

    @Override
    public JComponent buildPanel(ComponentList settings, Binding state) {
        // A null settings is replaced by an empty one for loading the panels, but the original
        // null still goes to the form builder.
        ComponentList sources = settings != null ? settings : new ComponentList();
        textPanel.build(sources);
        binaryPanel.build(sources);
        dataModel.add(textPanel);
        dataModel.add(binaryPanel);
        // With no active panel, the model keeps its own default selection.
        if (activePanel != null)
            dataModel.select(activePanel);
        dataModel.setState(state);
        textPanel.setContext(state);
        binaryPanel.setContext(state);
        keywordChooser.addTo(state);
        eolChooser.addTo(state);
        FormBuilder builder = new FormBuilder();
        // Columns: the labels (as wide as the authentication panels' labels, which share the
        // settings), the label gap, the choosers, the rest; each field on a row of its own after a
        // gap.
        builder.addSettingsColumn(0, settings);
        builder.fixedColumnAtLabelGap();
        builder.addColumn();
        builder.addFillColumn();
        builder.addField(dataModel.getSelector(), builder.addRow(), 0);
        builder.addGapRow();
        // The authentication panel spans all four columns.
        builder.addField(dataModel.getComponent(), builder.addRow(), 0, 1, 4);
        builder.addGapRow();
        builder.addField(keywordChooser, builder.addRow(), 0);
        builder.addGapRow();
        builder.addField(eolChooser, builder.addRow(), 0);
        // The message row is added only when an error is being shown.
        if (messagePanel != null) {
            builder.addGapRow();
            builder.addField(messagePanel, builder.addRow(), 0, 1, 2);
        }
        return builder.build();
    }

    @Override
    public void deactivate() {
    }

    @Override
    public void activate() {
        currentEditor().onChange(options);
    }

    public void load(ExternalConnectionMethod method) throws ValidationException {
        currentEditor().save(method);
        // Casts rely on the choosers holding only SshType and KeyType values, as added in the
        // constructor.
        method.setSshType((SshType) keywordChooser.getValue());
        method.setPreferredPublicKey((KeyType) eolChooser.getValue());
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        dataModel.getSelector().setEnabled(isEnabled);
        keywordChooser.setEnabled(isEnabled);
        eolChooser.setEnabled(isEnabled);
        textPanel.setEnabled(isEnabled);
        binaryPanel.setEnabled(isEnabled);
    }

    private void chooseViewer(ExternalConnectionMethod method) {
        TaskFactory task = method.getSettings();
        // A settings type matching neither branch leaves no active panel, although the choosers
        // are still set.
        if (task instanceof CachedProcessor) {
            textPanel.load(task, method);
            activePanel = textPanel;
        } else if (task instanceof PrivateKeyAuthProvider) {
            binaryPanel.load(task, method);
            activePanel = binaryPanel;
        }
        keywordChooser.setValue(method.getSshType());
        eolChooser.setValue(method.getPreferredPublicKey());
    }

    private AuthSettingsPanel currentEditor() {
        return dataModel.currentPanel();
    }

    private void addKeywordOption(SshType type) {
        keywordChooser.addOption(type.toString(), type);
    }

    private void addEolOption(KeyType type) {
        eolChooser.addOption(type.toString(), type);
    }

    @Override
    public void load(TreeNode2 connection) throws ValidationException {
        // Throws ClassCastException unless the node is an ExternalConnectionMethod.
        load((ExternalConnectionMethod) connection);
    }
}
