/*
 * Builds the option panel of the edit command: the try-edit and force-edit radio options share one
 * button group, and two check boxes follow them. configure enables and checks each check box from
 * a ViewOptions, keeps that object, and markDone later writes the enabled boxes' states back into
 * it. isExclusive and the two other getters read the current choices.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Panel for editing options for the edit command.
 */
final class TreeOptionsDialog extends ToolbarButtonBase {
    private final RadioOption tryEditOption;
    private final RadioOption forceEditOption;
    private final CheckBoxField editOnlyOption;
    private final CheckBoxField refreshOption;
    
    private ViewOptions editorState;

    public TreeOptionsDialog() {
        final ButtonGroup group = new ButtonGroup();
        tryEditOption = new RadioOption("Try to edit if possible", group);
        forceEditOption = new RadioOption("Force edit even if other users are editing", group);
        editOnlyOption = new CheckBoxField("Edit only, if latest revision(s)");
        refreshOption = new CheckBoxField("Refresh editors");
        
        setTitle(EditWatchStrings.reservedEditName());
        build();
    }

    @Override
    protected JComponent createPanel() {
        // All four options join the same binding before apply runs on it.
        final Binding state = Binding.create();
        
        tryEditOption.addTo(state);
        forceEditOption.addTo(state);
        editOnlyOption.addTo(state);
        refreshOption.addTo(state);

        state.apply();
        
        final FormBuilder builder = new FormBuilder();
        builder.startLayout();
        
        builder.addGap();
        builder.nextRow();
        builder.addGap();
        builder.nextColumn();
        builder.addGap();

        builder.nextRow();
        builder.addGap();
        
        // The first number steps by 2 per field while the second stays 0, so each of the four
        // fields gets its own 1 by 1 cell.
        builder.placeField(tryEditOption.getToolbar(), 0, 0, 1, 1, true, true, true, false);
        builder.placeField(forceEditOption.getToolbar(), 2, 0, 1, 1, true, true, true, false);
        builder.placeField(editOnlyOption.getComponent(), 4, 0, 1, 1, true, true, true, false);
        builder.placeField(refreshOption.getComponent(), 6, 0, 1, 1, true, true, true, false);
        
        return builder.build();
    }
    
    @Override
    protected void reset() {
        super.reset();
        
        // After the base reset, try-edit is chosen again, so isExclusive returns false until the
        // user picks force edit.
        tryEditOption.choose();
    }
    
    @Override
    protected void markDone() {
        // Only enabled options are written back. configure must have run first, because
        // editorState is null until then.
        if (editOnlyOption.isEnabled2()) {
            editorState.setCheckRemoteState(editOnlyOption.isChecked());
        }
        
        if (refreshOption.isEnabled2()) {
            editorState.setRefreshEditors(refreshOption.isChecked());
        }

        super.markDone();
    }
    
    public boolean isExclusive() {
        // The two radio options share one button group, so this is true only while force edit is
        // the chosen one.
        return forceEditOption.isChosen();
    }

    public boolean isRefreshRemote() {
        return editOnlyOption.isChecked();
    }
    
    public boolean isFetchRemote() {
        return refreshOption.isChecked();
    }

    public void configure(boolean editEnabled, boolean refreshEnabled, ViewOptions state) {
        Preconditions.checkNotNull(state);
        
        editorState = state;
        
        // A disabled check box is also left unchecked: with editEnabled false, editOnlyOption
        // stays unchecked even when isCheckRemoteState is true.
        editOnlyOption.setEnabled(editEnabled);
        editOnlyOption.setChecked(editEnabled && state.isCheckRemoteState());
        
        refreshOption.setEnabled(refreshEnabled);
        refreshOption.setChecked(refreshEnabled && state.isRefreshEditors());
    }
}
