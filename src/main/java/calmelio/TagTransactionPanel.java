/*
 * Panel that collects a name and a choice between starting from a selected tag or from the local
 * state, plus two checkboxes. The two radios share one ButtonGroup, and visit reacts to either one
 * by calling updateTagFieldState. applyTo loads the tag choices for an entry and, when the entry
 * has no tag, forces the local option. doRun validates the tag field only when the tag option is
 * chosen, and getTagName reports a name only in that case.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

final class TagTransactionPanel extends RemoteOperation implements Visitor
{
	private final RadioOption includeRadio;
    private final RefreshJob tagField;
    private final RadioOption excludeRadio;
    private final CheckBoxField includeCheck;
    private final CheckBoxField excludeCheck;
    private boolean hasTag;

    public TagTransactionPanel(SelectionHandler5 context)
    {
        // The superclass receives the title and name-label strings, a branches-only filter for the
        // name field, and the selection context.
        super(TagStrings.getCreateBranchName(), TagStrings.getBranchNameLabel(), BranchFilter.BRANCHES_ONLY, context);
        ButtonGroup group = new ButtonGroup();
        includeRadio = new RadioOption(TagStrings.getCreateBranchFromTagOption(), group);
        tagField = new RefreshJob("", BranchFilter.BRANCHES_AND_TAGS, context);
        excludeRadio = new RadioOption(TagStrings.getCreateBranchLocalOption(), group);
        includeCheck = new CheckBoxField(TagStrings.getCheckNotModifiedText());
        includeCheck.setChecked(true);
        excludeCheck = new CheckBoxField(TagStrings.getSwitchToBranchLabel());
        // Both checkboxes start checked.
        excludeCheck.setChecked(true);
        // The tag option is chosen before any listener is attached, so this first choice does not
        // reach visit. The direct updateTagFieldState call below applies it instead.
        includeRadio.choose();
        includeRadio.addListener(this);
        excludeRadio.addListener(this);
        updateTagFieldState();
        initialize();
    }

    @Override
    protected JComponent createPanel()
    {
        // The binding covers the name field, both radios and both checkboxes, and is applied
        // before layout. The tag field is not part of it.
        Binding uiState = Binding.createDefault();
        nameField.addTo(uiState);
        includeRadio.addTo(uiState);
        excludeRadio.addTo(uiState);
        includeCheck.addTo(uiState);
        excludeCheck.addTo(uiState);
        uiState.apply();
        FormBuilder tagBuilder = new FormBuilder();
        tagBuilder.addColumn();
        tagBuilder.addColumnGap();
        tagBuilder.addColumn();
        tagBuilder.addColumnGap();
        tagBuilder.addFillColumn();
        tagBuilder.addRow();
        // The tag radio sits in column 0 and the tag field in column 2, and the fill column takes
        // any extra width.
        tagBuilder.addField(includeRadio.getToolbar(), 0, 0);
        tagBuilder.addField(tagField, 0, 2);
        FormBuilder optionsBuilder = new FormBuilder();
        optionsBuilder.addColumn();
        optionsBuilder.addColumnGap();
        optionsBuilder.addIndentColumn();
        optionsBuilder.addColumn();
        optionsBuilder.addColumnGap();
        optionsBuilder.addFillColumn();
        optionsBuilder.addRow();
        optionsBuilder.addRowGap();
        optionsBuilder.addRow();
        optionsBuilder.addRowGap();
        optionsBuilder.addRow();
        optionsBuilder.addLargeRowGap();
        optionsBuilder.addRow();
        // Rows 0, 2, 4 and 6 hold the label with the tag line, the local radio, the first
        // checkbox, and the full-width second checkbox. The first checkbox starts at column 3,
        // past the indent column, so it sits under the local radio. Odd rows are gaps.
        optionsBuilder.addField(new JLabel(TagStrings.getCreateBranchAtLabel()), 0, 0);
        optionsBuilder.addSpanningField(tagBuilder.getContainer(), 0, 2, 1, 4);
        optionsBuilder.addSpanningField(excludeRadio.getToolbar(), 2, 2, 1, 4);
        optionsBuilder.addSpanningField(includeCheck.getToolbar(), 4, 3, 1, 3);
        optionsBuilder.addSpanningField(excludeCheck.getToolbar(), 6, 0, 1, 6);
        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addColumnGap();
        builder.addFillColumn();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addField(nameField, 0, 0);
        builder.addSpanningField(optionsBuilder.getContainer(), 2, 0, 1, 3);
        return builder.getContainer();
    }

    @Override
    public void visit(ViewPanel2 option)
    {
        // Only the two radios matter here. Any other visited option is ignored.
        if(option == includeRadio || option == excludeRadio)
            updateTagFieldState();
    }

    @Override
    public void doRun()
        throws ValidationException
    {
        // Superclass validation runs first, so its errors are reported before any tag-field error.
        super.doRun();
        if(includeRadio.isChosen())
            tagField.runOnce();
    }

    @Override
    public void applyTo(FileEntry entry, Controller projectContext)
    {
        super.applyTo(entry, projectContext);
        // The tag field starts loading for this entry before the radios are adjusted.
        tagField.scheduleFor(entry, projectContext);
        hasTag = entry.hasTag();
        // With a tag, the tag option is enabled again but the current choice is kept. Without one,
        // the local option is chosen and the tag option is disabled.
        if(hasTag)
        {
            includeRadio.setEnabled(true);
        } else
        {
            excludeRadio.choose();
            includeRadio.setEnabled(false);
        }
        updateTagFieldState();
    }

    public String getTagName()
    {
        // hasTag is false until applyTo runs, so this returns null before then even though the tag
        // option starts chosen.
        return hasTag && includeRadio.isChosen() ? tagField.getName() : null;
    }

    public boolean getNavigator()
    {
        return includeCheck.isChecked();
    }

    public boolean isExcludeChecked()
    {
        return excludeCheck.isChecked();
    }

    private void updateTagFieldState()
    {
        boolean fromTag = includeRadio.isChosen();
        tagField.setEnabled(fromTag);
        // The first checkbox is enabled only when the local option is chosen, which is the
        // opposite of the tag field.
        includeCheck.setEnabled(!fromTag);
    }
}
