/*
 * Page that asks for the project name and hands it to the ProjectView given to the constructor.
 * setPath proposes a name only while the field is empty, so a name the user typed is kept, and
 * reset empties the field again. Validation runs through verifyLicense, which calls apply and lets
 * its ValidationException stop the page.
 */
package calmelio;

import javax.swing.JComponent;

final class ProjectToolbar extends PanelBase {
    private final ConfigurableTextField model;
    private final JComponent panel;
    private final ProjectView target;

    public ProjectToolbar(ProjectView target) {
        super(ModuleWizardText.getProjectNameLabel());
        Preconditions.checkNotNull(target);
        this.target = target;
        model = new ConfigurableTextField(ModuleWizardText.getProjectNameTitle());
        panel = buildPanel();
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }

    /**
     * The name always goes to the view stored by the constructor.
     */
    public void apply(ProjectView target) throws ValidationException {
        String message = model.getText();
        // An empty field (getText returning null) is rejected with a message tied to the field.
        if (message == null) {
            throw new ValidationException(model, ModuleWizardText.getProjectNameError());
        }
        this.target.setMessage(message);
    }

    public void reset() {
        // Clearing to null lets the next setPath fill the field again.
        model.setText(null);
    }

    public void setPath(String value) {
        if (model.getText() == null) {
            model.setText(value);
        }
    }

    /**
     * The wrapped hint, at most 400 wide, sits in row 0 above the field in row 2, with a 10-pixel
     * gap row between them.
     */
    private JComponent buildPanel() {
        FormBuilder form = new FormBuilder();

        form.stretchColumn();
        form.spacerColumn();
        form.checkColumn();
        form.nextRow();
        form.gap(10);
        form.nextRow();
        form.addField(WrappedTextArea.createWrappedLabel(ModuleWizardText.getProjectNameHint(), Fonts.getSystemFont(), 400), 0, 0, 1, 3);
        form.addField(model, 2, 0);

        return form.build();
    }

    @Override
    public void verifyLicense(WizardPage page) throws ValidationException {
        apply((ProjectView) page);
    }
}
