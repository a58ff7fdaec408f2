/*
 * Dialog page choosing between HEAD and a named revision and, for a revision, whether it is a tag
 * or a branch. The revision field and the tag and branch choices are enabled only while the
 * revision option is picked. visit keeps that in step and moves focus to the field.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class TagBranchPanel extends AbstractPanel implements Visitor {
    private final RadioOption headOption;
    private final RadioOption revisionOption;
    private final RefreshJob revisionField;
    private final RadioOption tagOption;
    private final RadioOption branchOption;

    public TagBranchPanel(SelectionHandler5 context) {
        super(new PatchModel(context));
        ButtonGroup revisionGroup = new ButtonGroup();
        this.headOption = new RadioOption(TagBranchMessages.headLabel(), revisionGroup);
        this.revisionOption = new RadioOption(FormLabel.withColon(TagBranchMessages.revisionLabel()), revisionGroup);
        this.revisionField = new RefreshJob("", BranchFilter.BRANCHES_AND_TAGS, context);
        ButtonGroup typeGroup = new ButtonGroup();
        this.tagOption = new RadioOption("Tag", typeGroup);
        this.branchOption = new RadioOption("Branch", typeGroup);
        this.headOption.addListener(this);
        this.revisionOption.addListener(this);
        // Head and Tag start chosen. updateEnabledState is also called directly, so the disabled
        // state matches even if choose() does not notify listeners.
        this.headOption.choose();
        this.tagOption.choose();
        this.updateEnabledState();
        this.setTitle(TagBranchMessages.title());
        this.initialize();
    }

    @Override
    protected JComponent buildPanel() {
        // All four radio options join one binding, which is finished before the form is laid out.
        Binding binding = Binding.create();
        this.headOption.addTo(binding);
        this.revisionOption.addTo(binding);
        this.tagOption.addTo(binding);
        this.branchOption.addTo(binding);
        binding.finish();
        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addGapColumn();
        builder.addColumn();
        builder.addGapColumn();
        builder.addFillColumn();
        // Rows 0, 2 and 4 hold content, with gap rows between them, and columns 0, 2 and 4 are
        // arranged the same way. HEAD spans all five columns and the revision field spans columns
        // 2 to 4.
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addField(this.headOption.getToolbar(), 0, 0, 1, 5, true, true, true, false);
        builder.addField(this.revisionOption.getToolbar(), 2, 0);
        builder.addField(this.revisionField.getToolbar(), 2, 2, 1, 3);
        builder.addField(this.tagOption.getToolbar(), 4, 2);
        builder.addField(this.branchOption.getToolbar(), 4, 4, 1, 1, true, true, true, false);
        return builder.build();
    }

    @Override
    protected void commit() throws ValidationException {
        if (this.revisionOption.isChosen()) {
            // The revision field is run once only when the revision option is chosen; with HEAD
            // chosen, nothing happens.
            this.revisionField.runOnce();
        }

    }

    @Override
    public void visit(ViewPanel2 source) {
        if (source == this.headOption || source == this.revisionOption) {
            this.updateEnabledState();
            this.focusRevisionField();
        }

    }

    @Override
    protected void onShown() {
        super.onShown();
        this.focusRevisionField();
    }

    public String getRevisionText() {
        // Returns null for HEAD, and otherwise the revision field's name value.
        return this.headOption.isChosen() ? null : this.revisionField.getName();
    }

    public boolean isBranchSelected() {
        // With HEAD chosen, the branch option is disabled, so this returns false even if Branch
        // was picked earlier.
        return this.branchOption.isEnabled2() && this.branchOption.isChosen();
    }

    public void load(FileEntry entry, Controller context) {
        // Passes the entry and controller to the revision field to schedule its work.
        this.revisionField.scheduleFor(entry, context);
    }

    private void focusRevisionField() {
        if (this.revisionField.isEnabled2()) {
            this.revisionField.setHighlighted(true);
        }

    }

    private void updateEnabledState() {
        boolean enabled = this.revisionOption.isChosen();
        this.revisionField.setEnabled(enabled);
        this.tagOption.setEnabled(enabled);
        this.branchOption.setEnabled(enabled);
    }
}
