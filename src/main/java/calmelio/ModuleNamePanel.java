/*
 * Wizard page that asks for a module name under a root path chosen in a module list pane.
 * Verification rejects a missing name and any name with '/' or '\'. An accepted name is joined to
 * the root path text, normalized, and stored in the ProjectView given at construction.
 */
package calmelio;

import javax.swing.JComponent;

final class ModuleNamePanel extends PanelBase {

    private final ReadOnlyTextField moduleSelector;
    private final ModuleListPane moduleListPane;
    private final ConfigurableTextField nameField;
    private final JComponent panel;
    private final ProjectView navigator;
    /**
     * Package-private and null until setResultHandler is called.
     */
    TreeNode2 resultHandler;

    public ModuleNamePanel(ProjectView navigator,  ModelProvider2 modelProvider, CheckoutPreferences moduleSource, SelectionHandler5 settings) {
        super(ModuleWizardText.getModuleNameLabel());
        Preconditions.checkNotNull(navigator);
        this.navigator = navigator;
        this.moduleSelector = ReadOnlyTextField.create(ModuleWizardText.getRootPathLabel());
        this.moduleListPane = new ModuleListPane(this.moduleSelector, true);
        // The listener gets this panel along with the model provider, checkout preferences and
        // settings.
        this.moduleListPane.setListener(new RequestCompletionListener(this,modelProvider,moduleSource,settings));
        this.nameField = new ConfigurableTextField(ModuleWizardText.getModuleNameTitle());
        this.panel = this.buildPanel();
    }

    @Override
    public JComponent getComponent() {
        return this.panel;
    }

    public void submitName(ProjectView navigator) throws ValidationException {
        String name = this.nameField.getTextOrNull();
        // A null from the field gives the missing-name error.
        if (name == null) {
            throw new ValidationException(this.nameField, ModuleWizardText.getModuleNameError());
        }
        // Only single-segment names pass; "a/b" or "a\b" gets the slash error.
        if (!StringUtil.containsChar(name, '/') && !StringUtil.containsChar(name, '\\')) {
            // The path goes to the navigator field held since construction, not to the argument
            // passed in.
            this.navigator.setPath(FileUtils.normalizePath(FileUtils.joinPaths(this.moduleSelector.getText(), name), true));
            return;
        }
        throw new ValidationException(this.nameField, ModuleWizardText.getModuleNameSlashError());
    }

    public void setDefaultName(String defaultModuleName) {
        // Fills in the default only when the field yields null, so a name the user typed is kept.
        if (this.nameField.getTextOrNull() == null) {
            this.nameField.setText(defaultModuleName);
        }
    }

    public void setResultHandler(TreeNode2 handler) {
        Preconditions.checkNotNull(handler);
        this.resultHandler = handler;
        // Each new handler resets the shown root path to that of Path.NONE.
        this.setTextPane(Path.NONE);
    }

    public void clearName() {
        this.nameField.setText(null);
    }

    void setTextPane(Path selectedPath) {
        Preconditions.checkNotNull(selectedPath);
        this.moduleSelector.setText(selectedPath.getPath());
    }

    private JComponent buildPanel() {
        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addGapColumn();
        builder.addFillColumn();
        builder.nextRow();
        builder.addGap(10);
        builder.addFillRow();
        builder.addGapRow();
        builder.nextRow();
        builder.addField(WrappedTextArea.createWrappedLabel(ModuleWizardText.getModuleNameHint(), Fonts.getDefaultFont(), 400), 0, 0, 1, 3);
        builder.addField(this.moduleListPane, 2, 0);
        builder.addField(this.nameField, 4, 0);
        return builder.build();
    }

    @Override
    public void verifyLicense(WizardPage page) throws ValidationException {
        // Verify step; the cast requires a ProjectView, but submitName writes to the stored
        // navigator.
        this.submitName((ProjectView) page);
    }
}
