package calmelio;

import javax.swing.JComponent;

/**
 * Options of the reserved edit: force the edit even when others edit the files, and refresh the
 * remote state and the editors afterwards. The two refresh options start from the project's edit
 * settings and are stored back into them when the dialog is confirmed.
 */
final class TreeOptionsDialog extends AbstractPanel {
    private final CheckBoxField exclusiveOption;
    private final CheckBoxField refreshRemoteOption;
    private final CheckBoxField fetchEditorsOption;
    private ViewOptions settings;

    TreeOptionsDialog() {
        this.exclusiveOption = new CheckBoxField("Edit even if other users are editing the files");
        this.refreshRemoteOption = new CheckBoxField(CommitTexts.refreshRemoteStateLabel());
        this.fetchEditorsOption = new CheckBoxField(CommitTexts.refreshEditorsLabel());
        this.setTitle(EditWatchStrings.reservedEditName());
    }

    /**
     * A disabled refresh option is unchecked and its stored setting is left alone.
     */
    public void configure(boolean remoteEnabled, boolean editorsEnabled, ViewOptions options) {
        this.settings = (ViewOptions) Preconditions.checkNotNull(options);
        this.refreshRemoteOption.setEnabled(remoteEnabled);
        this.refreshRemoteOption.setChecked(remoteEnabled && options.isCheckRemoteState());
        this.fetchEditorsOption.setEnabled(editorsEnabled);
        this.fetchEditorsOption.setChecked(editorsEnabled && options.isRefreshEditors());
    }

    @Override
    protected JComponent createPanel() {
        Binding binding = Binding.create();
        this.exclusiveOption.addTo(binding);
        this.refreshRemoteOption.addTo(binding);
        this.fetchEditorsOption.addTo(binding);
        binding.apply();
        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addGapColumn();
        builder.addColumn();
        builder.addGapColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.addField(this.exclusiveOption.getToolbar(), 0, 0);
        builder.addField(this.refreshRemoteOption.getToolbar(), 0, 2);
        builder.addField(this.fetchEditorsOption.getToolbar(), 0, 4);
        return builder.build();
    }

    @Override
    protected void finish() {
        if (this.settings != null) {
            if (this.refreshRemoteOption.isEnabled2()) {
                this.settings.setCheckRemoteState(this.refreshRemoteOption.isChecked());
            }
            if (this.fetchEditorsOption.isEnabled2()) {
                this.settings.setRefreshEditors(this.fetchEditorsOption.isChecked());
            }
        }
        super.finish();
    }

    public boolean isExclusive() {
        return this.exclusiveOption.isChecked();
    }

    public boolean isRefreshRemote() {
        return this.refreshRemoteOption.isEnabled2() && this.refreshRemoteOption.isChecked();
    }

    public boolean isFetchRemote() {
        return this.fetchEditorsOption.isEnabled2() && this.fetchEditorsOption.isChecked();
    }
}
