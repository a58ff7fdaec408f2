package calmelio;

import java.util.Collections;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * The settings panel for the directory command.
 */
public final class DirectoryCommandPanel
    implements NamedComponent, Visitor
{
    /**
     * The variables allowed for this command.
     */
    private static final Set commands = Collections.singleton(DirectoryOpener.DIRECTORY_PATH);


    /**
     * The hint label.
     */
    private final JComponent panel = WrappedTextArea.createLabel(CommandDialogText.mustUseVariableMessage(DirectoryCommandPanel.commands), Fonts.getLabelFont());

    /**
     * The check box to enable the command.
     */
    private final CheckBoxField enableBox;

    /**
     * The panel for the execution settings.
     */
    private final ExecutableSettings commandPanel;


    /**
     * Creates a new settings panel.
     */
    public DirectoryCommandPanel(SelectionHandler5 handler)
    {
        // A null handler fails here.
        Preconditions.checkNotNull(handler);

        // initialize fields
        enableBox = new CheckBoxField("Use following command to open a directory");
        commandPanel = new ExecutableSettings(handler);
        // The variables popup offers only the directory path variable, matching the set that
        // applyCommand validates against.
        showMenu(commandPanel.getVariables());
        enableBox.addListener(this);
        // The initial enabled state creates the fields' editors before the form takes their parts.
        updateEnabled();
    }


    public String getName()
    {
        return "Directory Command";
    }

    public JComponent getComponent()
    {
        // create binding
        Binding binding = Binding.create();
        // apply runs after both the check box and the command panel are added to the binding.
        enableBox.addTo(binding);
        commandPanel.setStyle(binding);
        binding.apply();

        // build upper group
        GridPanelBuilder builder = new GridPanelBuilder();
        builder.addIndentColumn();
        builder.startColumn();
        builder.addGapColumn();
        builder.startRow();
        builder.addGapColumn();
        builder.startColumn();
        builder.leadingIndex();
        builder.addGapRow();
        builder.leadingIndex();
        builder.addGapRow();
        builder.leadingIndex();
        builder.addGapRow();
        builder.leadingIndex();
        // The check box spans all 6 columns of row 0; the executable and variables rows follow at
        // rows 2 and 4, and the hint at row 6.
        builder.place(enableBox.getComponent(), 0, 0, 1, 6, true, true, true, false);
        builder.add(commandPanel.getExecutable().getLabel(), 2, 1);
        builder.place(commandPanel.getExecutable().getDetailComponent(), 2, 3, 1, 1, false, true, false, true);
        builder.add(commandPanel.getExecutable().getBrowseButton(), 2, 5);
        builder.add(commandPanel.getVariables().getLabel(), 4, 1);
        builder.place(commandPanel.getVariables().getDetailComponent(), 4, 3, 1, 1, false, true, false, true);
        builder.add(commandPanel.getVariables().getBrowseButton(), 4, 5);
        builder.add(panel, 6, 3, 1, 3);
        return builder.getContainer();
    }


    /**
     * Invoked when the enable changes.
     */
    public void visit(ViewPanel2 value)
    {
        // Only changes coming from the enable check box trigger an update.
        if (value == enableBox)
        {
            updateEnabled();
        }
    }


    /**
     * Updates this panel for the specified project.
     */
    public void updateForProject(DirectoryOpener starter)
    {
        // A non-null command means the command is enabled; the stored settings are loaded only in
        // that case.
        if (starter.getFileStarter().getCommand() != null)
        {
            enableBox.setChecked(true);
            commandPanel.load(starter.getFileStarter());
        }
        else
        {
            enableBox.setChecked(false);
        }
        // Enabled states are refreshed after every load, since setChecked here may not notify this
        // visitor.
        updateEnabled();
    }

    /**
     * Stores the current settings to the specified project.
     */
    public void applyCommand(DirectoryOpener starter)
        throws ValidationException
    {
        if (enableBox.isChecked())
        {
            // Validation runs before store, so invalid input leaves the starter unchanged.
            commandPanel.validate(true, commands);
            commandPanel.store(starter.getFileStarter());
        }
        else
        {
            // Clearing the path is how the disabled state is saved; updateForProject reads a null
            // path back as unchecked.
            starter.getFileStarter().setCommand((String)null);
        }
    }


    /**
     * Updates after the enabled flag.
     */
    private void updateEnabled()
    {
        boolean enabled = enableBox.isChecked();
        commandPanel.setEnabled(enabled);
        panel.setEnabled(enabled);
    }


    /**
     * Sets the items in the variables option.
     */
    private void showMenu(OptionsPopupMenu chooser)
    {
        JPopupMenu menu = new JPopupMenu();
        PopupUtils.addItem(menu, DirectoryOpener.DIRECTORY_PATH.getLabel());
        chooser.setPopupMenu(menu);
    }
}
