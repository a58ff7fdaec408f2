/*
 * Dialog panel that edits a project's name and, when the root field is active, its root path.
 * showRename returns whether the dialog was confirmed. doRun checks the name, then checks and
 * writes the root path, then writes the name, so the project changes only after both checks have
 * passed.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

/**
 * Dialog panel to rename a project.
 */
final class RenameProjectDialog extends AbstractPanel
{
    public static boolean showRename(Project project, boolean create, SelectionHandler5 parent)
    {
        return DialogHelper.isDialogConfirmed(new RenameProjectDialog(project, create, parent), parent);
    }

    private final ConfigurableTextField nameField;
    private final FileChooserField rootField;
    private final Project project;

    private RenameProjectDialog(Project item, boolean create, SelectionHandler5 parent)
    {
        super(new PatchModel(parent));
        Preconditions.checkNotNull(item);

        this.project = item;

        nameField = new ConfigurableTextField("Name");
        nameField.setColumnCount(20);
        nameField.setText(item.getName());

        // The root path field starts from the project's current path, and editing it is allowed
        // only when create is true.
        rootField = new FileChooserField("Root Path", FileChooserBase.create(null, null, "Root Path"), parent);
        rootField.setText(item.getRootPath());
        rootField.setAllowed(create);

        setTitle("Rename Project");
        reset();
    }

    protected JComponent createPanel()
    {
        final FormBuilder builder = new FormBuilder();

        builder.reset();
        builder.withMargins();
        builder.withPadding();
        builder.withLabels();
        builder.setSpacing();
        builder.withLabels();

        builder.addField(nameField, 0, 0);
        builder.addField(rootField, 2, 0);

        return builder.getPanel();
    }

    protected void doRun() throws ValidationException
    {
        final String name = nameField.getTextOrNull();
        // getTextOrNull yields null for a missing name, which is rejected before anything is
        // written.
        if (name == null)
            throw new ValidationException(nameField, "Please enter the project name.");

        // The root path is read and checked only when the root field reports itself active.
        if (rootField.isActive()) {
            final File file = rootField.getSelectedFile();
            // A null selection and a path that is not an existing directory are both rejected.
            if (file == null || !file.isDirectory())
                throw new ValidationException(rootField, "Please specify the project's root directory.");

            project.setRootPath(file);
        }

        // The name is written last, after the root path has been set.
        project.setName(name);
    }
}
