package calmelio;

import javax.swing.JComponent;

/**
 * Dialog that confirms removing files from the repository; its option is applied to every remove
 * command registered with it.
 */
final class CommandRegistry extends AbstractPanel {
    private final CheckBoxField deleteLocalOption;

    CommandRegistry() {
        this.deleteLocalOption = new CheckBoxField(RemoveActionText.getDeleteLocalDescription());
        // Checked by default, so confirming forces the removal unless the user unchecks it.
        this.deleteLocalOption.setChecked(true);
        this.setTitle(RemoveActionText.getRemoveText());
    }

    @Override
    protected JComponent createPanel() {
        Binding binding = Binding.create();
        this.deleteLocalOption.addTo(binding);
        binding.apply();
        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addRow();
        builder.addField(this.deleteLocalOption.getToolbar(), 0, 0);
        return builder.build();
    }

    /**
     * Applies the chosen option to the command: with "delete local files" the command is forced
     * (-f), so local files that still exist are deleted.
     */
    public void register(RemoveCommand command) {
        // The flag is set either way, so an unchecked box also clears force on a reused command.
        command.setForce(this.deleteLocalOption.isChecked());
    }
}
