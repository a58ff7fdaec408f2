/*
 * Dialog with one combo box that lists the file tree's repositories, with the current one
 * preselected. OK reports result 2 and Cancel reports result 0. setResult refuses OK while no
 * profile is chosen: it shows a warning instead. Callers read the choice through
 * getSelectedRepository.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Asks for the repository profile a working copy is to use from now on.
 */
final class RepositoryChoicePanel extends BasePanel {

    private final SelectionComboBox comboBox = new SelectionComboBox(Messages.repositoryProfileLabel());
    private final SelectionHandler5 context;

    RepositoryChoicePanel(ApplicationContext application, TreeNode2 current, SelectionHandler5 context) {
        this.context = Preconditions.checkNotNull(context);
        setTitle("Change Used Repository");
        comboBox.setItems(application.getFileTree().getRepositories(), null);
        comboBox.setSelectedItem(current);
    }

    @Override
    protected JComponent createPanel() {
        // The combo box is added to the binding and the binding is applied before the form is laid
        // out.
        Binding binding = Binding.create();
        comboBox.addTo(binding);
        binding.apply();
        FormBuilder builder = new FormBuilder();
        builder.addLabelColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.addField(comboBox, 0, 0);
        return builder.build();
    }

    @Override
    protected JButton createButton(ToolbarBuilder2 builder, Binding binding) {
        // The OK button, with result 2, is returned to the caller. Cancel reports 0.
        JButton ok = addButton(MessageText.getOk(), 2, ConfirmationKind.DEFAULT, builder, binding);
        addButton(MessageText.getCancel(), 0, ConfirmationKind.CANCEL, builder, binding);
        return ok;
    }

    /**
     * OK needs a chosen profile.
     */
    @Override
    protected void setResult(int result) {
        // Result 2 is OK. With no selection the warning is shown and super.setResult is skipped,
        // so that result is not recorded.
        if (result == 2 && getSelectedRepository() == null) {
            DialogHelper.showWarningDialog(getTitle(), Messages.chooseProfileMessage(), null, context);
            return;
        }
        super.setResult(result);
    }

    /**
     * Null while nothing is chosen.
     */
    TreeNode2 getSelectedRepository() {
        return comboBox.getSelectedItem();
    }
}
