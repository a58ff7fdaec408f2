/*
 * Shows a dialog with a text view and two check boxes, seeded from a message set: the message
 * becomes the view's title, the fatal flag sets the first box and the warning flag sets the
 * second. The constructor sets these values and then builds the dialog, so createPanel binds and
 * lays out fields that already exist. doRun loads the view, and the getters read the chosen values
 * back.
 */
package calmelio;

import javax.swing.JComponent;

final class ChangeSetPropertiesDialog
    extends ErrorHandlingTask
{
    private final ViewComponent changeSet;
    private final CheckBoxField nameField;
    private final CheckBoxField commentField;


    /**
     * Creates a new dialog.
     *
     * @param summary The initial values
     */
    public ChangeSetPropertiesDialog(MessageSet summary, ViewComponent field, SelectionHandler3 commands)
    {
        super(commands);

        // initialize fields
        changeSet = field;
        nameField = new CheckBoxField(ChangeSetMessages.getDeleteEmptyLabel());
        commentField = new CheckBoxField(ChangeSetMessages.getCommittableOnlyLabel());

        // pass values to model
        changeSet.setTitle(summary.getMessage());
        nameField.setChecked(summary.isFatal());
        commentField.setChecked(summary.isWarning());

        // build dialog
        setTitle("Change Set Properties");
        // Runs last, because building calls createPanel, which uses all three fields set above.
        build();
    }


    protected JComponent createPanel()
    {
        // The view and both boxes join one binding, which is applied before the layout takes their
        // components.
        Binding binding = Binding.create();
        changeSet.setModel(binding);
        nameField.addTo(binding);
        commentField.addTo(binding);
        binding.apply();

        FormBuilder vertical = new FormBuilder();
        vertical.startRow();
        vertical.endRow();
        vertical.addGapRow();
        vertical.leadingIndex();
        vertical.addGapRow();
        vertical.leadingIndex();
        vertical.addField(changeSet.getComponent(), 0, 0);
        vertical.placeField(nameField.getComponent(), 2, 0, 1, 1, true, true, true, false);
        vertical.placeField(commentField.getComponent(), 4, 0, 1, 1, true, true, true, false);
        return vertical.build();
    }


    /**
     * Validates the name field.
     */
    protected void doRun()
        throws ValidationException
    {
        // A ValidationException from loading the view propagates out of doRun.
        changeSet.load();
    }


    /**
     * Returns the name.
     */
    public String getName()
    {
        return changeSet.getTitle();
    }

    /**
     * Returns whether the first option is checked.
     */
    public boolean isNameChecked()
    {
        return nameField.isChecked();
    }

    /**
     * Returns whether the second option is checked.
     */
    public boolean isCommentChecked()
    {
        return commentField.isChecked();
    }
}
