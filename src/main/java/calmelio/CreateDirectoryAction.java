/*
 * Menu action that asks the user for a name, creates that directory below the controller's
 * selected file and then makes the new directory the tree's root. The action is enabled only while
 * a single tree value is selected. The tracker, passed in as a Validatable2, drives both
 * isExecutable, which delegates to accepts, and doExecute, which delegates to createDirectory.
 */
package calmelio;

import java.io.File;

/**
 * Manipulating directories (creating them).
 *
 */
final class CreateDirectoryAction extends EnabledOnSelectionAction
{
    /** Creates a action to create directories. */
    public CreateDirectoryAction(final FileTreeController controller,
                                 final SelectionHandler5 context,
                                 final TreeSelectionTracker tracker)
    {
        super(tracker);

        this.controller = Checks.checkNotNull(controller);
        this.context = Checks.checkNotNull(context);

        setName(MessageText.getCreateDirectory());
        tracker.addListener(this);
    }

    /** {@inheritDoc} */
    protected boolean accepts(final TreeSelectionTracker tracker)
    {
        if (tracker.getSingleValue() == null)
            return false;

        /*
         * Disallow directory creation at the top level of the Windows UI.
         */
        if (PlatformInfo.isWindows())
            return ((DirectoryNode) tracker.getSingleValue()).getParent() != null;
        else
            return true;
    }

    /**
     * Asks the user for a new directory and creates it.
     */
    protected void createDirectory(final TreeSelectionTracker tracker)
    {
        final File dir = controller.getSelectedFile();
        final PickerPanel panel = new PickerPanel();

        // A cancelled dialog returns before anything touches the file system.
        if (!DialogHelper.isDialogConfirmed(panel, context))
            return;

        final String text = panel.getSelectedValue();
        final File newDir = new File(dir, text);

        // mkdirs returns false when the directory already exists, so the isDirectory check still
        // lets an existing directory become the root. Any other failure returns silently, without
        // telling the user.
        if (!newDir.mkdirs() && !newDir.isDirectory())
            return;
        controller.setRoot(newDir);
    }

    @Override
    protected void doExecute(final Validatable2 validatable)
    {
        createDirectory((TreeSelectionTracker) validatable);
    }

    @Override
    protected boolean isExecutable(final Validatable2 validatable)
    {
        return accepts((TreeSelectionTracker) validatable);
    }

    private final FileTreeController controller;
    private final SelectionHandler5 context;
}
