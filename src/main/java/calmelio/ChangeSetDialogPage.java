/*
 * A dialog page for removing a tag or branch, with a name field and three check boxes that the
 * command reads once the page finishes. For a local-only entry, the first box (also remove from
 * files that are not checked out) is disabled and cleared. While the first box is checked, the
 * second (check that files are not modified) is cleared and disabled. Checking the third box
 * (force branch removal) makes finishing ask for confirmation first.
 */
package calmelio;

import javax.swing.JComponent;

final class ChangeSetDialogPage extends RemoteOperation implements Visitor
{
    private final CheckBoxField               primaryToggle;
    private final CheckBoxField               secondaryToggle;
    private final CheckBoxField               actionToggle;
    private final SelectionHandler5 context;

    public ChangeSetDialogPage(SelectionHandler5 context)
    {
        super(TagStrings.getRemoveTagLabel(), TagStrings.getTagNameLabel(),
            BranchFilter.BRANCHES_AND_TAGS, context);
        this.context = Preconditions.checkNotNull(context);

        primaryToggle = new CheckBoxField(TagStrings.getRemoveTagAlsoLabel());
        // Both boxes start checked; configure later resets the second box from the first through
        // updateSecondary.
        primaryToggle.setChecked(true);

        secondaryToggle = new CheckBoxField(TagStrings.getCheckNotModifiedText());
        secondaryToggle.setChecked(true);

        actionToggle = new CheckBoxField(TagStrings.getForceRemoveBranchLabel());

        // Only the first box is listened to, since it alone decides the second box's state.
        primaryToggle.addListener(this);

        initialize();
    }

    @Override
    protected JComponent buildPanel()
    {
        // Each field joins the binding, and the form then lays them out one per row in the same
        // order.
        Binding binding = Binding.create();
        nameField.addTo(binding);
        primaryToggle.addTo(binding);
        secondaryToggle.addTo(binding);
        actionToggle.addTo(binding);
        binding.apply();

        FormBuilder form = new FormBuilder();
        form.beginForm();
        form.setDefaults();

        form.startRow();
        form.addField(nameField, form.currentRow(), 0);

        form.nextRow();
        form.addField(primaryToggle, form.currentRow(), 0);

        form.nextRow();
        form.addField(secondaryToggle, form.currentRow(), 0);

        form.nextRow();
        form.addField(actionToggle, form.currentRow(), 0);

        return form.build();
    }

    @Override
    public void visit(ViewPanel2 obj)
    {
        if(obj == primaryToggle)
        {
            updateSecondary();
        }
    }

    @Override
    protected void reset()
    {
        // Only the force box is cleared; the other two keep the state that updatePrimary and
        // updateSecondary gave them.
        super.reset();
        actionToggle.setChecked(false);
    }

    @Override
    protected void finish()
    {
        if(actionToggle.isChecked())
        {
            // If the confirmation is declined, this returns before super.finish, so the page does
            // not finish.
            if(!DialogHelper.showConfirmDialog(getTitle(), TagStrings.getRemoveBranchQuestion(),
                TagStrings.getRemoveBranchWarning(), TagStrings.getRemoveBranchTitle(), true, context))
            {
                return;
            }
        }

        super.finish();
    }

    public void configure(FileEntry entry, Controller context)
    {
        super.applyTo(entry, context);
        // Runs after applyTo, so the boxes follow the entry that was just applied.
        updatePrimary(entry.isLocalOnly());
    }

    public String getTagName()
    {
        return getRemoteName();
    }

    /** Also removes the tag in the repository from files that are not checked out (rtag -d). */
    public boolean isFilesOnly()
    {
        // A disabled box counts as unchecked, whatever its checked state.
        return primaryToggle.isEnabled() && primaryToggle.isChecked();
    }

    /** Checks that the files are not modified (-c). */
    public boolean isCopy()
    {
        return secondaryToggle.isEnabled() && secondaryToggle.isChecked();
    }

    /** Forces the removal of a branch tag (-B). */
    public boolean isRecursive()
    {
        return actionToggle.isChecked();
    }

    private void updatePrimary(boolean localOnly)
    {
        if(localOnly)
        {
            primaryToggle.setEnabled(false);
            primaryToggle.setChecked(false);
        }
        else
        {
            primaryToggle.setEnabled(true);
        }
        updateSecondary();
    }

    private void updateSecondary()
    {
        // The two boxes exclude each other. With the first checked, the second is false and greyed
        // out; unchecking the first checks and enables the second again.
        if(primaryToggle.isChecked())
        {
            secondaryToggle.setChecked(false);
            secondaryToggle.setEnabled(false);
        }
        else
        {
            secondaryToggle.setChecked(true);
            secondaryToggle.setEnabled(true);
        }
    }
}
