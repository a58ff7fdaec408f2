/*
 * Panel for adding a tag. Besides the tag name handled by the base class, it offers the source of
 * the tagged revisions: local revisions, main trunk, another tag or branch, or a date. For local
 * revisions it also offers a check for unmodified files and a choice of how to treat a tag that
 * already exists elsewhere. The source radios call visit, which reruns updateFieldStates so only
 * the matching controls are enabled. applyTo learns from the slot whether its revision may change
 * and narrows the choices. doRun validates and commits the chosen field, and the getters report
 * the result.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

final class TagOptionsPanel extends RemoteOperation implements Visitor {
    private final RadioButton localRevisionsOption;
    private final RadioButton mainTrunkOption;
    private final RadioButton anotherTagOption;
    private final RadioButton dateRevisionsOption;
    private final RefreshJob anotherTagField;
    private final ConfigurableTextField dateField;
    private final CheckBoxField checkBox;
    private final JLabel warningLabel;
    private final RadioButton dontMoveOption;
    private final RadioButton moveOption;
    private final RadioButton ensureNoOtherOption;
    /**
     * Stays false until applyTo sets it. Until then only the local source and its check box,
     * warning, don't-move and move options are enabled.
     */
    private boolean revisionChangeable;

    public TagOptionsPanel(SelectionHandler5 context) {
        super(TagStrings.getAddTagName(), TagStrings.getTagNameLabel(), BranchFilter.TAGS_ONLY, context);
        // Two separate button groups: this one for the revision source, and group1 below for how
        // an existing tag is handled.
        final ButtonGroup group = new ButtonGroup();
        localRevisionsOption = new RadioButton(TagStrings.getLocalRevisionsOption(), group);
        mainTrunkOption = new RadioButton(TagStrings.getMainTrunkOption(), group);
        anotherTagOption = new RadioButton(TagStrings.getAnotherTagRevisionsOption(), group);
        dateRevisionsOption = new RadioButton(TagStrings.getDateRevisionsOption(), group);
        // Picker that lists branches and tags, unlike the name field, which lists tags only.
        anotherTagField = new RefreshJob("", BranchFilter.BRANCHES_AND_TAGS, context);
        dateField = new ConfigurableTextField("");

        // Only the four source options report to visit. Changing a tag-handling option does not
        // rerun updateFieldStates.
        localRevisionsOption.addListener(this);
        mainTrunkOption.addListener(this);
        anotherTagOption.addListener(this);
        dateRevisionsOption.addListener(this);

        checkBox = new CheckBoxField(TagStrings.getCheckNotModifiedText());
        checkBox.setChecked(true);
        warningLabel = new JLabel("If other revisions/files already contain this tag");

        ButtonGroup group1 = new ButtonGroup();
        dontMoveOption = new RadioButton(TagStrings.getDontMoveTagLabel(), group1);
        moveOption = new RadioButton(TagStrings.getMoveTagLabel(), group1);
        ensureNoOtherOption = new RadioButton(TagStrings.getEnsureNoOtherTagLabel(), group1);

        // Defaults are chosen before updateFieldStates so the initial enablement matches them.
        localRevisionsOption.choose();
        dontMoveOption.choose();

        updateFieldStates();

        build();
    }

    @Override
    protected JComponent createPanel() {
        Binding uiState = Binding.create();
        nameField.addTo(uiState);
        localRevisionsOption.addTo(uiState);
        mainTrunkOption.addTo(uiState);
        anotherTagOption.addTo(uiState);
        dateRevisionsOption.addTo(uiState);
        checkBox.addTo(uiState);
        dontMoveOption.addTo(uiState);
        moveOption.addTo(uiState);
        ensureNoOtherOption.addTo(uiState);
        uiState.finish();
        // Four columns: indent, option labels, gap, and a fill column for the tag and date fields.
        // Rows 0, 2, 4, 6 and 8 hold local, its move-tag panel, trunk, another tag and date; a
        // section gap separates the local block from trunk.
        FormBuilder revisionsForm = new FormBuilder();
        revisionsForm.addIndentColumn();
        revisionsForm.addPreferredColumn();
        revisionsForm.addGapColumn();
        revisionsForm.addFillColumn();
        revisionsForm.addRow();
        revisionsForm.addGapRow();
        revisionsForm.addRow();
        revisionsForm.addSectionGapRow();
        revisionsForm.addRow();
        revisionsForm.addGapRow();
        revisionsForm.addRow();
        revisionsForm.addGapRow();
        revisionsForm.addRow();
        revisionsForm.addField(localRevisionsOption.getToolbar(), 0, 1, 1, 3, true, true, true, false);
        revisionsForm.addField(createMoveTagPanel(), 2, 1, 1, 3);
        revisionsForm.addField(mainTrunkOption.getToolbar(), 4, 1, 1, 3, true, true, true, false);
        revisionsForm.addField(anotherTagOption.getToolbar(), 6, 1);
        revisionsForm.addField(anotherTagField.getToolbar(), 6, 3);
        revisionsForm.addField(dateRevisionsOption.getToolbar(), 8, 1);
        revisionsForm.addField(dateField.getToolbar(), 8, 3);
        // Outer form: the name field in row 0 and the revisions form in row 2, spanning all three
        // columns.
        FormBuilder form = new FormBuilder();
        form.addPreferredColumn();
        form.addGapColumn();
        form.addFillColumn();
        form.addRow();
        form.addSectionGapRow();
        form.addRow();
        form.addField(nameField, 0, 0);
        form.addField(revisionsForm.build(), 2, 0, 1, 3);
        return form.build();
    }

    @Override
    public void visit(ViewPanel2 event) {
        if (event == localRevisionsOption || event == mainTrunkOption || event == anotherTagOption ||
                event == dateRevisionsOption) {
            // Enablement is refreshed first. Then the text field of the chosen option gets
            // setHighlighted(true); nothing here sets it back to false.
            updateFieldStates();
            if (anotherTagOption.isChosen())
                anotherTagField.setHighlighted(true);
            else if (dateRevisionsOption.isChosen()) {
                dateField.setHighlighted(true);
            }
        }
    }

    @Override
    public void doRun() throws ValidationException {
        // Base validation runs first, so a ValidationException stops the method before any field
        // is committed. Only the field of the chosen source is run or flushed, and the text of an
        // unused field is ignored.
        super.doRun();

        if (anotherTagOption.isChosen()) {
            anotherTagField.runOnce();
        }

        if (dateRevisionsOption.isChosen()) {
            TextFieldTools.flushText(dateField);
        }
    }

    @Override
    public void applyTo(FileEntry slot, Controller context) {
        super.applyTo(slot, context);
        // The tag picker is scheduled for the same slot and controller as the base class.
        anotherTagField.scheduleFor(slot, context);
        revisionChangeable = slot.isRevisionChangeable();
        // If the revision cannot change, the source is forced to local. Ensure-no-other would then
        // be disabled, so if it was chosen, move is chosen in its place. Example: source date with
        // ensure-no-other becomes local with move.
        if (!revisionChangeable) {
            localRevisionsOption.choose();
            if (ensureNoOtherOption.isChosen())
                moveOption.choose();
        }
        // Runs after the forced choices so the enablement reflects them.
        updateFieldStates();
    }

    public boolean isCheckBoxChecked() {
        return checkBox.isChecked();
    }

    public boolean isMoveChosen() {
        return moveOption.isChosen();
    }

    /**
     * True only if the option is enabled and chosen.
     */
    public boolean isEnsureNoOtherChosen() {
        // Ensure-no-other can stay chosen while disabled, for example after switching the source
        // from local to trunk. The enabled check keeps that stale choice out of the result.
        return ensureNoOtherOption.isEnabled2() && ensureNoOtherOption.isChosen();
    }

    /**
     * Returns the tag to take the revisions from, or null if that option is not chosen.
     */
    public String getAnotherTag() {
        if (!anotherTagOption.isChosen())
            return null;
        // Returns the picker's current name; doRun is what commits it through runOnce.
        return anotherTagField.getName();
    }

    /**
     * Returns the date to take the revisions from, or null if that option is not chosen.
     */
    public String getDateText() {
        if (!dateRevisionsOption.isChosen())
            return null;
        return dateField.getText();
    }

    /**
     * True for trunk, another tag or date, which are the options that need a changeable revision.
     */
    public boolean isNotLocal() {
        return !localRevisionsOption.isChosen();
    }

    /**
     * The warning label spans row 0, and the three tag-handling options sit indented in rows 2, 4
     * and 6. The outer form puts the check box in row 2 and this group in row 4, both in column 1
     * after the indent.
     */
    private JComponent createMoveTagPanel() {
        FormBuilder moveForm = new FormBuilder();
        moveForm.addIndentColumn();
        moveForm.addFillColumn();
        moveForm.addRow();
        moveForm.addGapRow();
        moveForm.addRow();
        moveForm.addGapRow();
        moveForm.addRow();
        moveForm.addGapRow();
        moveForm.addRow();
        moveForm.addField(warningLabel, 0, 0, 1, 2);
        moveForm.addField(dontMoveOption.getToolbar(), 2, 1, 1, 1, true, true, true, false);
        moveForm.addField(moveOption.getToolbar(), 4, 1, 1, 1, true, true, true, false);
        moveForm.addField(ensureNoOtherOption.getToolbar(), 6, 1, 1, 1, true, true, true, false);
        FormBuilder form = new FormBuilder();
        form.addIndentColumn();
        form.addPreferredColumn();
        form.addGapColumn();
        form.addFillColumn();
        form.addRow();
        form.addGapRow();
        form.addRow();
        form.addSectionGapRow();
        form.addRow();
        form.addField(nameField, 0, 1);
        form.addField(checkBox, 2, 1);
        form.addField(moveForm.build(), 4, 1, 1, 3);
        return form.build();
    }

    /**
     * Sources other than local need a changeable revision. The check box, the warning, don't-move
     * and move need local to be chosen, and ensure-no-other needs both. Each text field needs a
     * changeable revision and its own option. Example: a changeable revision with date chosen
     * enables only the date field among the text fields and disables the check box and all three
     * tag-handling options.
     */
    private void updateFieldStates() {
        mainTrunkOption.setEnabled(revisionChangeable);
        anotherTagOption.setEnabled(revisionChangeable);
        dateRevisionsOption.setEnabled(revisionChangeable);
        boolean localChosen = localRevisionsOption.isChosen();
        checkBox.setEnabled(localChosen);
        warningLabel.setEnabled(localChosen);
        dontMoveOption.setEnabled(localChosen);
        moveOption.setEnabled(localChosen);
        ensureNoOtherOption.setEnabled(revisionChangeable && localChosen);
        anotherTagField.setEnabled(revisionChangeable && anotherTagOption.isChosen());
        dateField.setEnabled(revisionChangeable && dateRevisionsOption.isChosen());
    }
}
