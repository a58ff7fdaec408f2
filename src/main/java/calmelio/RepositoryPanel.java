/*
 * Dialog page that asks for a repository location in one text field, with an example label in the
 * form. commit parses the text using the preference store and keeps the resulting node, which
 * getResult4 returns. Until a commit succeeds, the result stays null.
 */
package calmelio;

import javax.swing.JComponent;

final class RepositoryPanel extends AbstractPanel {
    private final ConfigurableTextField repositoryField;
    private TreeNode2 result;
    private final PreferenceStore preferences;

    public RepositoryPanel(PreferenceStore preferences, SelectionHandler5 context) {
        super(new PatchModel(context));
        this.preferences = preferences;
        this.setTitle(Messages.cvsLocationTitle());
        this.repositoryField = new ConfigurableTextField(Messages.repositoryLabel());
    }

    @Override
    protected JComponent createPanel() {
        FormBuilder builder = new FormBuilder();
        builder.addRow();
        builder.addGap();
        builder.addFillRow();
        builder.addColumn();
        builder.addColumn();
        builder.addField(this.repositoryField, 0, 0);
        builder.addField(WrappedTextArea.createLabel(Messages.cvsLocationExample(), Fonts.smallFont()), 1, 2);
        return builder.build();
    }

    @Override
    protected void commit() throws ValidationException {
        this.result = this.parseRepository();
    }

    public TreeNode2 getResult4() {
        return this.result;
    }

    private TreeNode2 parseRepository() throws ValidationException {
        String text = this.repositoryField.getText();
        // Null text gets the required-field message. Text the parser rejects, signalled by a null
        // node, gets the invalid-location message. Both errors point at the repository field.
        if (text == null) {
            throw new ValidationException(this.repositoryField, Messages.cvsLocationRequiredMessage());
        } else {
            TreeNode2 item = RepositoryUrlParser.parse(text, this.preferences);
            if (item == null) {
                throw new ValidationException(this.repositoryField, Messages.invalidCvsLocationMessage());
            } else {
                return item;
            }
        }
    }
}
