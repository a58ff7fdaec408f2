package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Two radio options in one group: the first stands alone, the second takes a tag in the field
 * beside it. The selected value is null under the first option and the tag under the second.
 */
final class DualRadioPanel implements Visitor {
    private final RadioOption firstOption;
    private final RadioOption secondOption;
    private final RefreshJob tagField;

    public DualRadioPanel(String firstLabel, String secondLabel, SelectionHandler5 context) {
        ButtonGroup group = new ButtonGroup();
        firstOption = new RadioOption(firstLabel, group);
        secondOption = new RadioOption(secondLabel, group);
        tagField = new RefreshJob("", BranchFilter.TAGS_ONLY, context);
        // The first option starts chosen and the tag field disabled, before any listener is added,
        // so setup triggers no visit.
        firstOption.choose();
        refresh();
        firstOption.addListener(this);
        secondOption.addListener(this);
    }

    @Override
    public void visit(ViewPanel2 option) {
        refresh();
        if (option == secondOption) {
            // Only choosing the second option highlights the tag field.
            tagField.setHighlighted(true);
        }
    }

    public JComponent createPanel() {
        Binding binding = Binding.create();
        firstOption.addTo(binding);
        secondOption.addTo(binding);
        tagField.addTo(binding);
        binding.apply();

        // Row 0 holds the first option, row 2 the second option with the tag field beside it.
        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addColumnGap();
        builder.addFillColumn();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        // The first option spans the three columns. The second option and the tag field sit in
        // columns 0 and 2, and column 1 and row 1 are the gaps.
        builder.addField(firstOption.getToolbar(), 0, 0, 1, 3);
        builder.addField(secondOption.getToolbar(), 2, 0);
        builder.addField(tagField.getToolbar(), 2, 2);
        return builder.getContainer();
    }

    /**
     * Only the chosen option is checked: the tag must be valid when the second one is chosen.
     */
    public void validateInput() throws ValidationException {
        if (secondOption.isChosen()) {
            // Any ValidationException from the tag check propagates to the caller.
            tagField.runOnce();
        }
    }

    /**
     * The tag field is enabled only under the second option.
     */
    public void refresh() {
        tagField.setEnabled(secondOption.isChosen());
    }

    public String getSelectedValue() {
        return secondOption.isChosen() ? tagField.getName() : null;
    }

    /**
     * Lets the tag field offer the tags of the entry's files.
     */
    public void applyOptions(FileEntry entry, Controller controller) {
        // Only fills the field's choices; the chosen option stays as it is.
        tagField.scheduleFor(entry, controller);
    }
}
