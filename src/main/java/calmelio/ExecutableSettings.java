/*
 * Groups the command file chooser and the arguments field of an external tool setting so they can
 * be enabled, bound, loaded, validated and stored together. validate checks that a command is set
 * and that the arguments mention every required variable; store then copies both texts into the
 * tool.
 */
package calmelio;

import java.util.Iterator;
import java.util.Set;

public final class ExecutableSettings {
    private final FileChooserField executable;

    private final OptionsPopupMenu variables;

    public static FileResolver createFileChooser() {
        PatternBase filter = null;
        // Only Windows gets a filter, for .exe and .bat files; other platforms pass a null filter.
        if (PlatformInfo.isWindows()) {
            filter = new PatternBase("Executables (*.exe, *.bat)",
                                         "*.exe;*.bat");
        }
        return FileChooserBase.create(filter, null,
                                      MessageText.getSelectFileTitle());
    }

    public ExecutableSettings(SelectionHandler5 hints) {
        this(CommandDialogText.commandLabel(), hints);
    }

    private ExecutableSettings(String commandLabel, SelectionHandler5 hints) {

        this.executable = new FileChooserField(commandLabel,
                                               createFileChooser(),
                                               hints);
        // Twenty columns set the field's preferred width.
        this.executable.setColumns(20);
        this.variables = new OptionsPopupMenu(CommandDialogText
				.argumentsLabel());
        this.variables.setTitle("Variables");
    }

    public FileChooserField getExecutable() {
        return this.executable;
    }

    public OptionsPopupMenu getVariables() {
        return this.variables;
    }

    public  void setEnabled(boolean enabled) {
        this.executable.setEnabled(enabled);
        this.variables.setEnabled(enabled);
    }

    public void load(ExternalTool t) {
        this.executable.setText(t.getCommand());
        this.variables.setText(t.getParameters());
    }

    public void setStyle(Binding b) {
        this.executable.bindTo(b);
        this.variables.bindTo(b);
    }

    /**
     * Checks stop at the first failure: a missing command, then missing arguments when
     * allVarsRequired is set, then the first variable whose name is not a substring of the
     * arguments.
     */
    public void validate(boolean allVarsRequired, Set vars)
          throws ValidationException {
        if (this.executable.getText() == null) {
            throw new ValidationException(this.executable, CommandDialogText
                .commandEmptyMessage(), CommandDialogText.commandTooltip());
        }
        String args = this.variables.getText();
        if (allVarsRequired && args == null) {
            throw new ValidationException(this.variables,
                                          CommandDialogText.argumentsEmptyMessage(),
                                          CommandDialogText.argumentsHint(vars
                                                                   .size()));
        }
        // The match is a plain substring test, so a variable named "file" is satisfied by the
        // arguments "-i filename". Null arguments fail here whenever vars is not empty, even if
        // allVarsRequired is false.
        for (Iterator it = vars.iterator(); it.hasNext();) {
            OptionDescriptor var = (OptionDescriptor) it.next();
            if (args == null || !args.contains(var.getName())) {
                throw new ValidationException(this.variables,
                                              CommandDialogText.missingArgumentMessage(),
                                              CommandDialogText.requiredVariablesMessage(vars));
            }
        }
    }

    public void store(ExternalTool t) {
        t.setCommand(this.executable.getText());
        t.setParameters(this.variables.getText());
    }
}
